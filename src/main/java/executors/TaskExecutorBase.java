/*
 * Stores an integer kind, fixed at construction, for subclasses.
 */
package executors;

/**
 * Base of the app's task executors; kind tells them apart.
 */
public abstract class TaskExecutorBase {
    public final int kind;

    protected TaskExecutorBase(int kind) {
        this.kind = kind;
    }
}
