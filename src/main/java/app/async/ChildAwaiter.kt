/*
 * Wraps a Deferred so that invoking it suspends until its Boolean result arrives.
 */
package app.async

import kotlinx.coroutines.Deferred

class ChildAwaiter(

    val deferred: Deferred<Boolean>,

) {
    suspend operator fun invoke() = deferred.await()
}
