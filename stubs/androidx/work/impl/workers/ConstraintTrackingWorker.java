package androidx.work.impl.workers;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for WorkManager's constraint-tracking worker as the app's runnable calls it (the served
 * work-runtime has none of these members): a lock, whether the constraints are unmet, a retry,
 * and the worker's result future.
 */
public class ConstraintTrackingWorker {
    /** The result of a worker that asked to be run again. */
    public static final Object RETRY = "RETRY";

    public final Object g = new Object();
    /** Whether the worker's constraints are unmet. */
    public volatile boolean h;
    public final Result i = new Result();

    /** Asks for the work to be retried. */
    public void h() {
        i.set(RETRY);
    }

    /** The worker's result, which can follow another future. */
    public static class Result extends AbstractResolvableFuture<Object> {
        @Override
        public boolean set(Object value) {
            return super.set(value);
        }

        /** Takes the other future's outcome as this one's. */
        @SuppressWarnings("unchecked")
        public boolean l(ListenableFuture future) {
            return setFuture(future);
        }
    }
}
