package jalsator.pixiv.gif.image.batch.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Custom view that hosts a text input layout and its edit text, both inflated from XML. Taps on
 * the layout's start icon are forwarded to main as "<event name>_iconpaste_click".
 */
public class material_edittext extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is built once per class and shared by every instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call. Later calls reuse it but still rerun the class
        // globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.material_edittext");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are run through reflection; otherwise they are raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", material_edittext.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public int _defaultcolorconstant = 0;
public anywheresoftware.b4j.object.JavaObject _textinputlayout = null;
public anywheresoftware.b4j.object.JavaObject _textinputedittext = null;
public anywheresoftware.b4j.object.JavaObject _ntme = null;
public jalsator.pixiv.gif.image.batch.downloader.main _main = null;
public jalsator.pixiv.gif.image.batch.downloader.starter _starter = null;
public jalsator.pixiv.gif.image.batch.downloader.download_in_background _download_in_background = null;
public jalsator.pixiv.gif.image.batch.downloader.act_get_url_pixiv _act_get_url_pixiv = null;
public jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer _act_pixviplayer = null;
public jalsator.pixiv.gif.image.batch.downloader.common_utils _common_utils = null;
public jalsator.pixiv.gif.image.batch.downloader.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_meventname = "";
_mcallback = new Object();
_mbase = new anywheresoftware.b4a.objects.PanelWrapper();
_defaultcolorconstant = (int) (0xfff0f8ff);
_textinputlayout = new anywheresoftware.b4j.object.JavaObject();
_textinputedittext = new anywheresoftware.b4j.object.JavaObject();
_ntme = new anywheresoftware.b4j.object.JavaObject();
return "";
}
/**
 * The order matters. mBase must be set before the layout is inflated into it, and both views can
 * only be found after LoadXmlLayout. The hint goes through starter's localizator, so the starter
 * service must already have initialised it. TextSize comes from the designer properties and is
 * passed on as a float. The event name is copied into the listener here, so Initialize must run
 * first, and later changes to mEventName never reach the listener.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.object.XmlLayoutBuilder _xml = null;
 //BA.debugLineNum = 39;BA.debugLine="Public Sub DesignerCreateView (Base As Panel, Lbl A";
 //BA.debugLineNum = 40;BA.debugLine="mBase = Base";
_mbase = _base;
 //BA.debugLineNum = 41;BA.debugLine="mBase.Color = Colors.Transparent";
_mbase.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 // ntme wraps this class so that its Java methods can be called
_ntme = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
 //BA.debugLineNum = 45;BA.debugLine="Dim xml As XmlLayoutBuilder";
_xml = new anywheresoftware.b4a.object.XmlLayoutBuilder();
 //BA.debugLineNum = 46;BA.debugLine="xml.LoadXmlLayout(ba, mBase, \"material_editext\")";
_xml.LoadXmlLayout(ba,_mbase.getObject(),"material_editext");
 //BA.debugLineNum = 48;BA.debugLine="textinputlayout = GetViewXml(xml,mBase, \"mainedite";
_textinputlayout = _getviewxml(_xml,_mbase,"mainedittext");
 //BA.debugLineNum = 49;BA.debugLine="textinputedittext = GetViewXml(xml,mBase,\"maineditte";
_textinputedittext = _getviewxml(_xml,_mbase,"mainedittext_main");
 //BA.debugLineNum = 51;BA.debugLine="textinputedittext.RunMethod(\"setHint\", Array(loca";
_textinputedittext.RunMethod("setHint",new Object[]{(Object)(jalsator.pixiv.gif.image.batch.downloader.starter._loc._localize(("Please enter Pixiv here to download...")))});
 //BA.debugLineNum = 52;BA.debugLine="textinputedittext.RunMethod(\"setTextSize\", Array( B";
_textinputedittext.RunMethod("setTextSize",new Object[]{(Object)((float) BA.ObjectToNumber(_props.Get((Object)("TextSize"))))});
 // registers the start icon click listener of the text input layout
_ntme.RunMethod("set_paste_listener",new Object[]{_getba(),(Object)(_textinputlayout.getObject()),(Object)(_meventname)});
 //BA.debugLineNum = 57;BA.debugLine="End Sub";
return "";
}
/**
 * Wraps this instance and calls its getBA through reflection, returning the BA that the paste
 * listener raises its event on.
 */
public Object  _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _core = null;
 //BA.debugLineNum = 218;BA.debugLine="Public Sub getBa As Object";
_core = new anywheresoftware.b4j.object.JavaObject();
_core = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
 //BA.debugLineNum = 220;BA.debugLine="Return core.RunMethod(\"getBA\", Null)";
if (true) return _core.RunMethod("getBA",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLineNum = 221;BA.debugLine="End Sub";
return null;
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbase() throws Exception{
 //BA.debugLineNum = 71;BA.debugLine="Public Sub getBase As Panel";
 //BA.debugLineNum = 72;BA.debugLine="Return mBase";
if (true) return _mbase;
 //BA.debugLineNum = 73;BA.debugLine="End Sub";
return null;
}
public String  _gettext() throws Exception{
 //BA.debugLineNum = 183;BA.debugLine="Public Sub getText As String";
 //BA.debugLineNum = 184;BA.debugLine="Return textinputedittext.RunMethod(\"getText\", Null";
if (true) return BA.ObjectToString(_textinputedittext.RunMethod("getText",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
 //BA.debugLineNum = 185;BA.debugLine="End Sub";
return "";
}
/**
 * Looks the id up by name in the app resources, then searches for it under the base panel.
 * Android's findViewById gives null when no such view is there, and that null is wrapped as it is.
 */
public anywheresoftware.b4j.object.JavaObject  _getviewxml(anywheresoftware.b4a.object.XmlLayoutBuilder _xml,anywheresoftware.b4a.objects.PanelWrapper _base,String _id) throws Exception{
anywheresoftware.b4j.object.JavaObject _view = null;
int _viewid = 0;
 //BA.debugLineNum = 207;BA.debugLine="Private Sub GetViewXml(xml As XmlLayoutBuilder, Bas";
_view = new anywheresoftware.b4j.object.JavaObject();
_view = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _base.getObject());
 //BA.debugLineNum = 210;BA.debugLine="Dim viewid As Int : viewid = xml.GetResourceId(\"id";
_viewid = _xml.GetResourceId("id",_id);
 // looks up the view with the resource id inside the base panel
if (true) return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _view.RunMethod("findViewById",new Object[]{(Object)(_viewid)}));
 //BA.debugLineNum = 213;BA.debugLine="End Sub";
return null;
}
/**
 * Raised by the start icon listener with the event name captured at registration; this parameter
 * hides the field of the same name. The call always targets main, never the stored callback.
 */
public String  _iconpaste_click(String _meventname) throws Exception{
 //BA.debugLineNum = 190;BA.debugLine="Public Sub iconpaste_click(m_eventName As String)";
 //BA.debugLineNum = 191;BA.debugLine="Log(\"da button_ok day nhe2\")";
anywheresoftware.b4a.keywords.Common.LogImpl("69895937","da button_ok day nhe2",0);
 //BA.debugLineNum = 192;BA.debugLine="CallSubDelayed(main,m_eventName& \"_iconpaste_click";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,(Object)(_main.getObject()),_meventname+"_iconpaste_click");
 //BA.debugLineNum = 193;BA.debugLine="End Sub";
return "";
}
/**
 * Must run before DesignerCreateView, because the event name is captured there.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 64;BA.debugLine="Public Sub Initialize (Callback As Object, EventNam";
 //BA.debugLineNum = 65;BA.debugLine="mEventName = EventName";
_meventname = _eventname;
 //BA.debugLineNum = 66;BA.debugLine="mCallback = Callback";
_mcallback = _callback;
 //BA.debugLineNum = 67;BA.debugLine="End Sub";
return "";
}
public String  _settext(String _txt) throws Exception{
 //BA.debugLineNum = 177;BA.debugLine="Public Sub setText(txt As String)";
 //BA.debugLineNum = 178;BA.debugLine="textinputedittext.RunMethod(\"setText\",Array(txt))";
_textinputedittext.RunMethod("setText",new Object[]{(Object)(_txt)});
 //BA.debugLineNum = 179;BA.debugLine="End Sub";
return "";
}
/**
 * No sub is dispatched through this path; every name is reported as not found.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public void set_paste_listener(final anywheresoftware.b4a.BA ba,  com.google.android.material.textfield.TextInputLayout object,  final String eventname) { 
object.setStartIconOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                // Raised on the BA passed at registration, with the captured event name as the
                // only argument.
                ba.raiseEventFromDifferentThread(null,null,0,"iconpaste_click".toLowerCase(BA.cul), false, new Object[] {(Object)(eventname)});
        }});}
}
