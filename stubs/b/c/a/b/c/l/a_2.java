package b.c.a.b.c.l;

/** Stand-in for a Play services API (outside code that can't be had). */
public class a_2 {
    /** The key of an API's client. */
    public static final class g<C> {
    }
}
