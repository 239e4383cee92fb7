package b.c.a.b.c.l.n.o;

import java.util.concurrent.Callable;

/** Stand-in for the builder of a Play services call (outside code that can't be had). */
public class a_2<T> {
    /** What the call does. */
    public Callable<T> a;

    public a_2(Object unused) {
    }

    public Callable<T> a() {
        return a;
    }
}
