package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;

/**
 * Receives the completion or the error of a source and can be given handles
 * that cancel it.
 */
public interface ResultObserver {

    /**
     * Sets the handle used to cancel the established subscription.
     * @param d the handle
     */
    void onSubscribe(@Nullable Disposable d);

    /**
     * Sets the handle used to cancel the established subscription.
     * @param d the handle
     */
    void onSubscribe(@Nullable Cancellable d);

    /**
     * Returns true if this ResultObserver has been disposed/cancelled.
     * @return true if this ResultObserver has been disposed/cancelled
     */
    boolean isDisposed();

    /**
     * Signals the completion.
     */
    void onComplete();

    /**
     * Tries to signal an error.
     *
     * @param thr the error, not null
     * @return true if the error was delivered
     */
    boolean tryOnError(@NonNull Throwable thr);

    /**
     * Signals an error.
     *
     * @param thr the error, not null
     */
    void onError(@NonNull Throwable thr);
}
