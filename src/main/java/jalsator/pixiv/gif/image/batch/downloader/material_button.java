/*
 * Custom view that places a native Android button, inflated from an XML layout, inside the
 * designer's base panel and forwards its clicks to a callback module. _initialize stores the
 * callback and event name. _designercreateview then inflates the button, sets its text through
 * starter._loc and attaches a click listener through setClickEvents. A click raises button_click,
 * which calls the callback's <event>_click sub delayed. Text and enabled state act on the native
 * button, so they rely on _designercreateview having run; visibility acts on the base panel.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class material_button extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.material_button");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", material_button.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public int _defaultcolorconstant = 0;
public anywheresoftware.b4j.object.JavaObject _nativebutton = null;
public anywheresoftware.b4j.object.JavaObject _ntme = null;
public jalsator.pixiv.gif.image.batch.downloader.main _main = null;
public jalsator.pixiv.gif.image.batch.downloader.starter _starter = null;
public jalsator.pixiv.gif.image.batch.downloader.download_in_background _download_in_background = null;
public jalsator.pixiv.gif.image.batch.downloader.act_get_url_pixiv _act_get_url_pixiv = null;
public jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer _act_pixviplayer = null;
public jalsator.pixiv.gif.image.batch.downloader.common_utils _common_utils = null;
public jalsator.pixiv.gif.image.batch.downloader.httputils2service _httputils2service = null;
/**
 * Receives the event name from the click listener. Example: event name "Save" calls "Save_click"
 * on the callback, queued to run after the current code rather than immediately.
 */
public String  _button_click(String _name) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_mcallback,_name+"_click");
return "";
}
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_defaultcolorconstant = (int) (0xfff0f8ff);
_nativebutton = new anywheresoftware.b4j.object.JavaObject();
_ntme = new anywheresoftware.b4j.object.JavaObject();
return "";
}
/**
 * The base panel is made transparent so only the inflated button shows. Type_Button "OKButton"
 * picks the "buttonmain" layout and any other value picks "buttontonal". The button is found by an
 * id with the same name as its layout, and the designer's TextValue is translated before it is
 * shown.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.object.XmlLayoutBuilder _xl = null;
_mbase = _base;
_mbase.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_xl = new anywheresoftware.b4a.object.XmlLayoutBuilder();
if ((_props.Get((Object)("Type_Button"))).equals((Object)("OKButton")) == false) { 
_xl.LoadXmlLayout(ba,_mbase.getObject(),"buttontonal");
_nativebutton = _getviewxml(_xl,_mbase,"buttontonal");
 }else {
_xl.LoadXmlLayout(ba,_mbase.getObject(),"buttonmain");
_nativebutton = _getviewxml(_xl,_mbase,"buttonmain");
 };
_nativebutton.RunMethod("setText",new Object[]{(Object)(starter._loc._localize(BA.ObjectToString(_props.Get((Object)("TextValue")))))});
_ntme = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
// setClickEvents is called by reflection on this instance, with this class's BA, so its event
// lands in _button_click.
_ntme.RunMethod("setClickEvents",new Object[]{_getba(),_nativebutton.getObject(),(Object)(_meventname)});
return "";
}
/**
 * Obtains this instance's BA by calling its getBA method through reflection.
 */
public Object  _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
return _jo.RunMethod("getBA",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbase() throws Exception{
return _mbase;
}
public boolean  _getenabled() throws Exception{
return BA.ObjectToBoolean(_nativebutton.RunMethod("isEnabled",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
public String  _gettext() throws Exception{
return BA.ObjectToString(_nativebutton.RunMethod("getText",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
/**
 * Resolves the id by name among the app's "id" resources and searches for it under the given
 * panel; the wrapper holds null if no such view exists there.
 */
public anywheresoftware.b4j.object.JavaObject  _getviewxml(anywheresoftware.b4a.object.XmlLayoutBuilder _xl,anywheresoftware.b4a.objects.PanelWrapper _p,String _viewname) throws Exception{
anywheresoftware.b4j.object.JavaObject _panelnative = null;
anywheresoftware.b4j.object.JavaObject _jres = null;
int _id = 0;
_panelnative = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _p.getObject());
_id = _xl.GetResourceId("id",_viewname);
_jres = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _panelnative.RunMethod("findViewById",new Object[]{(Object)(_id)}));
return _jres;
}
public boolean  _getvisible() throws Exception{
return _mbase.getVisible();
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_meventname = _eventname;
_mcallback = _callback;
return "";
}
public String  _setenabled(boolean _val) throws Exception{
_nativebutton.RunMethod("setEnabled",new Object[]{(Object)(_val)});
return "";
}
/**
 * Any failure, such as a call made before the native button exists, is stored as the last
 * exception and swallowed; _setenabled has no such guard. Unlike the designer text, this value is
 * not translated.
 */
public String  _settext(String _val) throws Exception{
try { 
_nativebutton.RunMethod("setText",new Object[]{(Object)(_val)});
 } 
       catch (Exception e7) {
			ba.setLastException(e7); };
return "";
}
public String  _setvisible(boolean _bvisible) throws Exception{
_mbase.setVisible(_bvisible);
return "";
}
// Invoked by name through JavaObject from DesignerCreateView.
public void  setClickEvents(final anywheresoftware.b4a.BA ba, android.widget.Button btn, final String eventName)
{
 btn.setOnClickListener(new View.OnClickListener() {
 public void onClick(View view)
 {

 // Posts button_click to this class's BA with the event name as its only argument.
 ba.raiseEventFromDifferentThread(null,null, 0, "button_click", false, new Object[] {eventName });

 }
 });
}
/**
 * Records the sender and always reports SubNotFound, so subs are resolved through the reflection
 * table.
 */
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
			
		
	}
}
