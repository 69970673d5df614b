package scheduling

import coroutines.TaskContext
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Hands blocks to the shared default dispatcher.
 */
class SharedScheduler : TaskContext() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.Default.dispatch(context, block)
}
