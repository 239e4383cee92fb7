package b.c.a.b.b.a.d.c;

/** Stand-in for a sign-in options extension (a sign-in service): the games options use none. */
public class a_2 {
    /** The extension's type. */
    public final int a;

    public a_2(int type) {
        this.a = type;
    }
}
