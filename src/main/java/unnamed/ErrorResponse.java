/*
 * A constant failed Response whose get always returns null.
 */
package unnamed;

/**
 * The answer given when no request could be made: failed, with no data.
 */
public class ErrorResponse<T> implements Response<T> {
    @Override
    public boolean isSucceed() {
        return false;
    }

    @Override
    public T get() {
        return null;
    }
}
