package b.c.c.v;

import b.c.a.b.k.e0;
import b.c.a.b.k.h;
import b.c.a.b.k.i;
import b.c.c.v.q.f;

/** Stand-in for the remote config's step after a fetch (a server that can't be had). */
public class d {
    /** Drops the fetched values from the task once they are stored. */
    public static final h<f, Void> a = new h<f, Void>() {
        @Override
        public i<Void> a(f fetched) {
            return e0.succeeded(null);
        }
    };
}
