// Stand-in for the com.moos.navigation bottom-bar library (not on Maven Central): a horizontal bar
// of equal-width tabs reporting selected, unselected and reselected tabs to a listener.
package com.moos.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BottomBarLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(BottomTabView tab);

        void onTabUnselected(BottomTabView tab);

        void onTabReselected(BottomTabView tab);
    }

    private final ArrayList<BottomTabView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int current = -1;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBarLayout addTab(BottomTabView tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        return this;
    }

    /** Lays the added tabs out and selects the first one (without a callback). */
    public void create(OnTabSelectedListener listener) {
        this.listener = listener;
        removeAllViews();
        for (final BottomTabView tab : tabs) {
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(v -> select(tab.position, true));
            tab.setSelected(false);
        }
        current = tabs.isEmpty() ? -1 : 0;
        if (current == 0) tabs.get(0).setSelected(true);
    }

    public void animationEnable(boolean enable) {
        for (BottomTabView tab : tabs) tab.animate = enable;
    }

    /** Selects the tab at position, calling the listener as a tap does when the tab changes. */
    public void setCurrentTab(int position) {
        select(position, false);
    }

    public int getCurrentTab() {
        return current;
    }

    private void select(int position, boolean tapped) {
        if (position == current) {
            if (tapped && listener != null) listener.onTabReselected(tabs.get(position));
            return;
        }
        BottomTabView old = current < 0 ? null : tabs.get(current);
        BottomTabView tab = tabs.get(position);
        current = position;
        if (old != null) old.setSelected(false);
        tab.setSelected(true);
        if (listener != null) {
            if (old != null) listener.onTabUnselected(old);
            listener.onTabSelected(tab);
        }
    }
}
