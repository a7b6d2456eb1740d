/*
 * Hosts a progress view from an XML layout inside a panel created by the designer. _initialize
 * builds the BA state and stores the event name and callback. _designercreateview then takes the
 * base panel and clears its color. It inflates the "materialprocess" layout into the panel, finds
 * the "progressView_horizontal" view and passes the designer's five properties to it by
 * reflection. _setpercent sends a new value to that same view, so it works only after
 * _designercreateview has set _material_processview.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class beauty_processpercentview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is built only on the first call for an instance. The static htSubs map is filled from
     * the first instance's methods and reused by later instances. Each call then reruns
     * class_globals, so a second _initialize resets every field before the new event name and
     * callback are stored.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.beauty_processpercentview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", beauty_processpercentview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public int _defaultcolorconstant = 0;
public anywheresoftware.b4j.object.JavaObject _material_processview = null;
public jalsator.pixiv.gif.image.batch.downloader.main _main = null;
public jalsator.pixiv.gif.image.batch.downloader.starter _starter = null;
public jalsator.pixiv.gif.image.batch.downloader.download_in_background _download_in_background = null;
public jalsator.pixiv.gif.image.batch.downloader.act_get_url_pixiv _act_get_url_pixiv = null;
public jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer _act_pixviplayer = null;
public jalsator.pixiv.gif.image.batch.downloader.common_utils _common_utils = null;
public jalsator.pixiv.gif.image.batch.downloader.httputils2service _httputils2service = null;

public beauty_processpercentview() {}
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_defaultcolorconstant = (int) (0xfff0f8ff);
_material_processview = new anywheresoftware.b4j.object.JavaObject();
return "";
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.object.XmlLayoutBuilder _lb = null;
_mbase = _base;
// Making the base transparent leaves only the inflated layout visible inside the designer's panel.
_mbase.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_lb = new anywheresoftware.b4a.object.XmlLayoutBuilder();
_lb.LoadXmlLayout(ba,_mbase.getObject(),"materialprocess");
_material_processview = _getviewxml(_lb,_mbase,"progressView_horizontal");
// Each property is read from the designer map, turned into a number by ObjectToNumber, then cast:
// the three progress values become float and the two colors become int. These are the argument
// types the reflective setters are called with. Example: a CurrentProgress of 40 reaches
// setProgress as 40.0f.
_material_processview.RunMethod("setStartProgress",new Object[]{(Object)((float) (BA.ObjectToNumber(_props.Get((Object)("StartProgress")))))});
_material_processview.RunMethod("setEndProgress",new Object[]{(Object)((float) (BA.ObjectToNumber(_props.Get((Object)("EndProgress")))))});
_material_processview.RunMethod("setProgress",new Object[]{(Object)((float) (BA.ObjectToNumber(_props.Get((Object)("CurrentProgress")))))});
_material_processview.RunMethod("setStartColor",new Object[]{(Object)((int) (BA.ObjectToNumber(_props.Get((Object)("StartColor")))))});
_material_processview.RunMethod("setEndColor",new Object[]{(Object)((int) (BA.ObjectToNumber(_props.Get((Object)("EndColor")))))});
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbase() throws Exception{
return _mbase;
}
// Finds a view of the inflated XML layout by its resource id name.
public anywheresoftware.b4j.object.JavaObject  _getviewxml(anywheresoftware.b4a.object.XmlLayoutBuilder _lb,anywheresoftware.b4a.objects.PanelWrapper _p,String _name) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo_current = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
int _resid = 0;
_jo_current = new anywheresoftware.b4j.object.JavaObject();
_jo_current.setObject((android.view.View)(_p.getObject()));
_resid = _lb.GetResourceId("id",_name);
_jo = new anywheresoftware.b4j.object.JavaObject();
// findViewById searches the inflated panel for the resolved id. A name that is not in the layout
// gives null, and the returned JavaObject then wraps null.
_jo.setObject((android.view.View)(_jo_current.RunMethod("findViewById",new Object[]{(Object)(_resid)})));
return _jo;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _setpercent(float _newpercent) throws Exception{
// The float goes straight to setProgress with no range check here.
_material_processview.RunMethod("setProgress",new Object[]{(Object)(_newpercent)});
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub as not found, so this method dispatches no sub itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
