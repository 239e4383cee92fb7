package b.c.a.b.k;

/** Stand-in for a task completion listener (outside code that can't be had). */
public interface d<T> {
    void a(i<T> task);
}
