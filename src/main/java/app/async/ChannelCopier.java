/*
 * Copies every byte of one file channel into another as a two-argument suspend block. invoke uses
 * create to bind a fresh copier with the same two channels to the given continuation. It then runs
 * invokeSuspend with the unit value as the resumed result. invokeSuspend rethrows a failed result,
 * loops transferTo until the size read at the start has been sent, and returns the unit value.
 */
package app.async;

import core.UnitValue;

import coroutines.ContinuationHandle;

import functional.TwoArgFunction;

import java.nio.channels.FileChannel;

import results.ResultHelper;

import suspension.SuspendBlock;

/**
 * Suspend block copying the whole source channel into the destination.
 */
public final class ChannelCopier extends SuspendBlock implements TwoArgFunction {
    public final FileChannel source, destination;

    public ChannelCopier(FileChannel source, FileChannel destination, ContinuationHandle continuation) {
        // Arity 2 matches the two arguments that invoke receives.
        super(2, continuation);
        this.source = source;
        this.destination = destination;
    }

    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        // The value argument is ignored; the new block differs from this one only in its
        // continuation.
        return new ChannelCopier(source, destination, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChannelCopier) create(scope, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // A failed result is rethrown before any bytes move.
            ResultHelper.throwOnFailure(result);
            // Size is read once; bytes added to the source afterwards are not copied.
            long size = source.size();
            long remaining = size;
            // transferTo may move fewer bytes than asked, so loop; position is size minus
            // remaining, e.g. size 100 with 60 sent resumes at 60.
            while (remaining > 0) {
                // Each transfer writes at the destination's current position, which advances by
                // the bytes written.
                remaining -= source.transferTo(size - remaining, remaining, destination);
            }
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, checked or not, reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
