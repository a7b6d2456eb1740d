/*
 * Shows a full-screen viewer for content already stored in internal storage, in one of three modes
 * chosen by static fields that are set before the activity starts: a folder of images in a slider,
 * a single animated GIF, or a single zoomable photo. Android lifecycle callbacks are forwarded to
 * a process-wide BA object, which raises the lower-case event subs defined here as static methods;
 * those subs reach views through mostCurrent. Slow work (listing files, zipping, the save-as
 * picker, ad setup) runs in resumable subs: state-machine classes whose resume method returns at
 * each wait and is re-entered with the awaited event's results. _globals must run before
 * activity_create, because every sub relies on the wrappers it creates.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4j.object.JavaObject;

import com.datasteam.b4a.controls.AnimatedGifViewWrapper;

import flm.b4a.ultimatearchiver.UltimateArchiver;

import ir.aghajari.retrofitglide.Amir_Glide;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.alanlau.toasty.Toasty;

public class act_pixviplayer extends AppCompatActivity implements B4AActivity {

    /**
     * Folder name under the internal directory. Folder mode lists it, and the download panel uses
     * it to build item paths. Being static, it outlives a single activity instance and is set back
     * to empty only by _process_globals.
     */
    public static String _current_folder = "";
    /**
     * File name, directly under the internal directory, shown in "gif" and "normalphoto" modes and
     * passed to the open, share and save actions.
     */
    public static String _current_imagesingle = "";
    /**
     * Mode selector read by activity create and the toolbar labels: "folder", "gif" or
     * "normalphoto". Any other value, including empty, matches no branch, so no viewer's
     * visibility is changed.
     */
    public static String _curretformat = "";
    /**
     * Holds the activity-result proxy built in _startactivityforresult. It is static so the proxy
     * stays referenced until its ion_event arrives.
     */
    public static JavaObject _ion;
    /**
     * Set false by onCreate and true by WaitForLayout once the layout has a width, so
     * afterFirstLayout runs at most once per creation.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but does not mark the activity paused or
     * clear mostCurrent.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * True until the first activity_create has been raised in this process; it is passed to that
     * event as firstTime.
     */
    static boolean isFirst = true;
    /**
     * The instance currently created or resumed, and null after a real pause. Every static sub
     * below reads views through it, so they assume a live, non-paused instance.
     */
    public static act_pixviplayer mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing, so that the next onCreate
     * can finish it and only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide event dispatcher. It is created once, by the first onCreate, and shared by
     * every later instance and every resumable sub.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of looking up the activity_keypress sub; null means it has not been looked up
     * yet on this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public UltimateArchiver _ultarc = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Holds _slidercontainer entries; activity create adds one in folder mode.
     */
    public List _sliders = null;
    public ximagesliderigv2 _ximagesliderigv21 = null;
    public LabelWrapper _lblpauseplay = null;
    public LabelWrapper _lblmute = null;
    public LabelWrapper _lbl_back = null;
    public LabelWrapper _lbl_config_timer = null;
    public PanelWrapper _pnl_storydownload = null;
    public customlistview _clv_recyclerstory = null;
    public material_button _btn_cancelstory = null;
    public material_button _cmd_downloadstory = null;
    public LabelWrapper _lbl_save = null;
    public LabelWrapper _lbl_openwith = null;
    public LabelWrapper _lbl_sharefile = null;
    public th74admodule _mymainads = null;
    public AdViewWrapper _mybannerads = null;
    public dialog_material _dialogok = null;
    public fileutils _myfile = null;
    /**
     * File names of the current folder in listing order. The slider's current index is looked up
     * in this list, and its size is the denominator of the selection count.
     */
    public List _list_stories = null;
    public ImageViewWrapper _story_image = null;
    public PanelWrapper _pnl_itemstory = null;
    public LabelWrapper _lbl_title_action = null;
    public PanelWrapper _pnl_header = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chk_selectall = null;
    public zoomimageview _zoomimageview1 = null;
    public AnimatedGifViewWrapper _animatedgifview1 = null;
    public JavaObject _nt = null;
    public main _main = null;
    public starter _starter = null;
    public download_in_background _download_in_background = null;
    public act_get_url_pixiv _act_get_url_pixiv = null;
    public common_utils _common_utils = null;
    public httputils2service _httputils2service = null;

    /**
     * Creates processBA on the first creation in the process, or finishes the previous paused
     * instance on later ones. It then installs an empty BALayout and starts polling for its first
     * layout pass, because the event subs need real view sizes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because WaitForLayout and afterFirstLayout both compare against mostCurrent to
        // decide whether they are still working for the live instance.
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "jalsator.pixiv.gif.image.batch.downloader",
                    "jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // A new instance supersedes the one remembered by onPause; finishing it here keeps two
            // copies from sharing the static view fields.
            WeakReference<Activity> previous = act_pixviplayer.previousOne;
            if (previous != null) {
                Activity activity = previous.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (act_pixviplayer).");
                    activity.finish();
                }
            }
        }
        // The activity counts as paused until afterFirstLayout or a ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the shared link to the previous activity's BA until afterFirstLayout installs the
        // one for this instance.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        // Reset so the WaitForLayout poll started below is allowed to proceed for this new
        // instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The first layout poll is posted here only when this call returns true; the runnable is
        // also handed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Builds this instance's activity BA and wrapper, runs the process and activity globals, then
     * raises activity_create followed by activity_resume. The order matters: _globals creates the
     * wrappers that the create sub and LoadLayout use.
     */
    private void afterFirstLayout() {
        // The poll may finish after a newer instance has replaced this one; only the current
        // instance sets itself up.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, act_pixviplayer.processBA, "jalsator.pixiv.gif.image.batch.downloader",
                    "jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer");
            act_pixviplayer.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode, the SHELL event goes out once per process and CREATE on every
            // creation, after which the activity wrapper is reinitialized.
            if (BA.isShellModeRuntimeCheck(act_pixviplayer.processBA)) {
                if (isFirst) {
                    act_pixviplayer.processBA.raiseEvent2(null, true, "SHELL", false);
                }
                act_pixviplayer.processBA.raiseEvent2(null, true, "CREATE", true,
                        "jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer", act_pixviplayer.processBA, activityBA, _activity,
                        Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Runs main's process globals first, then this activity's _globals, so every field
            // exists before activity_create uses it.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (act_pixviplayer) Create " + (isFirst ? "(first time)" : "") + " **");
            act_pixviplayer.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the first create, so later creations in the same process pass
            // firstTime as false.
            isFirst = false;
            // Checked again after the create event, so the resume event only goes to the instance
            // that is still current.
            if (this == mostCurrent) {
                act_pixviplayer.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (act_pixviplayer) Resume **");
                act_pixviplayer.processBA.raiseEvent(null, "activity_resume");
                // Asks Android to rebuild the options menu so it picks up items added during
                // create; the method is looked up by reflection, and both outcomes return.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu", null).invoke(this, null);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Creates the list lazily and appends the item; onCreateOptionsMenu adds items in this
     * insertion order, and duplicates are kept.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Adds a menu entry per stored B4AMenuItem, each with an icon when one is set and action-bar
     * placement when requested. It returns false only when no items were added, and true when a
     * hook claims the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists; a
            // reflection failure is logged and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar", null).invoke(this, null), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu, so the stored items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            // SHOW_AS_ACTION_IF_ROOM is set only for items with addToBar, and only on API 11 or
            // later.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased with the runtime culture, so an item named "Save"
            // raises "save_click".
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button raises its own event, while every other item goes to super.
        // Stored items are handled by their click listeners instead.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the hook but always returns true, so the menu is shown whatever the hook does.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when the sub exists, which avoids a lookup failure on every
        // focus change.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Read by _getba, which turns the returned class into its fully qualified name.
     */
    public static Class<?> getObject() {
        return act_pixviplayer.class;
    }

    /**
     * Hooks get the key first. Otherwise, when activity_keypress exists, Back is queued through
     * HandleKeyDelayed and always counts as handled, while other keys are dispatched at once. Keys
     * the sub does not handle, or every key when no sub exists, fall through to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // The sub lookup happens once per instance and is then cached.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // Back key is handled asynchronously on newer devices
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Non-Back keys are raised synchronously, and only a false answer passes the key on to
            // super.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handled like onKeyDown, except that key-up events are never queued and Back gets no special
     * treatment.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result counts as handled, which matches the rule in HandleKeyDelayed.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later calls to getIntent see the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Raises activity_pause with the finishing flag, then marks the activity paused and clears
     * mostCurrent unless dontPause is set. An instance that is only paused, not finishing, is
     * remembered so the next onCreate can finish it.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Skips instances that never completed afterFirstLayout (_activity is still null) and
        // stale instances that are no longer current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        // Closes any open message box before the pause event runs.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (act_pixviplayer) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (act_pixviplayer) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A finishing activity is not remembered, because it will not come back.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the remembered instance, so a later onCreate has nothing to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Makes this instance current again. The resume event is posted only when activityBA exists;
     * before the first layout, afterFirstLayout raises resume itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA gets the result first; _startactivityforresult started the picker through this
        // same processBA, so the result is routed back through it.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, null);
    }

    /**
     * Raises one activity_permissionresult event per permission, carrying its name and whether it
     * was granted. Empty arrays raise nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // permissions and grantResults are parallel arrays.
            Object[] args = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Calls the static initializeProcessGlobals of the package's main class by reflection. Any
     * failure is rethrown unchecked, which stops the activity setup.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", null)
                    .invoke(null, null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the create sub at state 0. The call returns as soon as the sub first waits, so in
     * folder mode create ends before the files are listed.
     */
    public static void _activity_create(boolean firstTime) throws Exception {
        new ResumableSub_Activity_Create(null, firstTime).resume(processBA, null);
    }

    public static boolean _activity_keypress(int keyCode) throws Exception {
        // Back key closes the selection panel first
        if (keyCode == KeyEvent.KEYCODE_BACK && mostCurrent._pnl_storydownload.getVisible()) {
            mostCurrent._pnl_storydownload.setVisible(false);
            return true;
        }
        // Returning false for Back makes HandleKeyDelayed finish the activity; for other keys it
        // lets onKeyDown pass the key to super.
        return false;
    }

    /**
     * Stops slider autoplay if it is running, so it does not advance while the activity is away.
     */
    public static String _activity_pause(boolean userClosed) throws Exception {
        _tamdungneudangchay();
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Hides the selection panel with a 200 ms animation; the row check states are left as they
     * are.
     */
    public static String _btn_cancelstory_click() throws Exception {
        mostCurrent._pnl_storydownload.SetVisibleAnimated(200, false);
        return "";
    }

    /**
     * Converts seconds to milliseconds for the slider, so a value of 3 gives an interval of 3000.
     */
    public static String _change_time_value(int value) throws Exception {
        mostCurrent._ximagesliderigv21._set_timer_interval(value * 1000);
        return "";
    }

    /**
     * Checking selects every row and unchecking clears them. The download button text is
     * recomputed afterwards either way.
     */
    public static String _chk_selectall_checkedchange(boolean checked) throws Exception {
        if (checked) {
            _select_all();
        } else {
            _unselect_all();
        }
        _updatedownloadtext();
        return "";
    }

    public static String _chk_selectitem_checkedchange(boolean checked) throws Exception {
        _updatedownloadtext();
        return "";
    }

    /**
     * Tapping anywhere on a row toggles its checkbox. The path used here is the row panel, then
     * its first child (the loaded item layout), then that layout's second child (the checkbox).
     * _select_all, _unselect_all, _updatedownloadtext and _cmd_downloadstory_click use the same
     * path, so reordering views in layout_itemstory would break all of them.
     */
    public static String _clv_recyclerstory_itemclick(int index, Object value) throws Exception {
        CompoundButtonWrapper.CheckBoxWrapper checkBox = (CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(),
                (CheckBox) ((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._clv_recyclerstory._getpanel(index).GetView(0).getObject())).GetView(1).getObject());
        checkBox.setChecked(Common.Not(checkBox.getChecked()));
        _updatedownloadtext();
        return "";
    }

    /**
     * Hides the panel, collects the full paths of the checked rows, then branches on the action
     * text stored in the list's tag. With several files the work goes to _xulyfilenen (save = true
     * or false); with one file, that file is saved or shared directly from the folder.
     */
    public static String _cmd_downloadstory_click() throws Exception {
        act_pixviplayer.mostCurrent._pnl_storydownload.setVisible(false);
        List filesAdd = new List();
        filesAdd.Initialize();
        filesAdd.Clear();
        // With folder "abc" and a checked row whose value is "1.png", the collected path is the
        // internal directory plus "/abc/1.png". An empty list gives last = -1, so the loop body
        // never runs.
        int last = act_pixviplayer.mostCurrent._clv_recyclerstory._getsize() - 1;
        for (int index = 0; index <= last; index++) {
            if (((CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(),
                    (CheckBox) ((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) act_pixviplayer.mostCurrent._clv_recyclerstory._getpanel(index).GetView(0).getObject()))
                    .GetView(1).getObject())).getChecked()) {
                String fileName = BA.ObjectToString(act_pixviplayer.mostCurrent._clv_recyclerstory._getvalue(index));
                Common.LogImpl("615925266", fileName, 0);
                Common.LogImpl("615925267",
                        BA.ObjectToString(act_pixviplayer.mostCurrent._clv_recyclerstory._asview().getTag()), 0);
                filesAdd.Add(File.getDirInternal() + "/" + _current_folder + "/" + fileName);
            }
        }
        Common.LogImpl("615925285",
                BA.ObjectToString(act_pixviplayer.mostCurrent._clv_recyclerstory._asview().getTag()), 0);
        // The tag must match, character for character, the action string passed to _downloadstory
        // by _lbl_save_click or _lbl_sharefile_click; any other text runs neither branch.
        if (BA.ObjectToString(act_pixviplayer.mostCurrent._clv_recyclerstory._asview().getTag())
                .equals("Save ZIP of images")) {
            // Exactly one file skips zipping: _getfilename reduces the collected path back to a
            // bare name, and that file is saved from the folder itself.
            if (filesAdd.getSize() > 1) {
                _xulyfilenen(_current_folder, filesAdd, true);
            } else {
                _savefileupdate(File.getDirInternal() + "/" + _current_folder,
                        common_utils._getfilename(act_pixviplayer.mostCurrent.activityBA, BA.ObjectToString(filesAdd.Get(0))));
                Common.LogImpl("615925291", "Chi save 1 anh thoi nhe", 0);
            }
        }
        if (BA.ObjectToString(act_pixviplayer.mostCurrent._clv_recyclerstory._asview().getTag())
                .equals("Share ZIP of images")) {
            // The share branch mirrors the save branch. It passes false to _xulyfilenen for
            // several files and shares a single file from the subfolder.
            if (filesAdd.getSize() > 1) {
                _xulyfilenen(_current_folder, filesAdd, false);
            } else {
                Common.LogImpl("615925298", "Chi share 1 anh thoi nhe", 0);
                act_pixviplayer.mostCurrent._myfile._opensharefilesubfolder(_current_folder, false,
                        common_utils._getfilename(act_pixviplayer.mostCurrent.activityBA, BA.ObjectToString(filesAdd.Get(0))));
            }
        }
        Common.LogImpl("615925304", "Nhat ra file zip o day+luu y neu la 1 anh", 0);
        return "";
    }

    /**
     * Fills the selection list with one square row per file name, sets the list's tag to the
     * action name, and updates the button text. It is always called with _list_stories, so the row
     * count matches the denominator used by _updatedownloadtext.
     */
    public static String _downloadstory(List files, String actionName) throws Exception {
        mostCurrent._lbl_title_action.setText(BA.ObjectToCharSequence(actionName));
        mostCurrent._pnl_storydownload.setVisible(true);
        // Select-all starts checked; the final count in _updatedownloadtext sets its text and
        // state to match the rows.
        mostCurrent._chk_selectall.setChecked(true);
        // Hides any progress dialog still open from earlier work.
        Common.ProgressDialogHide();
        // Rows are rebuilt from scratch on every call, so calling it again does not duplicate
        // entries.
        mostCurrent._clv_recyclerstory._clear();
        int last = files.getSize() - 1;
        for (int index = 0; index <= last; index++) {
            B4XViewWrapper itemPanel = B4XViewWrapper.XUI.CreatePanel(processBA, "");
            // Both sides are set to the list width, which makes each row a square.
            itemPanel.SetLayoutAnimated(0, 0, 0, mostCurrent._clv_recyclerstory._asview().getWidth(),
                    mostCurrent._clv_recyclerstory._asview().getWidth());
            // Loading the item layout rebinds the view fields, so the _story_image used below
            // refers to the image view of the row just added.
            itemPanel.LoadLayout("layout_itemstory", mostCurrent.activityBA);
            String fileName = BA.ObjectToString(files.Get(index));
            // The row value is the bare file name, which _cmd_downloadstory_click reads back with
            // _getvalue.
            mostCurrent._clv_recyclerstory._add((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) itemPanel.getObject()), itemPanel.getHeight(), fileName);
            mostCurrent._story_image.setTag(Common.Null);
            // Glide loads the file from the current folder into the row's image, showing
            // loading.png from the assets until the file is ready.
            Amir_Glide glide = new Amir_Glide();
            glide.Initializer(processBA).Default();
            CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
            BitmapDrawable drawable = new BitmapDrawable();
            bitmap.Initialize(File.getDirAssets(), "loading.png");
            drawable.Initialize(bitmap.getObject());
            glide.LoadWith().File(File.getDirInternal() + "/" + _current_folder, fileName)
                    .Apply(glide.getRO().Placeholder(drawable.getObject())).Into(mostCurrent._story_image.getObject());
        }
        // Set after the loop; _updatedownloadtext and _cmd_downloadstory_click read it to know
        // which action the panel serves.
        mostCurrent._clv_recyclerstory._asview().setTag(actionName);
        mostCurrent._clv_recyclerstory._jumptoitem(0);
        _updatedownloadtext();
        return "";
    }

    /**
     * Starts the zip sub and returns its wrapper so callers can Wait For its complete event. It
     * completes with True only when the archiver reports "0".
     */
    public static Common.ResumableSubWrapper _fastcompressfiles(List filesToAdd, String zipPath) throws Exception {
        ResumableSub_FastCompressFiles rsub = new ResumableSub_FastCompressFiles(null, filesToAdd, zipPath);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _finish_storydownload() throws Exception {
        mostCurrent._pnl_storydownload.setVisible(false);
        return "";
    }

    /**
     * Returns this activity's static processBA as a JavaObject. The class prints as "class "
     * followed by its full name, and 6 is the length of that prefix, so what remains is exactly
     * the qualified name used for the static lookup.
     */
    public static JavaObject _getba() throws Exception {
        JavaObject mjo = new JavaObject();
        // Strip the "class " prefix from the class description
        mjo.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
        return mjo.GetFieldJO("processBA");
    }

    /**
     * Creates fresh, not-yet-bound wrappers for all view and helper fields of mostCurrent. It runs
     * on every creation, just before activity_create, whose LoadLayout then binds the view fields
     * to real views.
     */
    public static String _globals() throws Exception {
        mostCurrent._ultarc = new UltimateArchiver();
        mostCurrent._xui = new B4XViewWrapper.XUI();
        mostCurrent._sliders = new List();
        mostCurrent._ximagesliderigv21 = new ximagesliderigv2();
        mostCurrent._lblpauseplay = new LabelWrapper();
        mostCurrent._lblmute = new LabelWrapper();
        mostCurrent._lbl_back = new LabelWrapper();
        mostCurrent._lbl_config_timer = new LabelWrapper();
        mostCurrent._pnl_storydownload = new PanelWrapper();
        mostCurrent._clv_recyclerstory = new customlistview();
        mostCurrent._btn_cancelstory = new material_button();
        mostCurrent._cmd_downloadstory = new material_button();
        mostCurrent._lbl_save = new LabelWrapper();
        mostCurrent._lbl_openwith = new LabelWrapper();
        mostCurrent._lbl_sharefile = new LabelWrapper();
        mostCurrent._mymainads = new th74admodule();
        mostCurrent._mybannerads = new AdViewWrapper();
        mostCurrent._dialogok = new dialog_material();
        mostCurrent._myfile = new fileutils();
        mostCurrent._pnl_storydownload = new PanelWrapper();
        mostCurrent._list_stories = new List();
        mostCurrent._story_image = new ImageViewWrapper();
        mostCurrent._pnl_itemstory = new PanelWrapper();
        mostCurrent._lbl_title_action = new LabelWrapper();
        mostCurrent._pnl_header = new PanelWrapper();
        mostCurrent._chk_selectall = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._zoomimageview1 = new zoomimageview();
        mostCurrent._animatedgifview1 = new AnimatedGifViewWrapper();
        mostCurrent._nt = new JavaObject();
        return "";
    }

    /**
     * Finishing the activity raises activity_pause with userClosed true, which also stops
     * autoplay.
     */
    public static String _lbl_back_click() throws Exception {
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Folder mode opens the image the slider shows, found by looking up the slider's current index
     * in _list_stories; this works because activity create adds to both lists in the same order.
     * Single-file modes open _current_imagesingle. The boolean is true here and false in
     * _lbl_sharefile_click, which is the only difference between those calls.
     */
    public static String _lbl_openwith_click() throws Exception {
        if (_curretformat.equals("folder")) {
            _tamdungneudangchay();
            Common.LogImpl("614811140", "chi mo anh hien tai", 0);
            Common.LogImpl("614811141",
                    BA.ObjectToString(mostCurrent._list_stories.Get(mostCurrent._ximagesliderigv21._currentindex)), 0);
            mostCurrent._myfile._opensharefilesubfolder(_current_folder, true,
                    BA.ObjectToString(mostCurrent._list_stories.Get(mostCurrent._ximagesliderigv21._currentindex)));
            Common.LogImpl("614811143", BA.NumberToString(act_pixviplayer.mostCurrent._ximagesliderigv21._currentindex),
                    0);
        }
        if (_curretformat.equals("gif") || _curretformat.equals("normalphoto")) {
            act_pixviplayer.mostCurrent._myfile._opensharefile(true, _current_imagesingle);
        }
        return "";
    }

    /**
     * Folder mode stops autoplay and opens the selection panel, with every story listed under the
     * "Save ZIP of images" action. Single-file modes go straight to the save-as flow for the file
     * at the root of the internal directory.
     */
    public static String _lbl_save_click() throws Exception {
        if (_curretformat.equals("folder")) {
            _tamdungneudangchay();
            mostCurrent._pnl_storydownload.SetVisibleAnimated(200, true);
            mostCurrent._pnl_storydownload.BringToFront();
            _downloadstory(mostCurrent._list_stories, "Save ZIP of images");
        }
        if (_curretformat.equals("gif") || _curretformat.equals("normalphoto")) {
            _savefileupdate(File.getDirInternal(), _current_imagesingle);
        }
        return "";
    }

    /**
     * Same structure as _lbl_save_click, with the "Share ZIP of images" action. Single files are
     * shared through fileutils instead of being saved.
     */
    public static String _lbl_sharefile_click() throws Exception {
        if (_curretformat.equals("folder")) {
            _tamdungneudangchay();
            mostCurrent._pnl_storydownload.SetVisibleAnimated(200, true);
            mostCurrent._pnl_storydownload.BringToFront();
            _downloadstory(mostCurrent._list_stories, "Share ZIP of images");
        }
        if (_curretformat.equals("gif") || _curretformat.equals("normalphoto")) {
            mostCurrent._myfile._opensharefile(false, _current_imagesingle);
        }
        return "";
    }

    public static String _lblpauseplay_click() throws Exception {
        // The label shows the pause glyph while autoplay is running
        if (mostCurrent._lblpauseplay.getText().equals(BA.ObjectToString(Common.Chr(57396)))) {
            mostCurrent._ximagesliderigv21._pause_autoplay();
            // After pausing, the label switches to the other glyph. These two code points are the
            // only texts this code sets, so any other text also falls into the else branch and
            // turns autoplay on.
            mostCurrent._lblpauseplay.setText(BA.ObjectToCharSequence(Common.Chr(57399)));
        } else {
            mostCurrent._ximagesliderigv21._enable_autoplay();
            mostCurrent._lblpauseplay.setText(BA.ObjectToCharSequence(Common.Chr(57396)));
        }
        return "";
    }

    /**
     * Resets the static mode fields to empty. An empty _curretformat matches no mode in activity
     * create, so these fields have to be set again before the viewer is shown.
     */
    public static String _process_globals() throws Exception {
        _ion = new JavaObject();
        _curretformat = "";
        _current_folder = "";
        _current_imagesingle = "";
        return "";
    }

    /**
     * Starts the save-as sub and returns its wrapper for Wait For. It completes with True after
     * the copy, or False when the picker does not return OK.
     */
    public static Common.ResumableSubWrapper _saveas(File.InputStreamWrapper source, String mimeType, String title)
            throws Exception {
        ResumableSub_SaveAs rsub = new ResumableSub_SaveAs(null, source, mimeType, title);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Saves a file taken from the given folder through the document picker; the sub reports the
     * outcome with a toast.
     */
    public static void _savefileupdate(String folder, String fileName) throws Exception {
        new ResumableSub_SaveFileUpdate(null, folder, fileName).resume(processBA, null);
    }

    /**
     * Same as _savefileupdate, but the file is read from the internal cache directory, where
     * _xulyfilenen writes its zip.
     */
    public static void _savefileupdatezip(String fileName) throws Exception {
        new ResumableSub_SaveFileUpdateZIP(null, fileName).resume(processBA, null);
    }

    /**
     * The label is set to the action the next toggle will perform, so it reads "Unselect all" once
     * every row is checked.
     */
    public static String _select_all() throws Exception {
        mostCurrent._chk_selectall.setText(BA.ObjectToCharSequence("Unselect all"));
        int last = mostCurrent._clv_recyclerstory._getsize() - 1;
        for (int index = 0; index <= last; index++) {
            ((CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(),
                    (CheckBox) ((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._clv_recyclerstory._getpanel(index).GetView(0).getObject())).GetView(1)
                    .getObject())).setChecked(true);
        }
        return "";
    }

    public static void _setup_initmyads() throws Exception {
        new ResumableSub_Setup_InitMyAds(null).resume(processBA, null);
    }

    /**
     * Builds a proxy that implements IOnActivityResult and raises "ion" events, keeps it in _ion,
     * and calls processBA.startActivityForResult by reflection. ResumableSub_SaveAs waits for the
     * resulting ion_event and reads the result code from args[0] and the intent from args[1].
     */
    public static String _startactivityforresult(IntentWrapper intent) throws Exception {
        JavaObject jo = _getba();
        _ion = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                jo.CreateEvent(processBA, "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null));
        jo.RunMethod("startActivityForResult", new Object[]{_ion.getObject(), intent.getObject()});
        return "";
    }

    /**
     * Uses the same pause-glyph test as _lblpauseplay_click but only ever pauses. Calling it when
     * autoplay is already paused changes nothing.
     */
    public static String _tamdungneudangchay() throws Exception {
        if (mostCurrent._lblpauseplay.getText().equals(BA.ObjectToString(Common.Chr(57396)))) {
            mostCurrent._ximagesliderigv21._pause_autoplay();
            mostCurrent._lblpauseplay.setText(BA.ObjectToCharSequence(Common.Chr(57399)));
        }
        return "";
    }

    public static String _unselect_all() throws Exception {
        mostCurrent._chk_selectall.setText(BA.ObjectToCharSequence("Select all"));
        int last = mostCurrent._clv_recyclerstory._getsize() - 1;
        for (int index = 0; index <= last; index++) {
            ((CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(),
                    (CheckBox) ((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._clv_recyclerstory._getpanel(index).GetView(0).getObject())).GetView(1)
                    .getObject())).setChecked(false);
        }
        return "";
    }

    public static String _update_story_download(int index, int total) throws Exception {
        return "";
    }

    /**
     * Counts the checked rows, hides the download button when none are checked, and otherwise
     * labels it with the action and the count. Select-all is kept in step with the count.
     */
    public static String _updatedownloadtext() throws Exception {
        int last = mostCurrent._clv_recyclerstory._getsize() - 1;
        int selected = 0;
        for (int index = 0; index <= last; index++) {
            CompoundButtonWrapper.CheckBoxWrapper checkBox = (CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(),
                    (CheckBox) ((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                    (ViewGroup) mostCurrent._clv_recyclerstory._getpanel(index).GetView(0).getObject())).GetView(1)
                    .getObject());
            if (checkBox.getChecked()) {
                // The button's tag ends up holding the tag of the last checked row in list order.
                mostCurrent._cmd_downloadstory._getbase().setTag(checkBox.getTag());
                selected++;
            }
        }
        if (selected == 0) {
            mostCurrent._cmd_downloadstory._setvisible(false);
            mostCurrent._chk_selectall.setText(BA.ObjectToCharSequence("Select all"));
            mostCurrent._chk_selectall.setChecked(false);
        } else {
            // With the tag "Save ZIP of images", 3 checked rows and 10 stories, the button reads
            // "Save ZIP of images (3/10)".
            mostCurrent._cmd_downloadstory._settext(BA.ObjectToString(mostCurrent._clv_recyclerstory._asview().getTag())
                    + " (" + BA.NumberToString(selected) + "/" + BA.NumberToString(mostCurrent._list_stories.getSize()) + ")");
            mostCurrent._cmd_downloadstory._setvisible(true);
        }
        // When every story is checked, select-all shows checked with "Unselect all", even when the
        // user checked the rows one by one.
        if (selected == mostCurrent._list_stories.getSize()) {
            Common.LogImpl("615204371", "Da chon tat ca", 0);
            mostCurrent._chk_selectall.setText(BA.ObjectToCharSequence("Unselect all"));
            mostCurrent._chk_selectall.setChecked(true);
        }
        return "";
    }

    /**
     * A single tap on the slider toggles autoplay exactly as pressing the pause/play label does.
     */
    public static String _ximagesliderigv21_singletap(int index, Object value) throws Exception {
        Common.LogImpl("614483458", BA.ObjectToString(value), 0);
        _lblpauseplay_click();
        return "";
    }

    /**
     * Starts the zip-then-save-or-share sub; the call returns at the sub's first wait, before the
     * zip exists.
     */
    public static void _xulyfilenen(String folderName, List imageFiles, boolean save) throws Exception {
        new ResumableSub_XuLyFileNen(null, folderName, imageFiles, save).resume(processBA, null);
    }

    /**
     * Each toast helper is public because resumable subs call it by name through _nt.RunMethod;
     * renaming one breaks those calls at runtime without a compile error.
     */
    public void showToastsuccess(String message) {
        Toasty.success(this, message).show();
    }

    public void showToasterror(String message) {
        Toasty.error(this, message).show();
    }

    public void showToastnormal(String message) {
        Toasty.normal(this, message).show();
    }

    public void showToastwarning(String message) {
        Toasty.warning(this, message).show();
    }

    public void showToastinfo(String message) {
        Toasty.info(this, message).show();
    }

    // Event signatures awaited by the resumable subs below
    public static void _complete(boolean success, List files) throws Exception {}

    public static void _ion_event(String methodName, Object[] args) throws Exception {}

    public static void _mobileads_ready() throws Exception {}

    public static void _ultarc_result(String key, String value) throws Exception {}

    /**
     * Activity create calls this by name through _nt to hand the activity instance to the material
     * dialog's initializer.
     */
    public Activity getthis() {
        return this;
    }

    /**
     * Polls every 5 ms until the layout has a non-zero width, then writes the measured width and
     * height into its layout params and runs afterFirstLayout once. It stops early when that has
     * already happened or when no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (act_pixviplayer.afterFirstLayout || act_pixviplayer.mostCurrent == null) {
                return;
            }
            if (act_pixviplayer.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            act_pixviplayer.mostCurrent.layout.getLayoutParams().height = act_pixviplayer.mostCurrent.layout.getHeight();
            act_pixviplayer.mostCurrent.layout.getLayoutParams().width = act_pixviplayer.mostCurrent.layout.getWidth();
            act_pixviplayer.afterFirstLayout = true;
            act_pixviplayer.mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Raises "<eventName>_click" with the item's title as the sender; the name is already
     * lower-cased by onCreateOptionsMenu.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            act_pixviplayer.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Raises activity_keypress and interprets the answer. True or null counts as handled. False on
     * Back finishes the activity and counts as handled. False on any other key reports the key as
     * unhandled.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * For example, Back with the selection panel visible gets true from _activity_keypress and
         * only hides the panel, while Back with the panel hidden gets false and closes the
         * activity.
         */
        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) act_pixviplayer.processBA.raiseEvent2(act_pixviplayer.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    act_pixviplayer.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a finished activity alive. It
     * raises resume only when that activity is still the current one.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            act_pixviplayer current = act_pixviplayer.mostCurrent;
            if (current != null && current == activity.get()) {
                act_pixviplayer.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (act_pixviplayer) Resume **");
                if (current == act_pixviplayer.mostCurrent) {
                    act_pixviplayer.processBA.raiseEvent(current._activity, "activity_resume", null);
                }
            }
        }
    }

    /**
     * Sets up the screen, then shows the mode in _curretformat. Flow: state 0 loads the layout and
     * starts ads; 1 branches to folder (3) or skips to 8; 3 waits for ListFilesAsync and resumes
     * at 27; the loop runs 28, 6, 29 per file; 7 hands the items to the slider; 8/10/13 show a
     * GIF; 17/19/22 show a photo; 26 ends.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        /**
         * Loop bounds for the folder loop. With 3 files, limit18 is 2 and _i takes 0, 1 and 2; at
         * 3 the test in state 28 sends control to state 7.
         */
        int limit18;
        int step18;
        _slidercontainer _sc = null;
        boolean _success = false;
        List _files = null;
        int _i = 0;
        act_pixviplayer parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(act_pixviplayer parent, boolean firstTime) {
            this.parent = parent;
            _firsttime = firstTime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                {
                                    state = 1;
                                    // The context must be set before the next call, which asks it
                                    // for the activity through getthis.
                                    act_pixviplayer.mostCurrent._nt.InitializeContext(act_pixviplayer.processBA);
                                    act_pixviplayer.mostCurrent._dialogok._initialize(act_pixviplayer.processBA,
                                            (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                            act_pixviplayer.mostCurrent._nt.RunMethod("getthis", (Object[]) Common.Null)),
                                            act_pixviplayer._getba());
                                    // Existing views are removed before layout_multiphotoviewer is
                                    // loaded, so the view fields bind to the new layout.
                                    act_pixviplayer.mostCurrent._activity.RemoveAllViews();
                                    act_pixviplayer.mostCurrent._activity.LoadLayout("layout_multiphotoviewer",
                                            act_pixviplayer.mostCurrent.activityBA);
                                    act_pixviplayer.mostCurrent._myfile._initialize(act_pixviplayer.processBA);
                                    // Ad setup returns at its own wait, so this sub carries on
                                    // without waiting for ads.
                                    act_pixviplayer._setup_initmyads();
                                    continue;
                                }
                            case 1:
                                state = 8;
                                if (act_pixviplayer._curretformat.equals("folder")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                {
                                    state = 4;
                                    act_pixviplayer.mostCurrent._list_stories.Initialize();
                                    act_pixviplayer.mostCurrent._ximagesliderigv21._current_folder_chua_image = act_pixviplayer._current_folder;
                                    act_pixviplayer.mostCurrent._sliders.Initialize();
                                    act_pixviplayer.mostCurrent._sliders.Clear();
                                    _sc = new _slidercontainer();
                                    _sc.Initialize();
                                    _sc.slider = act_pixviplayer.mostCurrent._ximagesliderigv21;
                                    _sc.slider._setactivityhasactionbar(false);
                                    _sc.items.Initialize();
                                    // Resumes at state 27 once the listing's complete event
                                    // arrives, with the success flag in result[0] and the file
                                    // list in result[1].
                                    Common.WaitFor("complete", act_pixviplayer.processBA, this,
                                            File.ListFilesAsync(act_pixviplayer.processBA,
                                            File.getDirInternal() + "/" + act_pixviplayer._current_folder));
                                    state = 27;
                                    return;
                                }
                            case 4:
                                state = 7;
                                this.step18 = 1;
                                // An empty folder gives limit18 = -1, so the loop is skipped and
                                // the slider receives an empty item list.
                                limit18 = _files.getSize() - 1;
                                _i = 0;
                                state = 28;
                                continue;
                            case 6:
                                {
                                    state = 29;
                                    // Each slider item is a map holding the folder name under
                                    // "data" and the file name under "image"; the name is also
                                    // appended to _list_stories at the same position.
                                    _sc.items.Add(Common.createMap(new Object[]{"data", act_pixviplayer._current_folder,
                                            "image", _files.Get(_i)}).getObject());
                                    act_pixviplayer.mostCurrent._list_stories.Add(_files.Get(_i));
                                    continue;
                                }
                            case 7:
                                {
                                    state = 8;
                                    _sc.slider._setitems(_sc.items);
                                    _sc.slider._setzoompanel((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                            act_pixviplayer.mostCurrent._activity.getObject()));
                                    act_pixviplayer.mostCurrent._sliders.Add(_sc);
                                    // The slider starts paused and the zoom and GIF views are
                                    // hidden, so only the slider and its pause/play label are
                                    // shown.
                                    act_pixviplayer.mostCurrent._ximagesliderigv21._pause_autoplay();
                                    act_pixviplayer.mostCurrent._ximagesliderigv21._mbase.setVisible(true);
                                    act_pixviplayer.mostCurrent._lblpauseplay.setVisible(true);
                                    act_pixviplayer.mostCurrent._animatedgifview1.setVisible(false);
                                    act_pixviplayer.mostCurrent._zoomimageview1._mbase.setVisible(false);
                                    continue;
                                }
                            case 8:
                                state = 17;
                                if (act_pixviplayer._curretformat.equals("gif")) {
                                    state = 10;
                                }
                                continue;
                            case 10:
                                state = 11;
                                act_pixviplayer.mostCurrent._ximagesliderigv21._mbase.setVisible(false);
                                act_pixviplayer.mostCurrent._lblpauseplay.setVisible(false);
                                act_pixviplayer.mostCurrent._animatedgifview1.setVisible(true);
                                act_pixviplayer.mostCurrent._zoomimageview1._mbase.setVisible(false);
                                continue;
                            case 11:
                                state = 16;
                                // catchState 15 means a failure while loading the GIF resumes at
                                // state 15, with the error stored by setLastException, and the sub
                                // then continues at 17 instead of throwing.
                                catchState = 15;
                                state = 13;
                                continue;
                            case 13:
                                {
                                    state = 16;
                                    catchState = 15;
                                    act_pixviplayer.mostCurrent._animatedgifview1.Load(File.getDirInternal(), act_pixviplayer._current_imagesingle, false);
                                    continue;
                                }
                            case 15:
                                state = 16;
                                catchState = 0;
                                continue;
                            case 16:
                                state = 17;
                                catchState = 0;
                                continue;
                            case 17:
                                state = 26;
                                if (act_pixviplayer._curretformat.equals("normalphoto")) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                {
                                    state = 20;
                                    act_pixviplayer.mostCurrent._ximagesliderigv21._mbase.setVisible(false);
                                    act_pixviplayer.mostCurrent._lblpauseplay.setVisible(false);
                                    act_pixviplayer.mostCurrent._animatedgifview1.setVisible(false);
                                    act_pixviplayer.mostCurrent._zoomimageview1._mbase.setVisible(true);
                                    act_pixviplayer.mostCurrent._zoomimageview1._pnlbackground.setColor(Common.Colors.Transparent);
                                    continue;
                                }
                            case 20:
                                state = 25;
                                catchState = 24;
                                state = 22;
                                continue;
                            case 22:
                                {
                                    state = 25;
                                    catchState = 24;
                                    // The bitmap is loaded resized to the full screen width and
                                    // height, which are 100% of each axis; the final true keeps
                                    // its aspect ratio. A failure lands in state 24 and is
                                    // recorded the same way as for the GIF.
                                    act_pixviplayer.mostCurrent._zoomimageview1._setbitmap(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirInternal(),
                                            act_pixviplayer._current_imagesingle,
                                            Common.PerXToCurrent(100.0F, act_pixviplayer.mostCurrent.activityBA),
                                            Common.PerYToCurrent(100.0F, act_pixviplayer.mostCurrent.activityBA), true));
                                    continue;
                                }
                            case 24:
                                state = 25;
                                catchState = 0;
                                continue;
                            case 25:
                                state = 26;
                                catchState = 0;
                                continue;
                            case 26:
                                state = -1;
                                continue;
                            case 27:
                                state = 4;
                                // result[0] and result[1] come from the complete event raised for
                                // the ListFilesAsync call in state 3.
                                _success = (Boolean) result[0];
                                _files = (List) result[1];
                                continue;
                            case 28:
                                {
                                    state = 7;
                                    // The test covers both step directions; here step18 is always
                                    // 1, so only the upward form applies.
                                    if (step18 > 0 && _i <= limit18 || step18 < 0 && _i >= limit18) {
                                        state = 6;
                                    }
                                    continue;
                                }
                            case 29:
                                state = 28;
                                _i += this.step18;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With catchState 0 the error propagates to the caller; otherwise the state
                    // machine jumps to the handler state and keeps running.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    act_pixviplayer.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Zips the given files into one archive. State 0 builds the archive command and runs it
     * asynchronously, then waits for ultarc_result. State 7 stores the key and value, state 1
     * compares the value with "0", and the sub returns True (state 3) or False (state 5).
     */
    public static class ResumableSub_FastCompressFiles extends BA.ResumableSub {
        String _cmd = "";
        String _key = "";
        String _value = "";
        act_pixviplayer parent;
        List _filestoadd;
        String _pathandfilezipsave;

        public ResumableSub_FastCompressFiles(act_pixviplayer parent, List filesToAdd, String zipPath) {
            this.parent = parent;
            _filestoadd = filesToAdd;
            _pathandfilezipsave = zipPath;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                int state = this.state;
                if (state == -1) {
                    break;
                }
                if (state != 0) {
                    if (state != 1) {
                        if (state != 3) {
                            if (state != 5) {
                                if (state != 6) {
                                    if (state != 7) {
                                        continue;
                                    }
                                    this.state = 1;
                                    _key = (String) result[0];
                                    _value = (String) result[1];
                                    continue;
                                }
                                this.state = -1;
                                continue;
                            }
                            this.state = 6;
                            Common.ReturnFromResumableSub(this, false);
                            return;
                        }
                        this.state = 6;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    }
                    this.state = 6;
                    // The archiver reports "0" on success
                    if (_value.equals(BA.NumberToString(0))) {
                        this.state = 3;
                        continue;
                    }
                    this.state = 5;
                    continue;
                }
                this.state = 1;
                _cmd = UltimateArchiver.CompressFilesCmd("ZIP", _filestoadd, _pathandfilezipsave, 9, "");
                // The event prefix "UltArc" is what makes the archiver's result arrive as the
                // ultarc_result event awaited next.
                act_pixviplayer.mostCurrent._ultarc.RunCommandAsync(act_pixviplayer.processBA, _cmd, "UltArc");
                Common.WaitFor("ultarc_result", act_pixviplayer.processBA, this, null);
                this.state = 7;
                return;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    /**
     * Lets the user choose where to save a stream. State 0 opens a CREATE_DOCUMENT picker and
     * waits for ion_event; state 5 stores its arguments; state 1 checks the result code. On OK
     * (state 3) the picked URI is opened through the content resolver, the source is copied into
     * it and True is returned. Otherwise (state 4) the source is closed and False is returned.
     */
    public static class ResumableSub_SaveAs extends BA.ResumableSub {
        IntentWrapper _intent = null;
        String _methodname = "";
        Object[] _args = null;
        IntentWrapper _result = null;
        JavaObject _jo = null;
        JavaObject _ctxt = null;
        File.OutputStreamWrapper _out = null;
        act_pixviplayer parent;
        File.InputStreamWrapper _source;
        String _mimetype;
        String _title;

        public ResumableSub_SaveAs(act_pixviplayer parent, File.InputStreamWrapper source, String mimeType, String title) {
            this.parent = parent;
            _source = source;
            _mimetype = mimeType;
            _title = title;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                int state = this.state;
                if (state == -1) {
                    break;
                }
                if (state != 0) {
                    if (state != 1) {
                        if (state != 3) {
                            if (state != 4) {
                                if (state != 5) {
                                    continue;
                                }
                                this.state = 1;
                                _methodname = (String) result[0];
                                _args = (Object[]) result[1];
                                continue;
                            }
                            this.state = -1;
                            _source.Close();
                            Common.ReturnFromResumableSub(this, false);
                            return;
                        }
                        this.state = 4;
                        _result = new IntentWrapper();
                        _result = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
                                (Intent) _args[1]);
                        _jo = new JavaObject();
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _result.getObject());
                        _ctxt = new JavaObject();
                        _out = new File.OutputStreamWrapper();
                        _out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(),
                                (OutputStream) _ctxt.InitializeContext(act_pixviplayer.processBA)
                                .RunMethodJO("getContentResolver", (Object[]) Common.Null)
                                .RunMethod("openOutputStream",
                                new Object[]{_jo.RunMethod("getData", (Object[]) Common.Null)}));
                        // The copy runs synchronously on the calling thread, so a large file
                        // delays the UI until it finishes.
                        File.Copy2(_source.getObject(), _out.getObject());
                        _out.Close();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    }
                    this.state = 4;
                    // args[0] is the activity result code and args[1] the returned intent, whose
                    // data is the URI the user picked.
                    if (Activity.RESULT_OK == BA.ObjectToNumber(_args[0])) {
                        this.state = 3;
                    }
                    continue;
                }
                this.state = 1;
                _intent = new IntentWrapper();
                // OPENABLE limits the picker to locations that can be opened as a stream, which
                // the content-resolver call in state 3 needs.
                _intent.Initialize("android.intent.action.CREATE_DOCUMENT", "");
                _intent.AddCategory("android.intent.category.OPENABLE");
                Common.LogImpl("615728644", "Can phai test voi api moi", 0);
                _intent.PutExtra("android.content.extra.SHOW_ADVANCED", true);
                _intent.PutExtra("android.content.extra.FANCY", true);
                _intent.PutExtra("android.content.extra.SHOW_FILESIZE", true);
                _intent.PutExtra("android.intent.extra.TITLE", _title);
                _intent.SetType(_mimetype);
                act_pixviplayer._startactivityforresult(_intent);
                Common.WaitFor("ion_event", act_pixviplayer.processBA, this, null);
                this.state = 5;
                return;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    /**
     * Asks the user for a destination, copies the file there through _saveas, and reports success
     * or cancellation with a toast. Any exception inside the try region, such as a missing input
     * file, jumps to state 11 and ends the sub without a message, with the error stored by
     * setLastException.
     */
    public static class ResumableSub_SaveFileUpdate extends BA.ResumableSub {
        boolean _success = false;
        act_pixviplayer parent;
        String _current_folder_input;
        String _filename;

        public ResumableSub_SaveFileUpdate(act_pixviplayer parent, String folder, String fileName) {
            this.parent = parent;
            _current_folder_input = folder;
            _filename = fileName;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 12;
                                catchState = 11;
                                state = 3;
                                continue;
                            case 3:
                                {
                                    state = 4;
                                    catchState = 11;
                                    // _nt wraps the activity context, so this calls showToastinfo
                                    // on the activity by name.
                                    act_pixviplayer.mostCurrent._nt.RunMethod("showToastinfo",
                                            new Object[]{starter._loc._localize("Please select where to save file!")});
                                    Common.LogImpl("615794179",
                                            "tien hanh them vao trong thu muc cua ung dung nhe" + _filename, 0);
                                    // The input stream is opened before the picker appears; a
                                    // missing file fails here and takes the catch path, so no
                                    // picker is shown.
                                    Common.WaitFor("complete", act_pixviplayer.processBA, this,
                                            act_pixviplayer._saveas(File.OpenInput(_current_folder_input, _filename),
                                            "application/octet-stream", _filename));
                                    state = 13;
                                    return;
                                }
                            case 4:
                                state = 9;
                                // _success is the Boolean that _saveas returns, set in state 13.
                                if (_success) {
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                {
                                    state = 9;
                                    act_pixviplayer.mostCurrent._nt.RunMethod("showToastsuccess",
                                            new Object[]{starter._loc._localize("Successfull save!!")});
                                    Common.LogImpl("615794184", "Show xin rating o day", 0);
                                    continue;
                                }
                            case 8:
                                {
                                    state = 9;
                                    act_pixviplayer.mostCurrent._nt.RunMethod("showToastwarning",
                                            new Object[]{starter._loc._localize("Canceled saving!!")});
                                    continue;
                                }
                            case 9:
                                state = 12;
                                continue;
                            case 11:
                                state = 12;
                                catchState = 0;
                                continue;
                            case 12:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 13:
                                state = 4;
                                _success = (Boolean) result[0];
                                Common.LogImpl("615794181", "File saved successfully? " + BA.ObjectToString(_success),
                                        0);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    act_pixviplayer.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Same flow as ResumableSub_SaveFileUpdate, but the file is read from the internal cache
     * directory, where the zip from ResumableSub_XuLyFileNen is written.
     */
    public static class ResumableSub_SaveFileUpdateZIP extends BA.ResumableSub {
        boolean _success = false;
        act_pixviplayer parent;
        String _filename;

        public ResumableSub_SaveFileUpdateZIP(act_pixviplayer parent, String fileName) {
            this.parent = parent;
            _filename = fileName;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 12;
                                catchState = 11;
                                state = 3;
                                continue;
                            case 3:
                                {
                                    state = 4;
                                    catchState = 11;
                                    act_pixviplayer.mostCurrent._nt.RunMethod("showToastinfo",
                                            new Object[]{starter._loc._localize("Please select where to save file!")});
                                    Common.LogImpl("615859717",
                                            "tien hanh them vao trong thu muc cua ung dung nhe" + _filename, 0);
                                    Common.WaitFor("complete", act_pixviplayer.processBA, this,
                                            act_pixviplayer._saveas(File.OpenInput(File.getDirInternalCache(),
                                            _filename), "application/octet-stream", _filename));
                                    state = 13;
                                    return;
                                }
                            case 4:
                                state = 9;
                                if (_success) {
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                {
                                    state = 9;
                                    act_pixviplayer.mostCurrent._nt.RunMethod("showToastsuccess",
                                            new Object[]{starter._loc._localize("Successfull save!!")});
                                    Common.LogImpl("615859723", "Show xin rating o day", 0);
                                    continue;
                                }
                            case 8:
                                {
                                    state = 9;
                                    act_pixviplayer.mostCurrent._nt.RunMethod("showToastwarning",
                                            new Object[]{starter._loc._localize("Canceled saving!!")});
                                    continue;
                                }
                            case 9:
                                state = 12;
                                continue;
                            case 11:
                                state = 12;
                                catchState = 0;
                                continue;
                            case 12:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 13:
                                state = 4;
                                _success = (Boolean) result[0];
                                Common.LogImpl("615859719", "File saved successfully? " + BA.ObjectToString(_success),
                                        0);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    act_pixviplayer.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * State 0 leaves the loop, initializes the main ad module, starts mobile-ads initialization
     * and waits for mobileads_ready with state 1. On resume, state 1 creates, places and loads the
     * banner, then sets -1 so the loop returns.
     */
    public static class ResumableSub_Setup_InitMyAds extends BA.ResumableSub {
        AdViewWrapper.MobileAdsWrapper _m = null;
        act_pixviplayer parent;

        public ResumableSub_Setup_InitMyAds(act_pixviplayer parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                int state = this.state;
                if (state == -1) {
                    return;
                }
                if (state == 0) {
                    // Breaking out on state 0 runs the setup code placed after the loop, which
                    // ends with the wait.
                    break;
                }
                if (state != 1) {
                    continue;
                }
                // Mobile ads are ready: add the banner centered below the header
                this.state = -1;
                Common.LogImpl("614221316", "After MobileAds_Ready", android.graphics.Color.MAGENTA);
                // The ad unit id comes from main; the view raises its events under the name
                // "MyBannerAds".
                act_pixviplayer.mostCurrent._mybannerads.Initialize2(act_pixviplayer.mostCurrent.activityBA, "MyBannerAds",
                        main._banner_unit_id, AdViewWrapper.SIZE_BANNER);
                // The banner is 320 dip wide, so it is centred by splitting the leftover width.
                // Example: a 1080 px screen at density 2.625 gives 320 dip = 840 px. That leaves
                // 240 px free, which puts the left edge at 120. The top edge is the header's bottom
                // (top + height), so the banner sits directly under the header.
                act_pixviplayer.mostCurrent._activity.AddView(act_pixviplayer.mostCurrent._mybannerads.getObject(),
                        (int) ((Common.PerXToCurrent(100.0F, act_pixviplayer.mostCurrent.activityBA)
                        - Common.DipToCurrent(320)) / 2.0),
                        act_pixviplayer.mostCurrent._pnl_header.getTop() + act_pixviplayer.mostCurrent._pnl_header.getHeight(),
                        Common.DipToCurrent(320), Common.DipToCurrent(50));
                act_pixviplayer.mostCurrent._mybannerads.LoadAd();
            }
            this.state = -1;
            act_pixviplayer.mostCurrent._mymainads._initialize(act_pixviplayer.processBA);
            _m = new AdViewWrapper.MobileAdsWrapper();
            // The sub comes back here only after the mobile-ads initialization raises
            // mobileads_ready.
            Common.WaitFor("mobileads_ready", act_pixviplayer.processBA, this, _m.Initialize(act_pixviplayer.processBA));
            this.state = 1;
        }
    }

    /**
     * Zips the chosen images into "<folder>.zip" in the internal cache, then either saves the zip
     * or shares it. States 1 and 3 remove an old zip; 4 compresses behind a progress dialog; 26
     * records the outcome; 9 reports failure and stops; 15 saves; 17 and 27 copy the zip for
     * sharing and build a SEND intent; 20 starts it, and failure there goes to 22.
     */
    public static class ResumableSub_XuLyFileNen extends BA.ResumableSub {
        boolean _thanhcong = false;
        boolean _zipsuccess = false;
        boolean _success = false;
        IntentWrapper _in = null;
        act_pixviplayer parent;
        String _tenfoldergoc;
        List _listfileanh;
        boolean _luuhaychiase;

        public ResumableSub_XuLyFileNen(act_pixviplayer parent, String folderName, List imageFiles, boolean save) {
            this.parent = parent;
            _tenfoldergoc = folderName;
            _listfileanh = imageFiles;
            _luuhaychiase = save;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                _thanhcong = false;
                                continue;
                            case 1:
                                {
                                    state = 4;
                                    // For folder "abc" the archive is cache/abc.zip; an existing
                                    // one is deleted first so the compressor writes a fresh file.
                                    if (File.Exists(File.getDirInternalCache(), _tenfoldergoc + ".zip")) {
                                        state = 3;
                                    }
                                    continue;
                                }
                            case 3:
                                {
                                    state = 4;
                                    File.Delete(File.getDirInternalCache(), _tenfoldergoc + ".zip");
                                    continue;
                                }
                            case 4:
                                {
                                    state = 5;
                                    act_pixviplayer.mostCurrent._dialogok._show_normal_dialog_progress(starter._loc._localize("Please wait for compress zip"));
                                    Common.WaitFor("complete", act_pixviplayer.processBA, this,
                                            act_pixviplayer._fastcompressfiles(_listfileanh,
                                            File.Combine(File.getDirInternalCache(), _tenfoldergoc + ".zip")));
                                    state = 26;
                                    return;
                                }
                            case 5:
                                state = 10;
                                // A failed zip hides any progress dialog, shows an error dialog
                                // and leaves the sub, so neither save nor share runs.
                                if (_zipsuccess) {
                                    state = 7;
                                    continue;
                                }
                                state = 9;
                                continue;
                            case 7:
                                state = 10;
                                _thanhcong = true;
                                continue;
                            case 9:
                                {
                                    state = 10;
                                    _thanhcong = false;
                                    Common.ProgressDialogHide();
                                    act_pixviplayer.mostCurrent._dialogok._sweetalert_dialog_error(starter._loc._localize("Error when compress ZIP!"));
                                    return;
                                }
                            case 10:
                                state = 25;
                                if (_thanhcong) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 24;
                                // true means save through the document picker; false means share
                                // through a SEND intent.
                                if (_luuhaychiase) {
                                    state = 15;
                                    continue;
                                }
                                state = 17;
                                continue;
                            case 15:
                                state = 24;
                                // Saving is not awaited here: _savefileupdatezip runs its own
                                // picker wait, and this sub finishes at once.
                                act_pixviplayer._savefileupdatezip(_tenfoldergoc + ".zip");
                                continue;
                            case 17:
                                {
                                    state = 18;
                                    act_pixviplayer.mostCurrent._dialogok._show_normal_dialog_progress(starter._loc._localize("Please wait..."));
                                    // The zip is copied into the provider's shared folder because
                                    // the share URI built in state 27 is taken from that provider.
                                    Common.WaitFor("complete", act_pixviplayer.processBA, this,
                                            File.CopyAsync(act_pixviplayer.processBA, File.getDirInternalCache(), _tenfoldergoc + ".zip",
                                            starter._provider._sharedfolder, _tenfoldergoc + ".zip"));
                                    state = 27;
                                    return;
                                }
                            case 18:
                                state = 23;
                                catchState = 22;
                                state = 20;
                                continue;
                            case 20:
                                state = 23;
                                catchState = 22;
                                // catchState 22 catches a failure to start the share intent and
                                // shows the "no apps" error; Sleep(0) then lets the sub finish
                                // through state 28.
                                Common.StartActivity(act_pixviplayer.processBA, _in.getObject());
                                Common.Sleep(act_pixviplayer.mostCurrent.activityBA, this, 0);
                                state = 28;
                                return;
                            case 22:
                                {
                                    state = 23;
                                    catchState = 0;
                                    act_pixviplayer.mostCurrent._dialogok._sweetalert_dialog_error(starter._loc._localize("Sorry no apps to share file!"));
                                    continue;
                                }
                            case 23:
                                state = 24;
                                catchState = 0;
                                continue;
                            case 24:
                                state = 25;
                                continue;
                            case 25:
                                state = -1;
                                continue;
                            case 26:
                                {
                                    state = 5;
                                    _zipsuccess = (Boolean) result[0];
                                    Common.LogImpl("616121867", "zip success " + BA.ObjectToString(_zipsuccess), 0);
                                    act_pixviplayer.mostCurrent._dialogok._close_normal_dialog_progress();
                                    continue;
                                }
                            case 27:
                                {
                                    state = 18;
                                    _success = (Boolean) result[0];
                                    Common.LogImpl("616121888", "Success: " + BA.ObjectToString(_success), 0);
                                    _in = new IntentWrapper();
                                    _in.Initialize("android.intent.action.SEND", "");
                                    _in.PutExtra("android.intent.extra.STREAM",
                                            starter._provider._getfileuri(_tenfoldergoc + ".zip"));
                                    // Grants the receiving app read access to the content URI,
                                    // which the SEND intent needs so the app can open the shared
                                    // zip.
                                    _in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    _in.SetType(act_pixviplayer.mostCurrent._myfile._travemimetype(_tenfoldergoc
                                            + ".zip"));
                                    act_pixviplayer.mostCurrent._dialogok._close_normal_dialog_progress();
                                    continue;
                                }
                            case 28:
                                state = 23;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    act_pixviplayer.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Pairs a slider with the list of item maps given to it. Initialize must run before use; it
     * creates a new slider, which activity create then replaces with the slider from the layout.
     */
    public static class _slidercontainer {
        public boolean IsInitialized;
        public List items;
        public ximagesliderigv2 slider;

        public void Initialize() {
            IsInitialized = true;
            slider = new ximagesliderigv2();
            items = new List();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
