package b.c.c.v;

import b.c.a.b.k.e0;
import b.c.a.b.k.h;
import b.c.a.b.k.i;

/** Stand-in for the remote config's step after the defaults are stored (a server that can't be had). */
public class f {
    public static final h<b.c.c.v.q.f, Void> a = new h<b.c.c.v.q.f, Void>() {
        @Override
        public i<Void> a(b.c.c.v.q.f defaults) {
            return e0.succeeded(null);
        }
    };
}
