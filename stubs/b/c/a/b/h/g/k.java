package b.c.a.b.h.g;

import android.app.Activity;
import android.content.Intent;

import b.c.a.b.g.d;
import b.c.a.b.k.e0;
import b.c.a.b.k.i;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Play Games achievements client (a sign-in service): keeps the achievements it
 * unlocked, and gives the intent of the achievements screen.
 */
public class k implements b.c.a.b.g.a_2 {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public final Set<String> unlocked = new LinkedHashSet<>();

    public k(Activity activity, d.a_2 options) {
    }

    /** Unlocks the achievement. */
    public synchronized void e(String achievementId) {
        unlocked.add(achievementId);
    }

    public i<Intent> getAchievementsIntent() {
        return e0.succeeded(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }
}
