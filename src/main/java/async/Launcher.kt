package async

import app.async.AppIconLoader2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Launcher {
    /**
     * Launches the loader in the scope's context; bit 1 of mask marks context as defaulted.
     */
    @JvmStatic
    fun launch(scope: TaskScope, context: CoroutineContext?, block: AppIconLoader2, mask: Int): TaskHandle {
        val extra = if (mask and 1 != 0) EmptyCoroutineContext else context!!
        return TaskHandle(CoroutineScope(scope.context).launch(extra) { block() })
    }
}
