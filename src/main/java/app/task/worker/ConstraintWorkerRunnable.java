/*
 * Runnable holding a ConstraintTrackingWorker and a ListenableFuture. run synchronizes on the
 * worker's g field, then calls the worker's h() if its h field is true, or else passes the future
 * to l on its i field.
 */
package app.task.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintWorkerRunnable implements Runnable {

    public final ListenableFuture future;
    public final ConstraintTrackingWorker worker;

    public ConstraintWorkerRunnable(ConstraintTrackingWorker worker, ListenableFuture future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        synchronized (worker.g) {
            if (worker.h) {
                worker.h();
            } else {
                worker.i.l(future);
            }
        }
    }
}
