/*
 * Lets Java code check a Kotlin Result value that was passed to a continuation.
 */
package results;

import kotlin.ResultKt;

public abstract class ResultHelper {
    /**
     * Rethrows the exception of a failed result; any other value passes.
     */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
