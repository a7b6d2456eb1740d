/*
 * Shows views supplied by the caller as Android dialog fragments, either as a bottom sheet or as a
 * full-screen transparent panel, and closes them by fragment tag. _initialize wraps this object in
 * a JavaObject and calls init through it, which stores the context and a BA. The B4A-facing subs
 * then reach open_* and close_* by method name through that wrapper, so _initialize must run
 * first. Each open creates a new fragment whose content is the given view and shows it under the
 * tag through the context's support fragment manager. Both fragment types report dismiss and
 * cancel as events raised through the stored BA.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class bottomsheet_material extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * This class declares its own ba field, so the BA built here is stored in that field. init
     * later replaces it with the object passed from _initialize.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.bottomsheet_material");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", bottomsheet_material.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public Context context;
public Activity activity;
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _bottomsheet_native = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _dummyview = null;
public jalsator.pixiv.gif.image.batch.downloader.main _main = null;
public jalsator.pixiv.gif.image.batch.downloader.starter _starter = null;
public jalsator.pixiv.gif.image.batch.downloader.download_in_background _download_in_background = null;
public jalsator.pixiv.gif.image.batch.downloader.act_get_url_pixiv _act_get_url_pixiv = null;
public jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer _act_pixviplayer = null;
public jalsator.pixiv.gif.image.batch.downloader.common_utils _common_utils = null;
public jalsator.pixiv.gif.image.batch.downloader.httputils2service _httputils2service = null;

public bottomsheet_material() {
}
public String  _class_globals() throws Exception{
_bottomsheet_native = new anywheresoftware.b4j.object.JavaObject();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_dummyview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
return "";
}
public String  _closebottompage(String _tag) throws Exception{
_bottomsheet_native.RunMethod("close_bottom_dialog",new Object[]{(Object)(_tag)});
return "";
}
public String  _closepanelpage(String _tag) throws Exception{
_bottomsheet_native.RunMethod("close_panel_dialog",new Object[]{(Object)(_tag)});
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _activity,anywheresoftware.b4j.object.JavaObject _b4ax) throws Exception{
innerInitialize(_ba);
// Wraps this instance so the native dialog methods below can be called through JavaObject.
_bottomsheet_native = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
// The second object reaches init, which casts it to BA. The first must be a FragmentActivity,
// because every open and close casts the stored context to one.
_bottomsheet_native.RunMethod("init",new Object[]{(Object)(_activity.getObject()),(Object)(_b4ax.getObject())});
return "";
}
public String  _showbottompage(anywheresoftware.b4a.objects.B4XViewWrapper _v,String _tag) throws Exception{
// The tag is what closebottompage later looks up. Showing two sheets under the same tag makes it
// unclear which one a close reaches.
_bottomsheet_native.RunMethod("open_bottom_dialog",new Object[]{(Object)(_v.getObject()),(Object)(_tag)});
return "";
}
public String  _showpanelpage(anywheresoftware.b4a.objects.B4XViewWrapper _v,String _tag) throws Exception{
_bottomsheet_native.RunMethod("open_panel_dialog",new Object[]{(Object)(_v.getObject()),(Object)(_tag)});
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

public void init(Context context,BA ba)
{
// This cast throws ClassCastException unless the context is an Activity.
activity  = (Activity)context;
this.context = context;
this.ba = ba;
}

public void open_bottom_dialog(View view ,String tag){
    // A new fragment is made on each call. show commits a fragment transaction, so the dialog
    // appears asynchronously, not before this method returns.
    BottomSheetFragment bottomSheet = new BottomSheetFragment(context,view,ba);
    bottomSheet.show(((FragmentActivity)context).getSupportFragmentManager(), tag);
    
}
 
public void open_panel_dialog(View view,String tag){
    PanelViewFragment panelView = new PanelViewFragment(context,view,ba);
    panelView.show(((FragmentActivity)context).getSupportFragmentManager(), tag);    
}
public void close_panel_dialog(String tag){
    // A tag with no fragment makes this a no-op. Both fragment types are DialogFragments, so this
    // method and close_bottom_dialog dismiss either kind in the same way.
    Fragment fragment = ((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag(tag);
   if(fragment != null){
     ((DialogFragment)fragment).dismiss();
   }
}

public void close_bottom_dialog(String tag){
    Fragment fragment = ((FragmentActivity)context).getSupportFragmentManager().findFragmentByTag(tag);
    if(fragment != null){
     ((DialogFragment)fragment).dismiss();    
    }
}
 
/**
 * A fragment that the framework recreates, after a rotation for example, has lost its view and
 * BA, so it closes without showing.
 */
static void closeIfRecreated(DialogFragment fragment, View view)
{
    if (view == null)
    {
        // Turning showsDialog off first stops the fragment from wrapping a null view in a dialog.
        // dismissAllowingStateLoss does not throw when state has already been saved.
        fragment.setShowsDialog(false);
        fragment.dismissAllowingStateLoss();
    }
}

public static final class BottomSheetFragment extends BottomSheetDialogFragment
{
    View view;
    BA ba;
    Context context;
    public BottomSheetFragment(Context context,View view, BA ba)
    {
        this.context = context;
        this.view = view;
        this.ba   = ba;
    }

    /** Used by the framework to recreate the fragment; see closeIfRecreated. */
    public BottomSheetFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a recreated instance, whose view field is null, is closed
        // before onCreateView can return null as its content.
        closeIfRecreated(this, view);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Returns the view given to the constructor instead of inflating one, so the caller builds
        // and owns the content.
        return this.view;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);
        // Raised with this fragment as the sender. Cancelling a dialog also dismisses it, so a
        // cancel produces bottomsheet_cancel and then this event.
        ba.raiseEventFromDifferentThread(this, null, 0,
						"bottomsheet_dimiss", false, new Object[0]);
    }
    
    @Override
    public void onCancel(DialogInterface dialog){
        super.onCancel(dialog);
    	ba.raiseEventFromDifferentThread(this, null, 0,
						"bottomsheet_cancel", false, new Object[0]);
    }
    
}



public static final class PanelViewFragment extends DialogFragment
{
    View view;
    BA ba;
    Context context;
    public PanelViewFragment(Context context,View view, BA ba)
    {
        this.context = context;
        this.view = view;
        this.ba   = ba;
    }

    /** Used by the framework to recreate the fragment; see closeIfRecreated. */
    public PanelViewFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        closeIfRecreated(this, view);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when showsDialog is off, as it is for a recreated instance; that
        // is why the null check is needed.
        if (dialog != null)
        {
            // Done in onStart, once the dialog's window exists. The panel fills the whole screen
            // with a transparent background around the view.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return this.view;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);
        // Follows the same event pattern as the bottom sheet, using panelview_ names. A cancel
        // raises panelview_cancel and then this event.
        ba.raiseEventFromDifferentThread(this, null, 0,
						"panelview_dimiss", false, new Object[0]);
    }
    
    @Override
    public void onCancel(DialogInterface dialog){
        super.onCancel(dialog);
    	ba.raiseEventFromDifferentThread(this, null, 0,
						"panelview_cancel", false, new Object[0]);
    }
}
}
