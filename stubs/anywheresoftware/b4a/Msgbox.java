// Stand-in for B4A's modal dialog bookkeeping (not served anywhere): dismisses the open dialog.
package anywheresoftware.b4a;

public class Msgbox {
    public static boolean isDismissing;
    public static android.app.Dialog current;

    public static void dismiss(boolean force) {
        if (current != null && current.isShowing()) current.dismiss();
        current = null;
    }
}
