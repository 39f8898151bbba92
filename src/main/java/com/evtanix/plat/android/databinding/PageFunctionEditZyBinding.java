/*
 * Gives the ZY function edit layout the same view fields as the function edit page by passing
 * every argument unchanged to PageFunctionEditBinding. Code written against the parent type
 * therefore works with either layout.
 */
package com.evtanix.plat.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the ZY function edit page's layout: the same as the function edit page's.
 */
public abstract class PageFunctionEditZyBinding extends PageFunctionEditBinding {
    protected PageFunctionEditZyBinding(Object bindingComponent, View root, int localFieldCount, ImageView backImage,
            LinearLayout headerLayout, RecyclerView firstRecycler, RecyclerView secondRecycler, TextView operateText,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount, backImage, headerLayout, firstRecycler, secondRecycler,
                operateText, titleText);
    }
}
