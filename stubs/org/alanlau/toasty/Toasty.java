// Stand-in for the Toasty library (not served anywhere): toasts whose view is a white text on a
// rounded background tinted per kind.
package org.alanlau.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds every kind of toast as white, centered text on a rounded background in that kind's color,
 * lasting LENGTH_SHORT; unlike Toasty, success, error, warning and info toasts get no icon.
 */
public class Toasty {
    public static final int SUCCESS = 0xFF388E3C, ERROR = 0xFFD32F2F, NORMAL = 0xFF353A3E, WARNING = 0xFFFFA900, INFO = 0xFF3F51B5;

    public static Toast success(Context context, CharSequence message) {
        return make(context, message, SUCCESS);
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message, ERROR);
    }

    public static Toast normal(Context context, CharSequence message) {
        return make(context, message, NORMAL);
    }

    public static Toast warning(Context context, CharSequence message) {
        return make(context, message, WARNING);
    }

    public static Toast info(Context context, CharSequence message) {
        return make(context, message, INFO);
    }

    private static Toast make(Context context, CharSequence message, int color) {
        float d = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(24 * d);
        TextView view = new TextView(context);
        view.setBackground(bg);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int p = (int) (12 * d);
        view.setPadding(2 * p, p, 2 * p, p);
        view.setText(message);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
