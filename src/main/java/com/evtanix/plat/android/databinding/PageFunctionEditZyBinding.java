package com.evtanix.plat.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the ZY function edit page's layout, in the generated form.
 */
public abstract class PageFunctionEditZyBinding extends ViewDataBinding {
    public final ImageView backImage;
    public final LinearLayout headerLayout;
    public final RecyclerView firstRecycler;
    public final RecyclerView secondRecycler;
    public final TextView operateText;
    public final TextView titleText;

    protected PageFunctionEditZyBinding(Object bindingComponent, View root, int localFieldCount, ImageView backImage,
            LinearLayout headerLayout, RecyclerView firstRecycler, RecyclerView secondRecycler, TextView operateText,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.headerLayout = headerLayout;
        this.firstRecycler = firstRecycler;
        this.secondRecycler = secondRecycler;
        this.operateText = operateText;
        this.titleText = titleText;
    }
}
