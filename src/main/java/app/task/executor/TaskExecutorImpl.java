package app.task.executor;

import app.task.impl.utils.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Implementation of {@link TaskExecutor}
 */

public class TaskExecutorImpl implements TaskExecutor {

    /**
     * Bound to the main looper when constructed, so posted work always runs on the main thread,
     * whichever thread created this object.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Runs each command on the main thread through the main handler.
    public final Executor mMainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Queues the command and returns at once, so it never runs inline, even when called on
            // the main thread.
            mainHandler.post(command);
        }
    };

    public final SerialExecutor mBackgroundExecutor;

    public TaskExecutorImpl(Executor backgroundExecutor) {
        // The given executor is wrapped, not used directly; background work goes through
        // mBackgroundExecutor.
        mBackgroundExecutor = new SerialExecutor(backgroundExecutor);
    }

}
