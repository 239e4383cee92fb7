package b.c.a.b.k;

/** Stand-in for a task success listener (outside code that can't be had). */
public interface f {
    void e(Object result);
}
