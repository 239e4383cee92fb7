/*
 * Empty abstract base class with no members or behavior.
 */
package app.task.base;

public abstract class BaseTask {
}
