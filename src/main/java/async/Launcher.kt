/*
 * Starts an ImageViewIconLoader as a coroutine in a TaskScope's context and wraps the resulting
 * job in a TaskHandle.
 */
package async

import app.async.ImageViewIconLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Launcher {
    /**
     * Launches the loader in the scope's context; bit 1 of mask marks context as defaulted.
     */
    @JvmStatic
    fun launch(scope: TaskScope, context: CoroutineContext?, block: ImageViewIconLoader, mask: Int): TaskHandle {
        // With bit 1 of mask set, context is ignored and may be null; otherwise it must not be
        // null.
        val extra = if (mask and 1 != 0) EmptyCoroutineContext else context!!
        // Each call builds a new CoroutineScope over scope.context.
        return TaskHandle(CoroutineScope(scope.context).launch(extra) { block() })
    }
}
