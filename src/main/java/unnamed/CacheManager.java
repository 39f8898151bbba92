/*
 * Has no members besides a private constructor, so it is never instantiated.
 */
package unnamed;

/**
 * Names the HTTP cache: its simple name keys the cache's Cipher.
 */
public final class CacheManager {
    private CacheManager() {
    }
}
