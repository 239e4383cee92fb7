/*
 * Completes once through complete, then hands each queued listener and continuation to its
 * executor, and hands later ones over at once; this stub has no cancelled state, unlike Play
 * services tasks, which can be cancelled.
 */
package b.c.a.b.k;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services' task implementation (outside code that can't be had): completes
 * once, with a result or an exception, and then runs every listener and continuation on its
 * executor, including those added later.
 */
public class e0<T> extends i<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public static <T> e0<T> succeeded(T result) {
        e0<T> task = new e0<>();
        task.complete(result, null);
        return task;
    }

    public static <T> e0<T> failed(Exception exception) {
        e0<T> task = new e0<>();
        task.complete(null, exception);
        return task;
    }

    public void complete(T result, Exception exception) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            this.result = result;
            this.exception = exception;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) r.run();
    }

    /** Runs the action on the executor once the task is complete. */
    private void whenComplete(final Executor executor, final Runnable action) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                executor.execute(action);
            }
        };
        synchronized (this) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        r.run();
    }

    @Override
    public synchronized boolean n() {
        return complete && exception == null;
    }

    @Override
    public synchronized T j() {
        // A failed task throws IllegalStateException here, with the failure as its cause, whereas
        // a failed Play services task throws RuntimeExecutionException from getResult.
        if (!n()) throw new IllegalStateException("Task has not succeeded", exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public i<T> b(Activity activity, d<T> listener) {
        // The activity is ignored, so the listener stays registered after the activity stops,
        // unlike Play services, which drops activity-scoped listeners when the activity stops.
        return c(k.a, listener);
    }

    @Override
    public i<T> c(Executor executor, final d<T> listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                listener.a(e0.this);
            }
        });
        return this;
    }

    @Override
    public i<T> d(Executor executor, final e listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (!n()) listener.d(exception);
            }
        });
        return this;
    }

    @Override
    public i<T> e(Executor executor, final f listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (n()) listener.e(result);
            }
        });
        return this;
    }

    @Override
    public <R> i<R> h(Executor executor, final a<T, R> continuation) {
        final e0<R> next = new e0<>();
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                try {
                    next.complete(continuation.a(e0.this), null);
                } catch (Exception ex) {
                    next.complete(null, ex);
                }
            }
        });
        return next;
    }

    @Override
    public <R> i<R> o(h<T, R> continuation) {
        return p(k.b, continuation);
    }

    @Override
    public <R> i<R> p(Executor executor, final h<T, R> continuation) {
        final e0<R> next = new e0<>();
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (!n()) {
                    next.complete(null, exception);
                    return;
                }
                try {
                    continuation.a(result).c(k.b, new d<R>() {
                        @Override
                        public void a(i<R> inner) {
                            next.complete(inner.n() ? inner.j() : null, inner.n() ? null : ((e0<R>) inner).getException());
                        }
                    });
                } catch (Exception ex) {
                    next.complete(null, ex);
                }
            }
        });
        return next;
    }
}
