package b.c.a.b.c.n;

/** Stand-in for Play services' argument checks (outside code that can't be had). */
public class o {
    public static <T> T i(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}
