package b.c.c.v;

import b.c.c.v.q.e;
import b.c.c.v.q.k;

import java.util.concurrent.Executor;

/**
 * Stand-in for Firebase Remote Config (a server that can't be had), named as the app calls it.
 * It keeps defaults, fetches only what was put into k.remoteValues, activates the fetched values
 * and answers each key from the active values, else from the defaults.
 */
public class g {
    /** Runs the config's own work; this stand-in does it at once on the calling thread. */
    public final Executor b_4 = b.c.a.b.k.k.b;
    /** The defaults. */
    public final e e = new e();
    public final k f = new k();
    /** The values in force. */
    public final e activated = new e();

    /** The value of the key as a string; "" when neither the active values nor the defaults hold it. */
    public String a(String key) {
        for (e cache : new e[] {activated, e}) {
            b.c.c.v.q.f container = cache.get();
            if (container != null && container.configs.has(key)) return container.configs.optString(key);
        }
        return "";
    }
}
