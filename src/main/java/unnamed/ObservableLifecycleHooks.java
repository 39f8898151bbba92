package unnamed;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Wraps a completable source and runs hooks on subscribe, error, complete, terminate,
 * after-terminate and dispose.
 */
public final class ObservableLifecycleHooks extends CompletableBase {

    public final ThrowingConsumer<? super DisposableHandle> onSubscribeAction;

    public final ThrowingConsumer<? super Throwable> onErrorAction;

    public final ThrowingAction onCompleteAction;

    public final ThrowingAction onTerminateAction;

    public final ThrowingAction onAfterTerminateAction;

    public final ThrowingAction onDisposeAction;

    public final CompletableSourceLike source;

    public ObservableLifecycleHooks(CompletableSourceLike source, ThrowingConsumer<? super DisposableHandle> onSubscribeAction,
                             ThrowingConsumer<? super Throwable> onErrorAction,
                             ThrowingAction onCompleteAction,
                             ThrowingAction onTerminateAction,
                             ThrowingAction onAfterTerminateAction,
                             ThrowingAction onDisposeAction) {
        this.source = source;
        this.onSubscribeAction = onSubscribeAction;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
        this.onTerminateAction = onTerminateAction;
        this.onAfterTerminateAction = onAfterTerminateAction;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    public void subscribeActual(CompletableObserverLike t) {
        source.subscribe(new LifecycleHookObserver(t));
    }

    public final class LifecycleHookObserver implements CompletableObserverLike, DisposableHandle {

        public final CompletableObserverLike downstream;

        public DisposableHandle upstream;

        public LifecycleHookObserver(CompletableObserverLike downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // An error thrown by the dispose hook goes to the global handler, and upstream is
            // disposed regardless.
            try {
                onDisposeAction.run();
            } catch (Throwable ex) {
                ReactiveExceptions.throwIfFatal(ex);
                RxErrorHooks.onError(ex);
            }

            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(DisposableHandle d) {
            // If the subscribe hook throws, upstream is disposed and marked DISPOSED. Downstream
            // then receives an empty disposable followed by that error.
            try {
                onSubscribeAction.accept(d);
            } catch (Throwable ex) {
                ReactiveExceptions.throwIfFatal(ex);
                d.dispose();
                upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(ex, downstream);
                return;
            }

            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable t) {
            // upstream is DISPOSED here only after a failed subscribe hook. Such late errors go to
            // the global handler, not downstream.
            if (upstream == DisposableHelper.DISPOSED) {
                RxErrorHooks.onError(t);
                return;
            }

            // If onErrorAction throws, onTerminateAction is skipped. Downstream then gets both
            // errors as one CompositeException.
            try {
                onErrorAction.accept(t);
                onTerminateAction.run();
            } catch (Throwable ex) {
                ReactiveExceptions.throwIfFatal(ex);
                t = new CompositeException(t, ex);
            }

            downstream.onError(t);
            runAfterTerminate();
        }

        @Override
        public void onComplete() {
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }

            // If either hook throws, downstream gets that error instead of completion, and
            // runAfterTerminate is skipped.
            try {
                onCompleteAction.run();
                onTerminateAction.run();
            } catch (Throwable ex) {
                ReactiveExceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            downstream.onComplete();
            runAfterTerminate();
        }

        /**
         * Downstream has already been signalled at this point, so an error thrown here can only go
         * to the global handler.
         */
        public void runAfterTerminate() {
            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                ReactiveExceptions.throwIfFatal(ex);
                RxErrorHooks.onError(ex);
            }
        }
    }

}
