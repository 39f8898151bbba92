package unnamed;

import io.reactivex.Flowable;

/**
 * Supplies a {@link Flowable}.
 *
 * @param <T> the value type to be emitted
 */
public interface SourceSupplier<T> {
    /**
     * @return the source
     */
    Flowable<T> createSource();

}
