/*
 * Adds no behaviour of its own; it inflates and binds exactly as FunctionEditPage does.
 */
package com.evtanix.android.component.function.edit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ZY variant of the function edit page, with only the my-function header.
 */
public class FunctionEditPageZY extends FunctionEditPage {
    public FunctionEditPageZY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
