package b.c.a.b.k;

/** Stand-in for a task failure listener (outside code that can't be had). */
public interface e {
    void d(Exception exception);
}
