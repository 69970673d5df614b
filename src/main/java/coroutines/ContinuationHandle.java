package coroutines;

/**
 * What a suspend block resumes when it completes.
 */
public interface ContinuationHandle {
}
