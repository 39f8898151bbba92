/*
 * RequestQueue picks onSucceed or onFailed from isSucceed alone.
 */
package unnamed;

/**
 * The answer to a request: whether it succeeded and its parsed data.
 */
public interface Response<T> {
    boolean isSucceed();

    T get();
}
