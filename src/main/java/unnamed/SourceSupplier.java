package unnamed;

/**
 * Supplies a {@link FlowableSource}.
 *
 * @param <T> the value type to be emitted
 */
public interface SourceSupplier<T> {
    /**
     * @return the source
     */
    FlowableSource<T> createSource();

}
