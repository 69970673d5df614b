/*
 * Awaits a Deferred Boolean in its own scope and yields false if awaiting throws anything.
 */
package app.async

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope

class SafeBooleanRunner(

    val deferred: Deferred<Boolean>,

) {
    suspend operator fun invoke() = runCatching { coroutineScope { ChildAwaiter(deferred).invoke() } }.getOrDefault(false)
}
