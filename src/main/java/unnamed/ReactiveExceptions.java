/*
 * Exception helpers for reactive callbacks. throwIfFatal rethrows VM errors, ThreadDeath and
 * linkage errors and returns for anything else, so catch-all blocks stop only recoverable
 * failures. propagate never returns normally, and the constructor throws to block instances.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

import io.reactivex.internal.util.ExceptionHelper;

public final class ReactiveExceptions {

    public static void throwIfFatal(@NonNull Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    @NonNull
    public static RuntimeException propagate(@NonNull Throwable throwable) {
        throw ExceptionHelper.wrapOrThrow(throwable);
    }

    public ReactiveExceptions() {
        throw new IllegalStateException("No instances!");
    }
}
