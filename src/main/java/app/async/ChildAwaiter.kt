package app.async

import kotlinx.coroutines.Deferred

class ChildAwaiter(

    val scope: Deferred<Boolean>,

) {
    /**
     * Suspends until the Deferred completes and rethrows its failure.
     */
    suspend operator fun invoke() = scope.await()
}
