package b.c.c.v;

import b.c.a.b.k.e0;
import b.c.a.b.k.h;
import b.c.a.b.k.i;
import b.c.c.v.q.f;

/**
 * Stand-in for the remote config's activation (a server that can't be had): puts the last fetched
 * values in force; the task says whether anything was fetched to activate.
 */
public class b_2 implements h<Void, Boolean> {
    public final g config;

    public b_2(g config) {
        this.config = config;
    }

    @Override
    public i<Boolean> a(Void unused) {
        f fetched = config.f.e.get();
        if (fetched == null) return e0.succeeded(false);
        // Fetched values stay, so later calls answer true again, unlike Remote Config.
        config.activated.c(fetched);
        return e0.succeeded(true);
    }
}
