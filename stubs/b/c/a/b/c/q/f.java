package b.c.a.b.c.q;

import b.c.a.b.k.e0;
import b.c.a.b.k.i;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Stand-in for Play services' task helpers (outside code that can't be had). */
public class f {

    /** Runs the callable on the executor; the task ends with its result or its exception. */
    public static <T> i<T> c(Executor executor, final Callable<T> callable) {
        final e0<T> task = new e0<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.complete(callable.call(), null);
                } catch (Exception ex) {
                    task.complete(null, ex);
                }
            }
        });
        return task;
    }

    /** A task that has already succeeded with the result. */
    public static <T> i<T> j(T result) {
        return e0.succeeded(result);
    }
}
