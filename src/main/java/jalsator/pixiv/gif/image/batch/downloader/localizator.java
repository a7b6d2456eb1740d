/*
 * Loads translated UI strings for one language from a SQLite table, data(lang, key, value), and
 * rewrites text with them. _initialize must run first, because it opens the database (copying it
 * out of assets when needed) and chooses the language. It uses the device language, falling back
 * to "en" when the table has no rows for it, and then fills _strings through _loadstrings.
 * _localize, and the helpers for lists, numbered placeholders and panel views built on it, read
 * only that in-memory map. A change of language therefore needs _forcelocale, which reloads the
 * map.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class localizator extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA once and loads the sub table only once per class, since htSubs is
     * static. It then runs _class_globals, directly in shell mode or through raiseEvent2
     * otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.localizator");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", localizator.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.sql.SQL _sql = null;
public String _locale = "";
/**
 * Maps key to translated text for _locale; it is refilled as a whole by _loadstrings.
 */
public anywheresoftware.b4a.objects.collections.Map _strings = null;
public jalsator.pixiv.gif.image.batch.downloader.main _main = null;
public jalsator.pixiv.gif.image.batch.downloader.starter _starter = null;
public jalsator.pixiv.gif.image.batch.downloader.download_in_background _download_in_background = null;
public jalsator.pixiv.gif.image.batch.downloader.act_get_url_pixiv _act_get_url_pixiv = null;
public jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer _act_pixviplayer = null;
public jalsator.pixiv.gif.image.batch.downloader.common_utils _common_utils = null;
public jalsator.pixiv.gif.image.batch.downloader.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
_locale = "";
_strings = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Returns java.util.Locale.getDefault().getLanguage(), a bare language code such as "en" or "fr"
 * with no region part.
 */
public String  _findlocale() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("java.util.Locale");
return BA.ObjectToString(((anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)))).RunMethod("getLanguage",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
/**
 * The value is not checked against the table, so an unknown code leaves _strings empty, and
 * _localize then returns every input unchanged.
 */
public String  _forcelocale(String _loc) throws Exception{
_locale = _loc;
_loadstrings();
return "";
}
public String  _getlanguage() throws Exception{
return _locale;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _rootpath,String _dbfile) throws Exception{
innerInitialize(_ba);
// Assets are read-only, so the database is copied to the internal folder first.
if ((_rootpath).equals(anywheresoftware.b4a.keywords.Common.File.getDirAssets())) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_rootpath,_dbfile,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"language_translate.db");
_rootpath = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
_sql.Initialize(_rootpath,"language_translate.db",anywheresoftware.b4a.keywords.Common.False);
_strings.Initialize();
_locale = _findlocale();
// The count comes back as a string, so it is compared with "0". Example: device language "de" with
// no "de" rows gives "0" and switches to "en".
if ((_sql.ExecQuerySingleResult2("SELECT count(*) FROM data WHERE lang = ?",new String[]{_locale})).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("617760278","Locale not found: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_locale))+". Switching to 'en'.",0);
_locale = "en";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("617760281","Device locale: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_locale)),0);
_loadstrings();
return "";
}
/**
 * Clears the map before reading, so keys from a previous language don't survive. If a key appears
 * twice for one language, the last row read overwrites the earlier one.
 */
public String  _loadstrings() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_strings.Clear();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sql.ExecQuery2("SELECT key, value FROM data WHERE lang = ?",new String[]{_locale}));
while (_rs.NextRow()) {
_strings.Put(_rs.GetString2(0),(Object)(_rs.GetString2(1)));
 }
;
_rs.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("617891335","Found "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strings.getSize()))+" strings.",0);
return "";
}
public String  _localize(String _s) throws Exception{
// Keys in the table must be lowercase to match. When the text is missing, it is returned as it is.
return BA.ObjectToString(_strings.GetDefault((Object)(_s.toLowerCase()),(Object)(_s)));
}
/**
 * Walks every view under the panel recursively. EditText is a TextView, so an EditText gets both
 * its text (first branch) and its hint (second branch) translated. Texts and hints of 2 characters
 * or fewer are skipped. Example: "OK" is left as it is, while "Cancel" is looked up as "cancel".
 */
public String  _localizelayout(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _b = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _c = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.EditTextWrapper _edt = null;
anywheresoftware.b4a.BA.IterableList group4;
int index4;
int groupLen4;
_b = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_c = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_c = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
group4 = _p.GetAllViewsRecursive();
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_c.setObject((android.view.View)(group4.Get(index4)));
if (_c.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_c.getObject()));
if (_lbl.getText().length()>2) { 
_lbl.setText(BA.ObjectToCharSequence(_localize(_lbl.getText())));};
 };
if (_c.getObjectOrNull() instanceof android.widget.EditText) { 
_edt = new anywheresoftware.b4a.objects.EditTextWrapper();
_edt = (anywheresoftware.b4a.objects.EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_c.getObject()));
if (_edt.getHint().length()>2) { 
_edt.setHint(_localize(_edt.getHint()));};
 };
 }
;
return "";
}
/**
 * Returns a new list in the same order and leaves the input untouched. For an empty input the
 * limit is -1, the loop never runs, and an empty list comes back.
 */
public anywheresoftware.b4a.objects.collections.List  _localizelist(anywheresoftware.b4a.objects.collections.List _lj) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_lj.getSize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_l.Add((Object)(_localize(BA.ObjectToString(_lj.Get(_i)))));
 }
};
return _l;
}
/**
 * Translates the template first, then fills the placeholders in index order. Example: "{1} of {2}"
 * with [3, 10] gives "3 of 10". Because passes run in order, a value that itself contains "{2}" is
 * replaced by the later pass.
 */
public String  _localizeparams(String _s,anywheresoftware.b4a.objects.collections.List _lj) throws Exception{
int _i = 0;
_s = _localize(_s);
// Placeholders are numbered from 1: {1}, {2}, ...
{
final int step2 = 1;
final int limit2 = (int) (_lj.getSize()-1);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_s = _s.replace("{"+BA.NumberToString((_i+1))+"}",BA.ObjectToString(_lj.Get(_i)));
 }
};
return _s;
}
/**
 * Records the sender and always reports SubNotFound, so subs are resolved through the reflection
 * table instead.
 */
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
			return BA.SubDelegator.SubNotFound;
			
		
	}
}
