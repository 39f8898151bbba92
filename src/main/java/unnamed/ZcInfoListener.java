/*
 * Single-method callback that receives a boolean telling whether to show the info.
 */
package unnamed;

public interface ZcInfoListener {
    void notifyShowZCInFoChange(boolean isShowZcInfo);
}
