package unnamed;

import android.view.View;

/**
 * A click listener handed to a layout's binding.
 */
public interface ViewClickListener extends View.OnClickListener {
}
