package b.c.a.b.g.j;

/** Stand-in for the Play Games client (a sign-in service): the type of its API key. */
public class k {
}
