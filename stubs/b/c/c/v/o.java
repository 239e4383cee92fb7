package b.c.c.v;

/** Stand-in for the remote config component (a server that can't be had): hands out the config. */
public class o {
    private g config;

    public synchronized g c() {
        if (config == null) config = new g();
        return config;
    }
}
