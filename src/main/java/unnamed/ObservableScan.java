/*
 * Emits a running accumulation of a Flowable. The first item passes through unchanged, and each
 * later item is combined with the previous result, which is stored and emitted. Example with
 * addition: items 1, 2, 3 come out as 1, 3, 6. Requests and cancellation pass straight to
 * upstream, since each item in yields exactly one item out.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class ObservableScan<T> extends UpstreamObservable<T, T> {

    public final BiFunction<T, T, T> accumulator;

    public ObservableScan(Flowable<T> source, BiFunction<T, T, T> accumulator) {
        super(source);
        this.accumulator = accumulator;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new ScanSubscriber<T>(s, accumulator));
    }

    public static final class ScanSubscriber<T> implements FlowableSubscriber<T>, Subscription {
        public final Subscriber<? super T> downstream;
        public final BiFunction<T, T, T> accumulatorFn;

        public Subscription upstream;

        /**
         * Null means no item has arrived yet, since the first item is stored without calling the
         * accumulator.
         */
        public T accumulated;

        public boolean done;

        public ScanSubscriber(Subscriber<? super T> actual, BiFunction<T, T, T> accumulator) {
            downstream = actual;
            accumulatorFn = accumulator;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            Subscriber<? super T> a = downstream;
            T r = accumulated;
            if (r == null) {
                accumulated = t;
                a.onNext(t);
            } else {
                try {
                    // A null result counts as a failure, just like an exception from the
                    // accumulator.
                    r = ObjectHelper.requireNonNull(accumulatorFn.apply(r, t), "The value returned by the accumulator is null");
                } catch (Throwable ex) {
                    ReactiveExceptions.throwIfFatal(ex);
                    // Cancel first so upstream stops sending. onError then sets done, so any item
                    // still in flight is dropped.
                    upstream.cancel();
                    onError(ex);
                    return;
                }
                accumulated = r;
                a.onNext(r);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A second terminal signal can't reach downstream, so it goes to the global
                // handler.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            // Forwarded unchanged because the operator never drops or adds items.
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
