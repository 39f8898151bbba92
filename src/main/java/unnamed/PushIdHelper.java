/*
 * Exposes one fixed suffix both as a constant and through a getter.
 */
package unnamed;

public class PushIdHelper {
    /** Marks ids of the push channel the app listens to. */
    public static final String KEY_SUFFIX = "_tpush";

    public static String getKeySuffix() {
        return KEY_SUFFIX;
    }
}
