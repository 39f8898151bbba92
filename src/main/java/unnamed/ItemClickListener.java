/*
 * Callback that receives the position of the clicked item.
 */
package unnamed;

public interface ItemClickListener {
    void onItemClick(int pos);
}
