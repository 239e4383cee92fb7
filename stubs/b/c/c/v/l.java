package b.c.c.v;

/** Stand-in for the remote config settings (a server that can't be had). */
public class l {
    public final long a;

    public l(b_2 builder, Object unused) {
        this.a = builder.a;
    }

    public static class b_2 {
        /** The least time between two fetches, in seconds. */
        public long a;
    }
}
