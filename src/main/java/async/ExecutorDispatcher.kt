/*
 * Coroutine dispatcher that hands every block to an ExecutorService, so tasks run on that pool's
 * threads.
 */
package async

import coroutines.TaskContext
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext

/**
 * Runs blocks on its executor service.
 */
class ExecutorDispatcher(val executor: ExecutorService) : TaskContext() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)
}
