package b.c.a.b.h.g;

import android.content.Intent;

import java.util.concurrent.Callable;

/** Stand-in for the Play Games call that gives a leaderboard screen's intent (a sign-in service). */
public class c_2 implements Callable<Intent> {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public final g request;

    public c_2(g request) {
        this.request = request;
    }

    @Override
    public Intent call() {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, request.a);
    }
}
