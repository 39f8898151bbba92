/*
 * Wraps a Flowable so that a consumer sees every item after downstream has received it.
 * subscribeActual picks a conditional or a plain subscriber to match the downstream type. Without
 * fusion, onNext forwards the item and then runs the consumer. With fusion, downstream pulls items
 * through poll, which runs the consumer on each item it returns. requestFusion records the
 * negotiated mode in sourceMode, and onNext checks it so that no item is consumed twice.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;
import org.reactivestreams.Subscriber;

/**
 * Passes each item downstream and then hands it to a consumer.
 *
 * @param <T> the value type
 */

public final class DoOnNextObservable<T> extends UpstreamObservable<T, T> {

    public final Consumer<? super T> onNextConsumer;

    public DoOnNextObservable(Flowable<T> source, Consumer<? super T> onNextConsumer) {
        super(source);
        this.onNextConsumer = onNextConsumer;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // Keeping the conditional path lets downstream decline items through tryOnNext instead of
        // plain onNext.
        if (s instanceof ConditionalSubscriber<?>) {
            @SuppressWarnings("unchecked")
            ConditionalSubscriber<? super T> cs = (ConditionalSubscriber<? super T>)s;

            source.subscribe(new ConditionalDoOnNextSubscriber<T>(cs, onNextConsumer));


        } else {
            source.subscribe(new DoOnNextSubscriber<T>(s, onNextConsumer));

        }
    }

    public static final class ConditionalDoOnNextSubscriber<T> extends BasicFuseableConditionalSubscriber<T, T> {

        public final Consumer<? super T> onNextConsumer;

        public ConditionalDoOnNextSubscriber(ConditionalSubscriber<? super T> actual,
                                      Consumer<? super T> onNextConsumer) {
            super(actual);
            this.onNextConsumer = onNextConsumer;
        }

        @Override
        public boolean tryOnNext(T t) {
            // The consumer runs even when downstream rejects the item. A consumer failure goes to
            // fail, but downstream's answer is still returned. Nothing passes after termination.
            if (done) {
                return false;
            }
            // Downstream sees the item before the consumer runs, matching the order in onNext.
            boolean b = downstream.tryOnNext(t);
            try {
                onNextConsumer.accept(t);
            } catch (Throwable ex) {
                // fail cancels upstream and sends the error downstream, which also sets done so
                // later items are dropped.
                fail(ex);
            }
            return b;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            downstream.onNext(t);

            // Only when sourceMode is NONE. Otherwise items flow through poll, which runs the
            // consumer, so each item is consumed once.
            if (sourceMode == NONE) {
                try {
                    onNextConsumer.accept(t);
                } catch (Throwable ex) {
                    fail(ex);
                }
            }
        }

        @Nullable
        @Override
        public T poll() throws Exception {
            // A null from the queue means nothing is ready, so the consumer is skipped. An
            // exception from the consumer leaves poll and reaches whoever is draining.
            T v = qs.poll();
            if (v != null) {
                onNextConsumer.accept(v);
            }
            return v;
        }

        @Override
        public int requestFusion(int mode) {
            // Passes the fusion request upstream unless it carries the boundary flag, and stores
            // the granted mode in sourceMode.
            return transitiveBoundaryFusion(mode);
        }
    }

    /**
     * Same behavior as the conditional variant, for downstreams that lack tryOnNext.
     */
    public static final class DoOnNextSubscriber<T> extends BasicFuseableSubscriber<T, T> {
        public final Consumer<? super T> onNextConsumer;

        public DoOnNextSubscriber(Subscriber<? super T> actual,
                           Consumer<? super T> onNextConsumer) {
            super(actual);
            this.onNextConsumer = onNextConsumer;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            downstream.onNext(t);

            // Under fusion the consumer runs in poll instead, so it is skipped here.
            if (sourceMode == NONE) {
                try {
                    onNextConsumer.accept(t);
                } catch (Throwable ex) {
                    fail(ex);
                }
            }
        }

        @Nullable
        @Override
        public T poll() throws Exception {
            T v = qs.poll();
            if (v != null) {
                onNextConsumer.accept(v);
            }
            return v;
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }
    }
}
