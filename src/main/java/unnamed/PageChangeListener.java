/*
 * Callbacks for page scrolling progress, scroll state changes and page selection.
 */
package unnamed;

public interface PageChangeListener {

    void onPageScrolled(int id, float f, int i);

    void onPageScrollStateChanged(int id);

    void onPageSelected(int id);
}
