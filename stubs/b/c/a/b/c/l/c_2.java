package b.c.a.b.c.l;

import b.c.a.b.k.e0;
import b.c.a.b.k.i;

import java.util.concurrent.Callable;

/** Stand-in for a Play services client (outside code that can't be had): runs its calls. */
public abstract class c_2 {

    /** Runs the call; the task ends with its result or its exception. */
    public i c(int method, Callable<?> call) {
        try {
            return e0.succeeded(call.call());
        } catch (Exception ex) {
            return e0.failed(ex);
        }
    }
}
