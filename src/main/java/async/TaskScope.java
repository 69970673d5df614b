/*
 * Supplies the dispatcher that Launcher runs launched tasks on.
 */
package async;

import coroutines.TaskContext;

/**
 * Scope whose context tasks launched in it run on.
 */
public interface TaskScope {
    TaskContext getContext();
}
