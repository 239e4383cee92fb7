/*
 * Interface declaring no methods; TaskExecutorImpl implements it.
 */
package app.task.executor;

public interface TaskExecutor {
}
