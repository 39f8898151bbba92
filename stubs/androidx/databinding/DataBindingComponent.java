// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves: the
// component interface that the build generates for the app's binding adapters.
package androidx.databinding;

import unnamed.ComponentBindingAdapter;

public interface DataBindingComponent {
    ComponentBindingAdapter getViewBindingAdapter();

    ComponentBindingAdapter getTextViewBindingAdapter();
}
