package b.c.a.b.k;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * Stand-in for a Play services task (outside code that can't be had), named as the app calls it:
 * the result of work that completes later, with listeners and continuations. e0 does the work.
 */
public abstract class i<T> {

    /** Whether the task completed with a result. */
    public abstract boolean n();

    /** The result; throws when the task has not succeeded. */
    public abstract T j();

    /** Completion listener run on the main thread for the given activity. */
    public abstract i<T> b(Activity activity, d<T> listener);

    public abstract i<T> c(Executor executor, d<T> listener);

    /** Failure listener. */
    public abstract i<T> d(Executor executor, e listener);

    /** Success listener. */
    public abstract i<T> e(Executor executor, f listener);

    /** Continues with whatever the task ended in. */
    public abstract <R> i<R> h(Executor executor, a<T, R> continuation);

    /** Continues with the result, on the thread that completes this task. */
    public abstract <R> i<R> o(h<T, R> continuation);

    /** Continues with the result; a failure passes on unchanged. */
    public abstract <R> i<R> p(Executor executor, h<T, R> continuation);
}
