/*
 * Declares three setters, each taking the component, the target view and a resource id: a colour
 * or drawable for a background, or a colour for a TextView's text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.databinding.IComponent;

/**
 * The binding adapters of the app's layouts: colours and backgrounds from the component's theme.
 */
public interface ComponentBindingAdapter {
    void setBackgroundColorRes(IComponent component, View view, int colorRes);

    void setBackgroundRes(IComponent component, View view, int drawableRes);

    void setTextColorRes(IComponent component, TextView view, int colorRes);
}
