/*
 * Base for fluent view builders holding a context, resource id, gravity, layout params and click
 * listener; each setter stores its value and returns build(), so calls chain on the subclass type
 * T.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class BuilderBase<T extends BuilderBase> {
    
    public static final int DEFAULT_VALUE = 0;
    /**
     * -1 here and DEFAULT_VALUE 0 for gravity are the values a subclass sees when the matching
     * setter was never called.
     */
    public int resId = -1;
    public int gravity = DEFAULT_VALUE;
    public Context context;
    public ViewGroup.LayoutParams layoutParams;
    public View.OnClickListener onClickListener;
    
    public BuilderBase(@NonNull Context context) {
        super();
        this.context = context;
    }

    public T setResId(int resId) {
        this.resId = resId;
        return build();
    }
    
    public T setGravity(int gravity) {
        this.gravity = gravity;
        return build();
    }
    
    public T setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return build();
    }
    
    public T setOnClickListener(View.OnClickListener l) {
        this.onClickListener = l;
        return build();
    }
    
    public abstract T build();
}
