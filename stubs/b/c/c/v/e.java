package b.c.c.v;

import java.util.concurrent.Callable;

/** Stand-in for the remote config's settings task (a server that can't be had): stores the settings. */
public class e implements Callable<Void> {
    public final g config;
    public final l settings;

    public e(g config, l settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.f.g.a.putLong("minimum_fetch_interval_in_seconds", settings.a);
        return null;
    }
}
