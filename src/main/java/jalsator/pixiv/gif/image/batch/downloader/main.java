/*
 * Hosts the whole user interface in one activity and forwards Android lifecycle callbacks as B4A
 * events on processBA. onCreate sets up the layout and polls with WaitForLayout until it has a
 * width. afterFirstLayout then creates activityBA, runs the globals and raises activity_create and
 * activity_resume. Activity_Create shows a splash while the internal directory is listed, then
 * loads the main layout and the Home tab. Tab changes swap layouts in _pnl_content, and the
 * Gallery list is rebuilt from a fresh listing whenever that tab is selected, reselected or
 * resumed into.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;

/**
 * The launcher activity: a splash while the gallery list is read, then the Home and Gallery tabs
 * under a bottom navigation bar.
 */
public class main extends AppCompatActivity implements B4AActivity {

    /**
     * Set once per process by _process_globals and copied by th74admodule's _initialize.
     */
    public static String _banner_unit_id = "";
    /**
     * Becomes true once WaitForLayout sees a non-zero width. Each onCreate resets it, so every new
     * instance waits again.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create, which receives it as firstTime.
     */
    static boolean isFirst = true;
    /**
     * The instance being created or resumed. onPause sets it to null, which is why code that can
     * run later, such as _show_error and LoadGallery, checks it.
     */
    public static main mostCurrent;
    /**
     * Set when the activity pauses without finishing, so that a later onCreate can finish the old
     * instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA, created by the first onCreate and kept across activity instances.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    public Common __c = null;
    public fileutils _myfile = null;
    public bottomsheet_material _bottomsheet = null;
    public ImageViewWrapper _img_logoapp = null;
    public coffe_view _coffe_view1 = null;
    public PanelWrapper _pnl_content = null;
    public navigation_bar _navbar = null;
    public material_edittext _edt_link = null;
    public material_button _btn_howtouse = null;
    public customlistview _clv_gallery = null;
    public ImageViewWrapper _imgemty = null;
    public material_button _btn_gotoconvert = null;
    public LabelWrapper _lbl_howtouse = null;
    /** The tab whose layout the content panel holds, -1 before the first one. */
    public int _shown_tab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in a process builds processBA. Later ones instead finish an
        // earlier paused instance that is still alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "jalsator.pixiv.gif.image.batch.downloader",
                    "jalsator.pixiv.gif.image.batch.downloader.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // Stays paused until afterFirstLayout or the resume posted by onResume clears it.
        processBA.setActivityPaused(true);
        // Android requires window features to be requested before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the previous instance's activityBA until afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The starter service is created first; until then the layout wait is queued there.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            // When startFromActivity returns true, the wait starts here directly, polling at the
            // same 5 ms that WaitForLayout uses.
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have been created while this one waited for its layout, so only the
        // current one continues.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "jalsator.pixiv.gif.image.batch.downloader",
                "jalsator.pixiv.gif.image.batch.downloader.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts the view id counter for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Process globals run once per process, but globals runs for every instance. The order is
        // process globals, globals, activity_create, then activity_resume.
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, null);
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        if (this == mostCurrent) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    /** main has no menu. */
    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is nothing to pause before afterFirstLayout has built _activity, or when a newer
        // instance is current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        // Closes the dialog held in Msgbox.current, such as those from dialog_material and
        // _show_error, so it does not outlive the pause.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that callbacks arriving while paused find no current instance. For example,
        // LoadGallery's completion then returns early.
        mostCurrent = null;
        // A finishing activity needs no later cleanup. Otherwise the next onCreate can finish this
        // instance through previousOne.
        if (!isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the weak handle, so a later onCreate finds no earlier instance to finish.
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again because onPause cleared it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout, afterFirstLayout raises the resume instead.
        if (activityBA != null) {
            // The resume is posted so it runs after this lifecycle call returns. The check skips
            // it if another instance became current in the meantime.
            BA.handler.post(() -> {
                if (mostCurrent == this) {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Activity (main) Resume **");
                    processBA.raiseEvent(_activity, "activity_resume");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per permission, with its name and whether it was
        // granted. For example, two permissions with only the first granted give (p1, true) and
        // (p2, false). ResumableSub_XinCapQuyen_LuuGalleryFix waits for this event.
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /** Runs every module's _process_globals once per process. */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun) {
            return;
        }
        // The flag is set before the calls, so a failure in one module's globals is not retried on
        // a later create.
        processGlobalsRun = true;
        try {
            main._process_globals();
            starter._process_globals();
            act_pixviplayer._process_globals();
            common_utils._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            // Wrapped because the callers, such as afterFirstLayout, declare no checked exception.
            throw new RuntimeException(e);
        }
    }

    public static String _process_globals() throws Exception {
        _banner_unit_id = "ca-app-pub-0000000000000000/0000000000";
        return "";
    }

    public static String _globals() throws Exception {
        // Runs for each new instance and gives every view field a fresh wrapper, which the
        // designer layouts loaded later fill in.
        mostCurrent._myfile = new fileutils();
        mostCurrent._bottomsheet = new bottomsheet_material();
        mostCurrent._img_logoapp = new ImageViewWrapper();
        mostCurrent._coffe_view1 = new coffe_view();
        mostCurrent._pnl_content = new PanelWrapper();
        mostCurrent._navbar = new navigation_bar();
        mostCurrent._edt_link = new material_edittext();
        mostCurrent._btn_howtouse = new material_button();
        mostCurrent._clv_gallery = new customlistview();
        mostCurrent._imgemty = new ImageViewWrapper();
        mostCurrent._btn_gotoconvert = new material_button();
        mostCurrent._lbl_howtouse = new LabelWrapper();
        // Reset so that the first _navbar_ontabselected(0) on a new instance loads its layout
        // instead of returning early.
        mostCurrent._shown_tab = -1;
        return "";
    }

    public static void _activity_create(boolean firstTime) throws Exception {
        // Returns at once. The work continues in ResumableSub_Activity_Create when the listing
        // completes.
        new ResumableSub_Activity_Create().resume(processBA, null);
    }

    public static String _activity_resume() throws Exception {
        // Back from the viewer, the gallery is read again.
        if (mostCurrent._shown_tab == 1) {
            _loadgallery();
        }
        return "";
    }

    /** Shows the layout of a tab (0 Home, 1 Gallery) in the content panel. */
    public static String _navbar_ontabselected(int position) throws Exception {
        // Selecting the tab already shown does nothing, so its layout is not rebuilt. A refresh of
        // the Gallery comes from _navbar_ontabreselected.
        if (position == mostCurrent._shown_tab) {
            return "";
        }
        mostCurrent._shown_tab = position;
        mostCurrent._pnl_content.RemoveAllViews();
        // Any position other than 0 loads the Gallery layout, but the list is filled only for
        // position 1.
        mostCurrent._pnl_content.LoadLayout(position == 0 ? "layout_tab1" : "layout_tab2", mostCurrent.activityBA);
        // Localized after each load because the newly loaded views are fresh.
        starter._loc._localizelayout(mostCurrent._pnl_content);
        if (position == 1) {
            _loadgallery();
        }
        return "";
    }

    public static String _navbar_ontabreselected(int position) throws Exception {
        if (position == 1) {
            _loadgallery();
        }
        return "";
    }

    public static String _edt_link_iconpaste_click() throws Exception {
        ClipData clip = ((ClipboardManager) processBA.context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Only the first clip item is used, and coerceToText also turns a URI or intent item into
        // text. A missing or empty clip leaves the field unchanged.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(processBA.context);
        if (!TextUtils.isEmpty(text)) {
            mostCurrent._edt_link._settext(text.toString());
        }
        return "";
    }

    /** Opens the help in a bottom page. */
    public static String _btn_howtouse_click() throws Exception {
        PanelWrapper page = new PanelWrapper();
        page.Initialize(mostCurrent.activityBA, "");
        page.setColor(0xFF1E1E1E);
        // The page is 85% of the activity height, for example 1700 px of 2000, truncated to whole
        // pixels.
        int height = (int) (mostCurrent._activity.getHeight() * 0.85);
        // The page is sized on the activity so that the layout's %x/%y have a base, then handed on.
        mostCurrent._activity.AddView(page.getObject(), 0, 0, mostCurrent._activity.getWidth(), height);
        page.LoadLayout("layout_howtouse", mostCurrent.activityBA);
        starter._loc._localizelayout(page);
        // Taken off the activity again because the bottom sheet adds it to its own parent, and a
        // view can have only one parent.
        page.RemoveView();
        // The help text is built for the label's width after the layout load, so it fits the space
        // the label really has.
        mostCurrent._lbl_howtouse.setText(common_utils._travecstexthelp(mostCurrent.activityBA,
                mostCurrent._lbl_howtouse.getWidth()).getObject());
        // The text is longer than the page, so the label scrolls; nested scrolling keeps the sheet
        // from taking the drag while the text is not at its top.
        mostCurrent._lbl_howtouse.getObject().setMovementMethod(new ScrollingMovementMethod());
        mostCurrent._lbl_howtouse.getObject().setNestedScrollingEnabled(true);
        // New params replace the activity's ones, which no longer apply after RemoveView: full
        // width and the 85% height.
        page.getObject().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mostCurrent._bottomsheet._showbottompage((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                page.getObject()), "howtouse");
        return "";
    }

    public static String _bottomsheet_dimiss() throws Exception {
        Common.LogImpl("main", "bottom page dismissed", 0);
        return "";
    }

    public static String _bottomsheet_cancel() throws Exception {
        Common.LogImpl("main", "bottom page cancelled", 0);
        return "";
    }

    public static String _btn_gotoconvert_click() throws Exception {
        mostCurrent._navbar._setcurrenttab(0);
        return "";
    }

    public static void _loadgallery() throws Exception {
        // Each call starts its own listing. Every run clears the list before adding rows, so the
        // last run to finish decides what is shown.
        new ResumableSub_LoadGallery().resume(processBA, null);
    }

    /** One row of the gallery: an icon glyph, the name, and the item count or the file size. */
    public static PanelWrapper _makerow(fileutils._filenameanddate entry, int width) throws Exception {
        PanelWrapper row = new PanelWrapper();
        row.Initialize(mostCurrent.activityBA, "");
        row.setColor(0xFF1E1E1E);
        String name = entry.filenamestr;
        // Material icons: folder, gif, image
        String icon = entry.isDirectory ? "\ue2c7" : name.toLowerCase().endsWith(".gif") ? "\ue908" : "\ue3f4";
        // A folder shows its localized item count, for example "12 items". A file shows
        // _numberdisplayfix applied to its size in bytes, read from the internal directory.
        String detail = entry.isDirectory ? entry.numberfilesfolder + " " + starter._loc._localize("items")
                : mostCurrent._myfile._numberdisplayfix(File.Size(File.getDirInternal(), name));
        // The icon takes x 12 to 52 dip over the full 64 dip row. Both texts start at 64 dip and
        // leave a 12 dip right margin, which gives the width of width - 76. The name sits on top
        // and the detail below.
        row.AddView(_newlabel(icon, 28, "materialicons.ttf", 0xFF0098FF).getObject(), Common.DipToCurrent(12), 0,
                Common.DipToCurrent(40), Common.DipToCurrent(64));
        row.AddView(_newlabel(name, 16, "lato_regular.ttf", Common.Colors.White).getObject(), Common.DipToCurrent(64),
                Common.DipToCurrent(8), width - Common.DipToCurrent(76), Common.DipToCurrent(28));
        row.AddView(_newlabel(detail, 13, "lato_regular.ttf", 0xFFAAAAAA).getObject(), Common.DipToCurrent(64),
                Common.DipToCurrent(36), width - Common.DipToCurrent(76), Common.DipToCurrent(22));
        PanelWrapper divider = new PanelWrapper();
        divider.Initialize(mostCurrent.activityBA, "");
        divider.setColor(0xFF2C2C2C);
        // A 1 dip line on the row's last dip that starts under the text rather than under the
        // icon.
        row.AddView(divider.getObject(), Common.DipToCurrent(64), Common.DipToCurrent(63), width, Common.DipToCurrent(1));
        return row;
    }

    public static LabelWrapper _newlabel(String text, float size, String font, int color) throws Exception {
        LabelWrapper label = new LabelWrapper();
        label.Initialize(mostCurrent.activityBA, "");
        label.setText(text);
        label.setTextSize(size);
        label.setTypeface(Common.Typeface.LoadFromAssets(font));
        label.setTextColor(color);
        label.setGravity(Gravity.CENTER_VERTICAL);
        // One line that ends in an ellipsis when too long, so long file names keep the row height
        // fixed.
        label.getObject().setSingleLine(true);
        label.getObject().setEllipsize(TextUtils.TruncateAt.END);
        return label;
    }

    public static String _clv_gallery_itemclick(int index, Object value) throws Exception {
        // value is the entry that ResumableSub_LoadGallery stored with the row.
        fileutils._filenameanddate entry = (fileutils._filenameanddate) value;
        if (entry.isDirectory) {
            // The choice is passed to act_pixviplayer through its static fields, so they are set
            // before StartActivity.
            act_pixviplayer._curretformat = "folder";
            act_pixviplayer._current_folder = entry.filenamestr;
        } else {
            // The test ignores case, so ANIM.GIF counts as a gif. Any other file, whatever its
            // extension, counts as normalphoto.
            act_pixviplayer._curretformat = entry.filenamestr.toLowerCase().endsWith(".gif") ? "gif" : "normalphoto";
            act_pixviplayer._current_imagesingle = entry.filenamestr;
        }
        Common.StartActivity(processBA, act_pixviplayer.getObject());
        return "";
    }

    public static String _show_error(String message) throws Exception {
        // With no current activity there is no window to show a dialog on, so the message is only
        // logged.
        if (mostCurrent == null) {
            Common.LogImpl("main", message, 0);
            return "";
        }
        // Registered in Msgbox.current so the next onPause closes it.
        Msgbox.current = new AlertDialog.Builder(mostCurrent).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
        return "";
    }

    /** Below SDK 29: asks for the storage permission, then copies the file to Pictures/<folder_save>. */
    public static void _xincapquyen_luugalleryfix(String filename, String mimetype) throws Exception {
        new ResumableSub_XinCapQuyen_LuuGalleryFix(filename).resume(processBA, null);
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops once a layout has been handled or when no instance is current.
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            // A width of 0 means the layout has not been measured yet, so the check runs again in
            // 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout's params to its measured size before the activity is built.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The first entry has state 0. The second entry comes from WaitFor when the listing
            // completes.
            if (state == 0) {
                // Splash while the gallery list is read.
                mostCurrent._activity.setColor(0xFF121212);
                mostCurrent._activity.LoadLayout("layout_initloader", mostCurrent.activityBA);
                // Must be initialized before _sortfilebydate is called on it.
                mostCurrent._myfile._initialize(processBA);
                state = 1;
                Common.WaitFor("complete", processBA, this,
                        mostCurrent._myfile._sortfilebydate(File.getDirInternal(), false));
                return;
            }
            // -1 marks the resumable sub as finished.
            state = -1;
            main current = mostCurrent;
            current._activity.RemoveAllViews();
            current._activity.LoadLayout("layout", current.activityBA);
            // The bar sits at the bottom and the content panel takes the rest.
            int barTop = current._activity.getHeight() - current._navbar._getbase().getHeight();
            current._navbar._getbase().setTop(barTop);
            current._pnl_content.setHeight(barTop);
            starter._loc._localizelayout((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    current._activity.getObject()));
            current._bottomsheet._initialize(processBA, new JavaObject().InitializeContext(processBA),
                    (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), processBA));
            // The bar starts on Home without raising a selection, so Home is shown here.
            _navbar_ontabselected(0);
        }
    }

    public static class ResumableSub_LoadGallery extends BA.ResumableSub {
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            if (state == 0) {
                state = 1;
                Common.WaitFor("complete", processBA, this,
                        mostCurrent._myfile._sortfilebydate(File.getDirInternal(), false));
                return;
            }
            state = -1;
            // The user may have left the Gallery tab while the list was read.
            if (mostCurrent == null || mostCurrent._shown_tab != 1) {
                return;
            }
            // result[0] is the list carried by the complete event.
            List files = (List) result[0];
            customlistview clv = mostCurrent._clv_gallery;
            clv._clear();
            int width = mostCurrent._pnl_content.getWidth();
            // A list that is not initialized counts as empty.
            for (int i = 0; files.IsInitialized() && i < files.getSize(); i++) {
                fileutils._filenameanddate entry = (fileutils._filenameanddate) files.Get(i);
                // Each row is 64 dip tall and carries its entry as the value that
                // _clv_gallery_itemclick receives.
                clv._add(_makerow(entry, width), Common.DipToCurrent(64), entry);
            }
            // The empty-state image and the button that leads to the Home tab show only when no
            // rows were added.
            boolean empty = clv._getsize() == 0;
            mostCurrent._imgemty.setVisible(empty);
            mostCurrent._btn_gotoconvert._setvisible(empty);
        }
    }

    public static class ResumableSub_XinCapQuyen_LuuGalleryFix extends BA.ResumableSub {
        String _filename;

        public ResumableSub_XinCapQuyen_LuuGalleryFix(String filename) {
            _filename = filename;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            if (state == 0) {
                state = 1;
                // The wait is registered first, because a permission already granted is reported
                // at once.
                Common.WaitFor("activity_permissionresult", processBA, this, null);
                starter._rp.CheckAndRequest(processBA, RuntimePermissions.PERMISSION_WRITE_EXTERNAL_STORAGE);
                return;
            }
            state = -1;
            // result[1] is the granted flag raised by onRequestPermissionsResult, and result[0] is
            // the permission name. A refusal copies nothing.
            if (!(Boolean) result[1]) {
                return;
            }
            java.io.File folder = new java.io.File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), starter._folder_save);
            // Creates the folder and any missing parents. If the folder already exists, nothing
            // changes.
            folder.mkdirs();
            File.Copy(File.getDirInternal(), _filename, folder.getPath(), _filename);
        }
    }
}
