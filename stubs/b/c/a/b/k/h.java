package b.c.a.b.k;

/** Stand-in for a task success continuation (outside code that can't be had): gets the result. */
public interface h<T, R> {
    i<R> a(T result) throws Exception;
}
