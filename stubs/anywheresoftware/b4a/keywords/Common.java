// Stand-in for B4A's core keywords (not served anywhere), written from how this app calls them.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final anywheresoftware.b4a.keywords.Regex Regex = new anywheresoftware.b4a.keywords.Regex();
    public static android.app.Dialog progressDialog;

    public static class Colors {
        public static final int Transparent = 0, White = 0xFFFFFFFF, Black = 0xFF000000, Gray = 0xFF888888,
                LightGray = 0xFFCCCCCC, Red = 0xFFFF0000, Green = 0xFF00FF00, Blue = 0xFF0000FF;

        public static int ARGB(int a, int r, int g, int b) {
            return android.graphics.Color.argb(a, r, g, b);
        }
    }

    public static class Typeface {
        public static final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT;

        public static android.graphics.Typeface LoadFromAssets(String file) {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), file);
        }
    }

    /** A waitable handle on a resumable sub; its "complete" event carries the returned value. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
        public boolean getCompleted() {
            return getObject().state == -1;
        }
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    /**
     * This stub ignores format; B4A applies a non-empty format, such as a number format, to value.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
    }

    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        return f.format(number);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        int w = ba.vg != null && ba.vg.getWidth() > 0 ? ba.vg.getWidth() : ba.context.getResources().getDisplayMetrics().widthPixels;
        return (int) (w * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        int h = ba.vg != null && ba.vg.getHeight() > 0 ? ba.vg.getHeight() : ba.context.getResources().getDisplayMetrics().heightPixels;
        return (int) (h * percent / 100);
    }

    public static anywheresoftware.b4a.objects.collections.Map createMap(Object[] keysAndValues) {
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    /** Starts an activity module (its class) or an intent from the current activity of ba. */
    public static void StartActivity(BA ba, Object activity) {
        if (activity instanceof anywheresoftware.b4a.ObjectWrapper) activity = ((anywheresoftware.b4a.ObjectWrapper<?>) activity).getObject();
        android.content.Context ctx = ba.currentActivity() != null ? ba.currentActivity() : ba.context;
        Intent in = activity instanceof Intent ? (Intent) activity : new Intent(ctx, (Class<?>) activity);
        if (!(ctx instanceof android.app.Activity)) in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(in);
    }

    public static boolean IsPaused(BA ba, Object component) {
        try {
            BA target = BA.baOf(component);
            return target == null || target.isActivityPaused();
        } catch (RuntimeException e) {
            return true;
        }
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        CallSubDelayed3(ba, component, sub, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        CallSubDelayed3(ba, component, sub, arg);
    }

    /** Raises sub on the module later; a receiver module not yet created receives an intent first. */
    public static void CallSubDelayed3(BA ba, final Object component, final String sub, final Object... args) {
        BA.handler.post(() -> {
            BA target = BA.baOf(component);
            if (target == null && component instanceof Class && android.content.BroadcastReceiver.class.isAssignableFrom((Class<?>) component)) {
                try {
                    Class<?> c = (Class<?>) component;
                    ((android.content.BroadcastReceiver) c.getDeclaredConstructor().newInstance()).onReceive(BA.applicationContext, new Intent(BA.applicationContext, c));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                target = BA.baOf(component);
            }
            if (target != null) target.raiseEvent2(null, true, sub, false, args);
        });
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.registerWait(event, ba, rs, senderFilter);
    }

    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        BA.handler.post(() -> {
            try {
                BA.fireWait("complete", rs, new Object[]{value});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, Math.max(0, milliseconds));
    }
}
