// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves: binds a
// layout to the binding class named after it (page_function_edit ->
// <app package>.databinding.PageFunctionEditBindingImpl, or ...Binding when there is no Impl),
// with the default component unless one is given.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

public class DataBindingUtil {
    public static DataBindingComponent defaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static void setDefaultComponent(DataBindingComponent component) {
        defaultComponent = component;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, defaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Always binds the last child of parent; the androidx library binds each added root when a
        // merge layout adds several.
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(component, view, layoutId);
    }

    /** Binds a layout's root, found by its "layout/<name>_0" tag. */
    public static <T extends ViewDataBinding> T bind(View root) {
        // A missing tag throws NullPointerException here, and an existing binding is never reused.
        // The androidx bind returns the view's binding if it has one and throws
        // IllegalArgumentException for an untagged view.
        String tag = (String) root.getTag();
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        int layoutId = root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
        return bind(defaultComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        String name = root.getResources().getResourceEntryName(layoutId);
        StringBuilder className = new StringBuilder(root.getContext().getPackageName()).append(".databinding.");
        for (String part : name.split("_")) {
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        className.append("Binding");
        Class<?> type;
        try {
            type = Class.forName(className + "Impl");
        } catch (ClassNotFoundException e) {
            try {
                type = Class.forName(className.toString());
            } catch (ClassNotFoundException missing) {
                throw new IllegalArgumentException("no binding class for layout " + name, missing);
            }
        }
        try {
            return (T) type.getConstructor(DataBindingComponent.class, View.class).newInstance(component, root);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
