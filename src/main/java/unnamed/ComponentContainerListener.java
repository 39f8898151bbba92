/*
 * Page callbacks that take no arguments, except onMenuItemSelected, which takes the chosen
 * MenuItem and answers its container with a boolean.
 */
package unnamed;

import android.view.MenuItem;

/**
 * A page's container calls these as the page comes to front, goes back or is removed.
 */
public interface ComponentContainerListener {
    void onComponentContainerForeground();

    void onComponentContainerBackground();

    void onComponentContainerRemove();

    boolean onMenuItemSelected(MenuItem item);

    void notifyThemeChanged();
}
