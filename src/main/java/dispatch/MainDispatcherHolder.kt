/*
 * Provides a dispatcher that posts every block to the main thread through AppTaskExecutor's
 * postToMainThread, for coroutine work that touches views.
 */
package dispatch

import concurrency.AppTaskExecutor
import coroutines.TaskContext
import kotlin.coroutines.CoroutineContext

object MainDispatcherHolder {
    /**
     * Runs blocks on the main thread.
     */
    @JvmField
    val dispatcher: TaskContext = object : TaskContext() {
        override fun dispatch(context: CoroutineContext, block: Runnable) =
            AppTaskExecutor.getInstance().postToMainThread(block)
    }
}
