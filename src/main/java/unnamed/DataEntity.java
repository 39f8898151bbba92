package unnamed;

/**
 * Marks a data object that can be cached.
 */
public interface DataEntity {
}
