/*
 * Passes its context and attributes straight to TextView and sets no typeface, so it renders
 * exactly like a plain TextView.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view in the app's own font; the app ships no font of its own, so the system font shows.
 */
public class SelfFontTextView extends TextView {
    public SelfFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
