package jalsator.pixiv.gif.image.batch.downloader;

import android.graphics.Typeface;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import com.moos.navigation.BottomTabView;

/**
 * Custom view that inflates a bottom bar, fills it with tabs and forwards tab events to main as
 * "<event name>_..." subs.
 */
public class navigation_bar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call; the static sub table is filled once per class.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.navigation_bar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", navigation_bar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
 public anywheresoftware.b4a.keywords.Common __c = null;
public String _meventname = "";
public Object _mcallback = null;
public anywheresoftware.b4a.objects.PanelWrapper _mbase = null;
public int _defaultcolorconstant = 0;
public anywheresoftware.b4j.object.JavaObject _bottombarlayout = null;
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
_bottombarlayout = new anywheresoftware.b4j.object.JavaObject();
_ntme = new anywheresoftware.b4j.object.JavaObject();
return "";
}
/**
 * The order matters. The bar must be found in the inflated layout before make_bottom_nav adds tabs
 * to it. Animation and the current tab are set only after the tabs exist, and tab 0 is Home. The
 * font is loaded from assets on every call.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.object.XmlLayoutBuilder _xml = null;
 //BA.debugLineNum = 39;BA.debugLine="Public Sub DesignerCreateView (Base As Panel, Lbl A";
 //BA.debugLineNum = 40;BA.debugLine="mBase = Base";
_mbase = _base;
 //BA.debugLineNum = 41;BA.debugLine="mBase.Color = Colors.Transparent";
_mbase.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
 //BA.debugLineNum = 43;BA.debugLine="Dim xml As XmlLayoutBuilder";
_xml = new anywheresoftware.b4a.object.XmlLayoutBuilder();
 //BA.debugLineNum = 44;BA.debugLine="xml.LoadXmlLayout(ba, mBase, \"materialbottomnav\")";
_xml.LoadXmlLayout(ba,_mbase.getObject(),"materialbottomnav");
 //BA.debugLineNum = 46;BA.debugLine="bottombarlayout = GetViewXml(xml,mBase, \"materialb";
_bottombarlayout = _getviewxml(_xml,_mbase,"materialbottomnav");
 // ntme wraps this class so that its Java methods can be called
_ntme = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
 // builds the tabs of the bottom bar
_ntme.RunMethod("make_bottom_nav",new Object[]{_getba(),_bottombarlayout.getObject(),(Object)(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("lato_regular.ttf"))});
 //BA.debugLineNum = 50;BA.debugLine="bottombarlayout.RunMethod(\"animationEnable\", Array(";
_bottombarlayout.RunMethod("animationEnable",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
 //BA.debugLineNum = 51;BA.debugLine="bottombarlayout.RunMethod(\"setCurrentTab\", Array(0";
_bottombarlayout.RunMethod("setCurrentTab",new Object[]{(Object)(0)});
 //BA.debugLineNum = 53;BA.debugLine="End Sub";
return "";
}
/**
 * Returns this instance's BA through reflection; make_bottom_nav raises all tab events on it.
 */
public Object  _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _core = null;
 //BA.debugLineNum = 92;BA.debugLine="Public Sub getBa As Object";
_core = new anywheresoftware.b4j.object.JavaObject();
_core = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this);
 //BA.debugLineNum = 94;BA.debugLine="Return core.RunMethod(\"getBA\", Null)";
if (true) return _core.RunMethod("getBA",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLineNum = 95;BA.debugLine="End Sub";
return null;
}
public anywheresoftware.b4a.objects.PanelWrapper  _getbase() throws Exception{
 //BA.debugLineNum = 70;BA.debugLine="Public Sub getBase As Panel";
 //BA.debugLineNum = 71;BA.debugLine="Return mBase";
if (true) return _mbase;
 //BA.debugLineNum = 72;BA.debugLine="End Sub";
return null;
}
/**
 * Returns the bar's current tab position. With two tabs added, 0 is Home and 1 is Gallery.
 */
public int  _getcurrenttab() throws Exception{
 //BA.debugLineNum = 129;BA.debugLine="Public Sub getCurrentTab As Int";
 //BA.debugLineNum = 130;BA.debugLine="Return bottombarlayout.RunMethod(\"getCurrentTab\", N";
if (true) return (int)(BA.ObjectToNumber(_bottombarlayout.RunMethod("getCurrentTab",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
 //BA.debugLineNum = 131;BA.debugLine="End Sub";
return 0;
}
/**
 * Looks the id up by name in the app resources, then searches for it under the base panel. A
 * missing view comes back as a wrapped null.
 */
public anywheresoftware.b4j.object.JavaObject  _getviewxml(anywheresoftware.b4a.object.XmlLayoutBuilder _xml,anywheresoftware.b4a.objects.PanelWrapper _base,String _id) throws Exception{
anywheresoftware.b4j.object.JavaObject _view = null;
int _viewid = 0;
 //BA.debugLineNum = 135;BA.debugLine="Private Sub GetViewXml(xml As XmlLayoutBuilder, Bas";
_view = new anywheresoftware.b4j.object.JavaObject();
_view = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _base.getObject());
 //BA.debugLineNum = 138;BA.debugLine="Dim viewid As Int : viewid = xml.GetResourceId(\"id";
_viewid = _xml.GetResourceId("id",_id);
 // looks up the view with the resource id inside the base panel
if (true) return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _view.RunMethod("findViewById",new Object[]{(Object)(_viewid)}));
 //BA.debugLineNum = 141;BA.debugLine="End Sub";
return null;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 62;BA.debugLine="Public Sub Initialize (Callback As Object, EventNam";
 //BA.debugLineNum = 63;BA.debugLine="mEventName = EventName";
_meventname = _eventname;
 //BA.debugLineNum = 64;BA.debugLine="mCallback = Callback";
_mcallback = _callback;
 //BA.debugLineNum = 65;BA.debugLine="End Sub";
return "";
}
/**
 * Raised by the bar's onTabReselected callback. It logs "onTabReselected" and forwards the position
 * to main as "<event name>_ontabreselected".
 */
public String  _ontab_selected(int _position) throws Exception{
 //BA.debugLineNum = 107;BA.debugLine="private Sub ontab_selected(position As Int)";
 //BA.debugLineNum = 108;BA.debugLine="Log(\"onTabReselected\"&position)";
anywheresoftware.b4a.keywords.Common.LogImpl("610944513","onTabReselected"+BA.NumberToString(_position),0);
 //BA.debugLineNum = 109;BA.debugLine="CallSubDelayed2(main,mEventName&\"_ontabreselected\",";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_main.getObject()),_meventname+"_ontabreselected",(Object)(_position));
 //BA.debugLineNum = 110;BA.debugLine="End Sub";
return "";
}
/**
 * Raised by the bar's onTabSelected callback. Forwards the position to main as
 * "<event name>_onTabSelected".
 */
public String  _ontabselected(int _position) throws Exception{
 //BA.debugLineNum = 115;BA.debugLine="private Sub ontabselected(position As Int)";
 //BA.debugLineNum = 116;BA.debugLine="Log(\"onTabSelected\"&position)";
anywheresoftware.b4a.keywords.Common.LogImpl("611010049","onTabSelected"+BA.NumberToString(_position),0);
 //BA.debugLineNum = 117;BA.debugLine="CallSubDelayed2(main,mEventName&\"_onTabSelected\",po";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_main.getObject()),_meventname+"_onTabSelected",(Object)(_position));
 //BA.debugLineNum = 118;BA.debugLine="End Sub";
return "";
}
/**
 * Forwards the position the tab reported to main as "<event name>_onTabUnselected".
 */
public String  _ontabunselected(int _position) throws Exception{
 //BA.debugLineNum = 123;BA.debugLine="private Sub onTabUnselected(position As Int)";
 //BA.debugLineNum = 124;BA.debugLine="Log(\"onTabUnselected\"&position)";
anywheresoftware.b4a.keywords.Common.LogImpl("610878977","onTabUnselected"+BA.NumberToString(_position),0);
 //BA.debugLineNum = 125;BA.debugLine="CallSubDelayed2(main,mEventName&\"_onTabUnselected\",";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(_main.getObject()),_meventname+"_onTabUnselected",(Object)(_position));
 //BA.debugLineNum = 126;BA.debugLine="End Sub";
return "";
}
/**
 * Only positions 0 and 1 hold tabs, since make_bottom_nav adds just two.
 */
public String  _setcurrenttab(int _position) throws Exception{
 //BA.debugLineNum = 97;BA.debugLine="Public Sub setCurrentTab(position As Int) As String";
 //BA.debugLineNum = 98;BA.debugLine="bottombarlayout.RunMethod(\"setCurrentTab\", Array(p";
_bottombarlayout.RunMethod("setCurrentTab",new Object[]{(Object)(_position)});
 //BA.debugLineNum = 99;BA.debugLine="End Sub";
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Builds three tabs that share the same colours and font, then adds only Home and Gallery, so Home
 * is position 0 and Gallery position 1. tab_mine is built but never added. Events go to the BA
 * passed in, which hides the inherited field.
 */
public void  make_bottom_nav(final anywheresoftware.b4a.BA ba,  com.moos.navigation.BottomBarLayout object,  Typeface _font){
tab_home = new BottomTabView(ba.context);
tab_home.setTabIcon(R.drawable.home);
tab_home.setTabTitle("Home");
tab_home.setSelectedColor(0xFF0098FF);
tab_home.setUnselectedColor(android.graphics.Color.WHITE);
tab_home.getTabTextView().setTypeface(_font);
tab_look = new BottomTabView(ba.context);
tab_look.setTabIcon(R.drawable.folderok);
tab_look.setTabTitle("Gallery");
tab_look.setSelectedColor(0xFF0098FF);
tab_look.setUnselectedColor(android.graphics.Color.WHITE);
tab_look.getTabTextView().setTypeface(_font);
tab_mine = new BottomTabView(ba.context);
tab_mine.setTabIcon(R.drawable.setting);
tab_mine.setTabTitle("Settings");
tab_mine.setSelectedColor(0xFF0098FF);
tab_mine.setUnselectedColor(android.graphics.Color.WHITE);
tab_mine.getTabTextView().setTypeface(_font);
// only the Home and Gallery tabs are added to the bar
object.addTab(tab_home).addTab(tab_look).create(new com.moos.navigation.BottomBarLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(BottomTabView tabView) {
                // Each callback raises its sub with the tab position as the only argument.
                ba.raiseEventFromDifferentThread(null,null,0,"ontabselected", false, new Object[] {tabView.getTabPosition()});
            }

            @Override
            public void onTabUnselected(BottomTabView tabView) {
                ba.raiseEventFromDifferentThread(null,null,0,"onTabUnselected", false, new Object[] {tabView.getTabPosition()});
            }

            @Override
            public void onTabReselected(BottomTabView tabView) {
                ba.raiseEventFromDifferentThread(null,null,0,"ontab_selected", false, new Object[] {tabView.getTabPosition()});
            }
        });
}
/**
 * Kept as fields so the tabs outlive make_bottom_nav; each call replaces them.
 */
private BottomTabView tab_home,tab_look,tab_mine;
}
