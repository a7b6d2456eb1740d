/*
 * Builds and tracks the alert dialogs for one activity. _initialize takes the activity and a
 * process handle, and it must run before either show method because both build on _activity.
 * _show_normal_dialog_progress replaces any open progress dialog with a new spinner-and-text one,
 * and _close_normal_dialog_progress dismisses it. Only one progress dialog lives in
 * _progressdialog at a time, while error dialogs are not kept. Each dialog shown is also put in
 * Msgbox.current.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

/**
 * The app's dialogs on a given activity: a non-cancellable progress dialog with a message, and an
 * error dialog. The dialog shown is registered in Msgbox.current, so pausing the activity closes it.
 */
public class dialog_material extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub-name-to-method table shared by all instances. The first instance to initialize fills it
     * with loadHtSubs, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.dialog_material");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Raises class_globals, which resets the fields before _initialize assigns them. This
        // happens on every call, not only the first.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public Activity _activity = null;
    public JavaObject _processba = null;
    public AlertDialog _progressdialog = null;

    public String _class_globals() throws Exception {
        _activity = null;
        _processba = new JavaObject();
        _progressdialog = null;
        return "";
    }

    public String _initialize(BA _ba, JavaObject _act, JavaObject _pba) throws Exception {
        innerInitialize(_ba);
        // _act must wrap an Activity, or this cast throws.
        _activity = (Activity) _act.getObject();
        _processba = _pba;
        return "";
    }

    public String _show_normal_dialog_progress(String _message) throws Exception {
        // Closing first means a second call replaces the dialog instead of stacking one over it.
        // It also clears Msgbox.current if that still pointed at the old dialog.
        _close_normal_dialog_progress();
        // This is 20 dip, for example 40 px on a density-2 screen. It is used on all sides of the
        // row and as the gap between the spinner and the text.
        int pad = Common.DipToCurrent(20);
        LinearLayout row = new LinearLayout(_activity);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.addView(new ProgressBar(_activity));
        TextView text = new TextView(_activity);
        text.setText(_message);
        text.setPadding(pad, 0, 0, 0);
        row.addView(text);
        _progressdialog = new AlertDialog.Builder(_activity).setView(row).setCancelable(false).create();
        // Together with setCancelable(false), neither the back key nor a touch outside closes the
        // dialog.
        _progressdialog.setCanceledOnTouchOutside(false);
        _progressdialog.show();
        Msgbox.current = _progressdialog;
        return "";
    }

    public String _close_normal_dialog_progress() throws Exception {
        if (_progressdialog != null && _progressdialog.isShowing()) _progressdialog.dismiss();
        // Msgbox.current is cleared only if it still holds this dialog, so an error dialog shown
        // later stays registered.
        if (Msgbox.current == _progressdialog) Msgbox.current = null;
        _progressdialog = null;
        return "";
    }

    /**
     * Each call builds a new dialog that is not stored, so several can be open at once. The OK
     * button has no listener and just dismisses the dialog.
     */
    public String _sweetalert_dialog_error(String _message) throws Exception {
        AlertDialog dialog = new AlertDialog.Builder(_activity).setTitle("Error").setMessage(_message)
                .setPositiveButton("OK", null).create();
        dialog.show();
        Msgbox.current = dialog;
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
