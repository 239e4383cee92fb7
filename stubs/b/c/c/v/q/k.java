package b.c.c.v.q;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for the remote config's fetch handler (a server that can't be had). There is no
 * server: a fetch takes what was put into remoteValues, and nothing else.
 */
public class k {
    /** What the stand-in server answers; empty unless a caller puts values in. */
    public static final Map<String, String> remoteValues = new HashMap<>();

    /** The default least time between two fetches, in seconds. */
    public static final long i = 12 * 60 * 60;

    /** The fetched values. */
    public final e e = new e();
    public final Executor c = b.c.a.b.k.k.b;
    public final Settings g = new Settings();

    /** The fetch settings, kept in memory. */
    public static class Settings {
        /**
         * Held in a Bundle; Remote Config keeps these in shared preferences.
         */
        public final Bundle a = new Bundle();
    }
}
