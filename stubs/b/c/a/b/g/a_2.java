package b.c.a.b.g;

/** Stand-in for the Play Games achievements client type (a sign-in service). */
public interface a_2 {
}
