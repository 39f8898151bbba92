/*
 * Unit tests for ObservableScan, DoOnNextObservable, ObservableLifecycleHooks and
 * ReactiveExceptions, with no Android runtime. Each operator wraps an RxJava 2 Flowable or
 * Completable source and is checked with test subscribers for emitted values, errors, cancellation
 * and callback order. The hooks helper builds an ObservableLifecycleHooks whose six callbacks
 * append labels to a shared log, so call order can be asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.fuseable.QueueSubscription;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.reactivestreams.Subscription;

public class ReactiveOperatorsTest {

    @Test
    public void scanEmitsRunningSum() {
        // Each output is the accumulator applied to the previous output: 1, then 1+2=3, then
        // 3+3=6.
        new ObservableScan<>(Flowable.just(1, 2, 3), Integer::sum).test().assertResult(1, 3, 6);
    }

    @Test
    public void scanFailureCancelsUpstreamAndErrors() {
        boolean[] cancelled = {false};
        Flowable<Integer> source = Flowable.just(1, 2, 3).doOnCancel(() -> cancelled[0] = true);
        // The first item passes through without calling the accumulator. The second triggers the
        // exception, so the result is 1 followed by IOException, and upstream must be cancelled.
        new ObservableScan<Integer>(source, (a, b) -> { throw new IOException("boom"); })
                .test().assertFailure(IOException.class, 1);
        assertTrue(cancelled[0]);
    }

    @Test
    public void doOnNextSeesEachItemOnPlainAndConditionalPaths() {
        List<Integer> seen = new ArrayList<>();
        new DoOnNextObservable<>(Flowable.range(1, 3), seen::add).test().assertResult(1, 2, 3);
        // The downstream filter puts the operator on the conditional path; the consumer still sees
        // all four items, including the ones the filter drops.
        new DoOnNextObservable<>(Flowable.range(1, 4), seen::add).filter(v -> v % 2 == 1)
                .test().assertResult(1, 3);
        assertEquals(Arrays.asList(1, 2, 3, 1, 2, 3, 4), seen);
    }

    @Test
    public void doOnNextRunsConsumerInFusedPoll() {
        List<Integer> seen = new ArrayList<>();
        List<Integer> polled = new ArrayList<>();
        // The subscriber asks for synchronous fusion and drains by poll inside onSubscribe, so
        // onNext never fires; the consumer must run inside poll for seen to fill.
        new DoOnNextObservable<>(Flowable.range(1, 3), seen::add).subscribe(new FlowableSubscriber<Integer>() {
            @Override
            public void onSubscribe(Subscription s) {
                @SuppressWarnings("unchecked")
                QueueSubscription<Integer> qs = (QueueSubscription<Integer>) s;
                assertEquals(QueueFuseable.SYNC, qs.requestFusion(QueueFuseable.SYNC));
                try {
                    for (Integer v = qs.poll(); v != null; v = qs.poll()) {
                        polled.add(v);
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
            @Override public void onNext(Integer t) { }
            @Override public void onError(Throwable t) { }
            @Override public void onComplete() { }
        });
        assertEquals(Arrays.asList(1, 2, 3), seen);
        assertEquals(seen, polled);
    }

    private static ObservableLifecycleHooks hooks(Completable source, List<String> log, boolean failOnError) {
        return new ObservableLifecycleHooks(source, d -> log.add("subscribe"),
                e -> { log.add("error"); if (failOnError) throw new IllegalStateException(); },
                () -> log.add("complete"), () -> log.add("terminate"),
                () -> log.add("after"), () -> log.add("dispose"));
    }

    @Test
    public void lifecycleHooksRunInOrder() {
        List<String> log = new ArrayList<>();
        hooks(Completable.complete(), log, false).test().assertComplete();
        assertEquals(Arrays.asList("subscribe", "complete", "terminate", "after"), log);
        log.clear();
        hooks(Completable.error(new IOException()), log, false).test().assertError(IOException.class);
        assertEquals(Arrays.asList("subscribe", "error", "terminate", "after"), log);
        log.clear();
        // A never-ending source that is disposed runs only the subscribe and dispose hooks.
        hooks(Completable.never(), log, false).test().dispose();
        assertEquals(Arrays.asList("subscribe", "dispose"), log);
    }

    @Test
    public void throwingHooksReachDownstream() {
        List<String> log = new ArrayList<>();
        // The throwing error hook joins the source error in a CompositeException. "terminate" is
        // skipped but "after" still runs.
        hooks(Completable.error(new IOException()), log, true).test().assertError(CompositeException.class);
        assertEquals(Arrays.asList("subscribe", "error", "after"), log);
        boolean[] disposed = {false};
        Completable source = Completable.never().doOnDispose(() -> disposed[0] = true);
        // When the subscribe hook throws, the source is disposed and the exception goes downstream
        // as the error.
        new ObservableLifecycleHooks(source, d -> { throw new IOException(); }, e -> { }, () -> { },
                () -> { }, () -> { }, () -> { }).test().assertError(IOException.class);
        assertTrue(disposed[0]);
    }

    @Test
    public void fatalErrorsAreRethrown() {
        // A non-fatal exception returns normally, while StackOverflowError is rethrown.
        ReactiveExceptions.throwIfFatal(new IOException());
        try {
            ReactiveExceptions.throwIfFatal(new StackOverflowError());
            throw new AssertionError();
        } catch (StackOverflowError expected) {
        }
        IOException cause = new IOException();
        try {
            // propagate wraps a checked exception in a RuntimeException whose cause is the
            // original, so it can be thrown from a throw statement.
            throw ReactiveExceptions.propagate(cause);
        } catch (RuntimeException e) {
            assertEquals(cause, e.getCause());
        }
    }
}
