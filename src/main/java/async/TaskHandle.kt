package async

import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job

/**
 * The launched task.
 */
@OptIn(InternalForInheritanceCoroutinesApi::class)
class TaskHandle(job: Job) : Job by job
