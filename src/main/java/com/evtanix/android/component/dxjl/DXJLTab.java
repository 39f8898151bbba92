/*
 * Builds one equal-width text tab per title in dxjl_tab_titles, using each tab's index as its bar
 * type. A click highlights the tab through setSelect and then tells the listener. setSelect on its
 * own only changes the highlight, so a selection made in code is not reported back to the
 * listener.
 */
package com.evtanix.android.component.dxjl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * The DXJL bar types (dxjl_tab_titles) as tabs; a click selects one and tells the listener.
 */
public class DXJLTab extends LinearLayout {

    /** Told which bar type was picked. */
    public interface OnTabClickListener {
        void onTabClick(int barType);
    }

    public OnTabClickListener listener;
    public int selected;

    public DXJLTab(Context context) {
        super(context);
        String[] titles = getResources().getStringArray(R.array.dxjl_tab_titles);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // The index is copied into a final local so that each click handler keeps its own bar
            // type.
            final int barType = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(barType);
                    if (listener != null) {
                        listener.onTabClick(barType);
                    }
                }
            });
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // This runs after all tabs are added, so initTheme finds every child and the first tab
        // starts selected.
        setSelect(0);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setSelect(int barType) {
        selected = barType;
        initTheme();
    }

    /** The selected tab in the red of the tab bar, the others in the page's text colour. */
    public void initTheme() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(ThemeManager.getColor(getContext(), i == selected ? R.color.new_red : R.color.text_dark_color));
        }
    }
}
