package b.c.a.b.b.a.d;

/** Stand-in for Google sign-in's mode table (a sign-in service): mode n picks intent n. */
public class h {
    public static final int[] a = {1, 2, 3};
}
