/*
 * Base for hand-written suspend lambdas, holding the arity and the continuation to resume.
 */
package suspension;

import coroutines.ContinuationHandle;

/**
 * A suspend lambda's body: create binds it to a completion, invokeSuspend runs it.
 */
public abstract class SuspendBlock implements ContinuationHandle {
    /**
     * The number of arguments the lambda takes, for example 2 for ChannelCopier.
     */
    public final int arity;
    public final ContinuationHandle completion;

    protected SuspendBlock(int arity, ContinuationHandle completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public abstract ContinuationHandle create(Object value, ContinuationHandle completion);

    public abstract Object invokeSuspend(Object result);
}
