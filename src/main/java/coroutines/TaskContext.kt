package coroutines

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A dispatcher the app's tasks run on.
 */
abstract class TaskContext : CoroutineDispatcher()
