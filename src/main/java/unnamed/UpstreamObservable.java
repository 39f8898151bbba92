/*
 * Base for RxJava operators. Subclasses implement Flowable's subscribeActual against source, which
 * is fixed at construction.
 */
package unnamed;

import io.reactivex.Flowable;

/**
 * A Flowable operator that holds the upstream Flowable it subscribes to.
 */
public abstract class UpstreamObservable<T, R> extends Flowable<R> {

    public final Flowable<T> source;

    public UpstreamObservable(Flowable<T> source) {
        this.source = source;
    }
}
