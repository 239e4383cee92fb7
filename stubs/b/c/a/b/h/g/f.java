package b.c.a.b.h.g;

import android.app.Activity;

import b.c.a.b.g.d;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Play Games leaderboards client (a sign-in service): keeps the scores it was handed. */
public class f extends b.c.a.b.c.l.c_2 implements b.c.a.b.g.e {
    /** The last score submitted to each leaderboard. */
    public final Map<String, Long> scores = new LinkedHashMap<>();

    public f(Activity activity, d.a_2 options) {
    }

    /** Submits the score to the leaderboard. */
    public synchronized void e(String leaderboardId, long score) {
        // Keeps the last score, even a worse one; Play Games keeps the best.
        scores.put(leaderboardId, score);
    }
}
