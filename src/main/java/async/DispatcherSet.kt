package async

import scheduling.SharedScheduler

object DispatcherSet {
    @JvmField
    val defaultScheduler = SharedScheduler()
}
