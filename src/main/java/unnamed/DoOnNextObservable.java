package unnamed;

/**
 * Passes each item downstream and then hands it to a consumer.
 *
 * @param <T> the value type
 */

public final class DoOnNextObservable<T> extends UpstreamObservable<T, T> {

    public final ThrowingConsumer<? super T> onNextConsumer;

    public DoOnNextObservable(FlowableSource<T> source, ThrowingConsumer<? super T> onNextConsumer) {
        super(source);
        this.onNextConsumer = onNextConsumer;
    }

    @Override
    public void subscribeActual(StreamSubscriber<? super T> s) {
        // Conditional subscribers get a wrapper with tryOnNext, so the conditional path reaches
        // downstream unchanged.
        if (s instanceof ConditionalStreamSubscriber<?>) {
            @SuppressWarnings("unchecked")
            ConditionalStreamSubscriber<? super T> cs = (ConditionalStreamSubscriber<? super T>)s;

            source.subscribe(new ConditionalDoOnNextSubscriber<T>(cs, onNextConsumer));


        } else {
            source.subscribe(new DoOnNextSubscriber<T>(s, onNextConsumer));

        }
    }

    public static final class ConditionalDoOnNextSubscriber<T> extends FuseableConditionalSubscriberBase<T, T> {

        public final ThrowingConsumer<? super T> onNextConsumer;

        public ConditionalDoOnNextSubscriber(ConditionalStreamSubscriber<? super T> actual,
                                      ThrowingConsumer<? super T> onNextConsumer) {
            super(actual);
            this.onNextConsumer = onNextConsumer;
        }

        @Override
        public boolean tryOnNext(T t) {
            // The consumer runs even when downstream rejects the item. A consumer failure goes to
            // fail, but downstream's answer is still returned.
            boolean b = downstream.tryOnNext(t);
            try {
                onNextConsumer.accept(t);
            } catch (Throwable ex) {
                fail(ex);
            }
            return b;
        }

        @Override
        public void onNext(T t) {

            downstream.onNext(t);

            // Only when sourceMode is 0. Otherwise items flow through poll, which runs the
            // consumer, so each item is consumed once.
            if (sourceMode == 0) {
                try {
                    onNextConsumer.accept(t);
                } catch (Throwable ex) {
                    fail(ex);
                }
            }
        }

        @NullableValue
        @Override
        public T poll() throws Exception {
            // In the poll path the consumer sees each non-null item before the caller gets it, and
            // its exceptions propagate to that caller. The consumer is skipped on an empty poll.
            T v = queue.poll();
            if (v != null) {
                onNextConsumer.accept(v);
            }
            return v;
        }

        @Override
        public int requestFusion(int mode) {
            return requestUpstreamFusion(mode);
        }
    }

    public static final class DoOnNextSubscriber<T> extends FuseableSubscriberBase<T, T> {
        public final ThrowingConsumer<? super T> onNextConsumer;

        public DoOnNextSubscriber(StreamSubscriber<? super T> actual,
                           ThrowingConsumer<? super T> onNextConsumer) {
            super(actual);
            this.onNextConsumer = onNextConsumer;
        }

        @Override
        public void onNext(T t) {
            // Items arriving after termination are dropped without calling the consumer.
            if (done) {
                return;
            }

            downstream.onNext(t);

            if (sourceMode == 0) {
                try {
                    onNextConsumer.accept(t);
                } catch (Throwable ex) {
                    fail(ex);
                }
            }
        }

        @NullableValue
        @Override
        public T poll() throws Exception {
            T v = queue.poll();
            if (v != null) {
                onNextConsumer.accept(v);
            }
            return v;
        }

        @Override
        public int requestFusion(int mode) {
            return requestUpstreamFusion(mode);
        }
    }
}
