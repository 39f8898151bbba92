package unnamed;

/**
 * Told how a group request ended, with the group on success.
 */
public interface GroupRequestCallback {
    void onComplete(boolean isSuccess, StockGroup group);
}
