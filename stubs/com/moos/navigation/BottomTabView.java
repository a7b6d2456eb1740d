// Stand-in for the com.moos.navigation bottom-bar library (not on Maven Central): one tab, an icon
// over a title, tinted with the selected or unselected colour.
package com.moos.navigation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomTabView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private int selectedColor = Color.BLUE, unselectedColor = Color.GRAY;
    int position = -1;
    boolean animate;

    public BottomTabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        update();
    }

    public void setTabIcon(int resId) {
        icon.setImageResource(resId);
        update();
    }

    public void setTabTitle(String text) {
        title.setText(text);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        update();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        update();
    }

    public TextView getTabTextView() {
        return title;
    }

    /** Position in its bar, or -1 before it is added. */
    public int getTabPosition() {
        return position;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        update();
    }

    private void update() {
        int color = isSelected() ? selectedColor : unselectedColor;
        icon.setColorFilter(color);
        title.setTextColor(color);
        float scale = isSelected() && animate ? 1.15f : 1f;
        if (animate) {
            icon.animate().scaleX(scale).scaleY(scale).setDuration(150);
        } else {
            icon.setScaleX(scale);
            icon.setScaleY(scale);
        }
    }
}
