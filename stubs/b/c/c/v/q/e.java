package b.c.c.v.q;

import b.c.a.b.k.e0;
import b.c.a.b.k.i;

/** Stand-in for a remote config cache (a server that can't be had): holds one container. */
public class e {
    /**
     * Memory only; Remote Config also writes it to a file.
     */
    private f container;

    public synchronized f get() {
        return container;
    }

    /** Stores the container. */
    public synchronized i<f> c(f container) {
        this.container = container;
        return e0.succeeded(container);
    }

    /** The stored container, or null. */
    public synchronized i<f> b() {
        return e0.succeeded(container);
    }
}
