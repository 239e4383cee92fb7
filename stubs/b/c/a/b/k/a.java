package b.c.a.b.k;

/** Stand-in for a task continuation (outside code that can't be had): gets the finished task. */
public interface a<T, R> {
    R a(i<T> task) throws Exception;
}
