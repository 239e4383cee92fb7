package b.c.a.b.g;

/** Stand-in for the Play Games leaderboards client type (a sign-in service). */
public interface e {
}
