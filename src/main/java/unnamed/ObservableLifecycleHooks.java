/*
 * Completable that runs side-effect callbacks around a source's signals. Each subscription gets a
 * LifecycleHookObserver, which sits between source and downstream and hands itself to downstream
 * as the Disposable. On termination the order is the signal callback, the terminate callback, the
 * downstream signal, then the after-terminate callback. Fatal errors are rethrown. Other callback
 * failures replace or join the downstream error, or go to the global RxJavaPlugins handler once
 * downstream has already been signaled.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class ObservableLifecycleHooks extends Completable {

    public final Consumer<? super Disposable> onSubscribeAction;

    public final Consumer<? super Throwable> onErrorAction;

    public final Action onCompleteAction;

    public final Action onTerminateAction;

    public final Action onAfterTerminateAction;

    public final Action onDisposeAction;

    public final CompletableSource source;

    /**
     * Every callback is invoked without a null check, so each must be non-null; pass a no-op for
     * any hook that isn't needed.
     */
    public ObservableLifecycleHooks(CompletableSource source, Consumer<? super Disposable> onSubscribeAction,
                             Consumer<? super Throwable> onErrorAction,
                             Action onCompleteAction,
                             Action onTerminateAction,
                             Action onAfterTerminateAction,
                             Action onDisposeAction) {
        this.source = source;
        this.onSubscribeAction = onSubscribeAction;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
        this.onTerminateAction = onTerminateAction;
        this.onAfterTerminateAction = onAfterTerminateAction;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    public void subscribeActual(CompletableObserver t) {
        source.subscribe(new LifecycleHookObserver(t));
    }

    public final class LifecycleHookObserver implements CompletableObserver, Disposable {

        public final CompletableObserver downstream;

        /**
         * Null until onSubscribe. It is set to DISPOSED when the subscribe callback fails, which
         * makes later onError and onComplete ignore the source.
         */
        public Disposable upstream;

        public LifecycleHookObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            try {
                // The dispose callback runs first and its failure goes only to the global handler,
                // so upstream is disposed either way.
                onDisposeAction.run();
            } catch (Throwable ex) {
                ReactiveExceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }

            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            try {
                onSubscribeAction.accept(d);
            } catch (Throwable ex) {
                ReactiveExceptions.throwIfFatal(ex);
                // The source is disposed, and downstream still receives onSubscribe with an empty
                // Disposable before the error.
                d.dispose();
                upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(ex, downstream);
                return;
            }

            // validate rejects a second onSubscribe by disposing it, keeping the first upstream.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(t);
                return;
            }

            try {
                onErrorAction.accept(t);
                // Shares the try with onErrorAction, so if that throws, the terminate callback is
                // skipped. Downstream then gets a CompositeException of the original error and the
                // callback failure.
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

            try {
                onCompleteAction.run();
                onTerminateAction.run();
            } catch (Throwable ex) {
                ReactiveExceptions.throwIfFatal(ex);
                // A failing callback turns completion into an error, and the after-terminate
                // callback does not run.
                downstream.onError(ex);
                return;
            }

            downstream.onComplete();
            runAfterTerminate();
        }

        public void runAfterTerminate() {
            try {
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                ReactiveExceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

}
