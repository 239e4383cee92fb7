package b.c.a.b.h.g;

/** Stand-in for a Play Games leaderboard request (a sign-in service): which board to show. */
public class g {
    public final String a;

    public g(String leaderboardId, int timeSpan, int collection) {
        this.a = leaderboardId;
    }
}
