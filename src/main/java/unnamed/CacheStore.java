/*
 * Maps string keys to entries: get reads an entry, and replace writes one under a key.
 */
package unnamed;

/**
 * Keeps cached answers by key.
 */
public interface CacheStore<T> {
    T get(String key);

    T replace(String key, T entry);
}
