package b.c.a.b.h.g;

/** Stand-in for a Play Games leaderboard request (a sign-in service): which board, span and collection. */
public class g {
    public final String a;
    public final int b, c;

    public g(String leaderboardId, int timeSpan, int collection) {
        this.a = leaderboardId;
        this.b = timeSpan;
        this.c = collection;
    }
}
