/*
 * Static helpers for file names, link extraction and help text. The name helpers split a path on
 * its last "/" and its last ".", and _getbasename is built on _getfilename. _refix_filename swaps
 * forbidden characters for "_". _getlistlinkfromstring and _checkispixivlink look for links in
 * text. _travecstexthelp assembles a styled CSBuilder from localized steps and three asset images,
 * all sized from one width.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import anywheresoftware.b4a.BA;

public class common_utils 
{
	/**
	 * The single static instance through which _travecstexthelp reaches the starter's localizer.
	 */
	private static common_utils mostCurrent = new common_utils();
		public anywheresoftware.b4a.keywords.Common __c = null;
public jalsator.pixiv.gif.image.batch.downloader.main _main = null;
public jalsator.pixiv.gif.image.batch.downloader.starter _starter = null;
public jalsator.pixiv.gif.image.batch.downloader.download_in_background _download_in_background = null;
public jalsator.pixiv.gif.image.batch.downloader.act_get_url_pixiv _act_get_url_pixiv = null;
public jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer _act_pixviplayer = null;
public jalsator.pixiv.gif.image.batch.downloader.httputils2service _httputils2service = null;
public static Object getObject() {
    // Calling this always throws a RuntimeException.
    throw new RuntimeException("Code module does not support this method.");
}
// Replaces characters that are not allowed in file names with "_".
public static String _refix_filename(anywheresoftware.b4a.BA _ba,String _name) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _ma = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_ma = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// The character class holds backslash, slash, colon, asterisk, question mark, double quote, both
// angle brackets and the pipe. replaceAll on the matcher replaces every match, not just the first.
// Example: "a/b:c?.gif" becomes "a_b_c_.gif".
_ma = anywheresoftware.b4a.keywords.Common.Regex.Matcher("[\\\\\\\\/:*?\\\"<>|]",_name);
_jo.setObject((java.lang.Object)(_ma.getObject()));
return BA.ObjectToString(_jo.RunMethod("replaceAll",new Object[]{(Object)("_")}));
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Takes the part after the last "/" and cuts it at the last ".". Example: "dir/a.b.gif" gives
 * "a.b". A name without a dot is returned whole.
 */
public static String _getbasename(anywheresoftware.b4a.BA _ba,String _f) throws Exception{
String _fullname = "";
_fullname = _getfilename(_ba,_f);
if (_fullname.lastIndexOf(".")<0) { 
if (true) return _fullname;};
return _fullname.substring((int) (0),_fullname.lastIndexOf("."));
}
public static String _getfileext(anywheresoftware.b4a.BA _ba,String _f) throws Exception{
// Returns everything after the last dot. With no dot, lastIndexOf gives -1 and the whole string
// comes back. Example: "x.tar.gz" gives "gz".
return _f.substring((int) (_f.lastIndexOf(".")+1),_f.length());
}
public static String _getfilename(anywheresoftware.b4a.BA _ba,String _f) throws Exception{
// With no "/", lastIndexOf gives -1 and the whole string comes back. Example: "a/b/c.gif" gives
// "c.gif".
return _f.substring((int) (_f.lastIndexOf("/")+1));
}
// Collects every http(s)/ftp or www link found in the text.
public static anywheresoftware.b4a.objects.collections.List  _getlistlinkfromstring(anywheresoftware.b4a.BA _ba,String _string_content) throws Exception{
anywheresoftware.b4a.objects.collections.List _returnlist = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
_returnlist = new anywheresoftware.b4a.objects.collections.List();
_returnlist.Initialize();
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// The pattern is case-insensitive and multiline, so ^ matches at the start of each line. A link
// can therefore begin at a line start or after any non-word character.
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher2("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\*$~@!:/{;']*)",anywheresoftware.b4a.keywords.Bit.Or(java.util.regex.Pattern.CASE_INSENSITIVE,java.util.regex.Pattern.MULTILINE),_string_content);
while ((_matcher.Find())) {
_returnlist.Add((Object)(_string_content.substring(_matcher.GetStart((int) (1)),_matcher.GetEnd((int) (0)))));
 };
return _returnlist;
}
public static boolean _checkispixivlink(anywheresoftware.b4a.BA _ba,String _url) throws Exception{
if ((_url.toLowerCase().contains("pixiv.net/"))) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
// Builds the styled help text with the step screenshots, sized from the view width.
public static anywheresoftware.b4a.objects.CSBuilder _travecstexthelp(anywheresoftware.b4a.BA _ba,int _view_width) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
anywheresoftware.b4a.objects.CSBuilder _bh = null;
int _limit_view_width = 0;
int _limit_height = 0;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_bh = new anywheresoftware.b4a.objects.CSBuilder();
_bh.Initialize().Size((int) (14)).Typeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("lato_regular.ttf")).Color(anywheresoftware.b4a.keywords.Common.Colors.White);
_bh.Alignment(android.text.Layout.Alignment.ALIGN_NORMAL).Append(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("1. Open Pixiv app and view any Illustrations/Manga/Novels you need download.")));
_bh.Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.CRLF));
// Images are capped at two thirds of the view width, and the height is that width scaled by
// 800/450. Example: a width of 900 gives 600 wide and 900*800/450/1.5 = 1066.67 high, which the
// int cast truncates to 1066.
_limit_view_width = (int) (_view_width/1.5);
_limit_height = (int) (_view_width*800/(double)450/1.5);
_bh.Alignment(android.text.Layout.Alignment.ALIGN_NORMAL).Append(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("2. Click \"Share\" button on right-top corner.")));
_bh.Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.CRLF));
// Each bitmap is decoded at 1.5 times its display size with its aspect ratio kept, then drawn in
// the capped box. For a width of 900 the load size is 900 by 1599.
_bh.Alignment(android.text.Layout.Alignment.ALIGN_CENTER).Image(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"anh1.jpg",(int) (1.5*_limit_view_width),(int) (1.5*_limit_height),anywheresoftware.b4a.keywords.Common.True).getObject(),_limit_view_width,_limit_height,anywheresoftware.b4a.keywords.Common.False).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.CRLF));
_bh.Alignment(android.text.Layout.Alignment.ALIGN_NORMAL).Append(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("3. Select app \"Pixiv Downloader\" from list")+"."));
_bh.Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.CRLF));
_bh.Alignment(android.text.Layout.Alignment.ALIGN_NORMAL).Append(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("4. Click \"Check Link\" and \"Download\"")+"."));
_bh.Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.CRLF));
_bh.Alignment(android.text.Layout.Alignment.ALIGN_CENTER).Image(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"anh2.jpg",(int) (1.5*_limit_view_width),(int) (1.5*_limit_height),anywheresoftware.b4a.keywords.Common.True).getObject(),_limit_view_width,_limit_height,anywheresoftware.b4a.keywords.Common.False).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.CRLF));
_bh.Alignment(android.text.Layout.Alignment.ALIGN_NORMAL).Append(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("5. Enjoy it!!")));
_bh.Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.CRLF));
_bh.Alignment(android.text.Layout.Alignment.ALIGN_CENTER).Image(_xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"anh3.jpg",(int) (1.5*_limit_view_width),(int) (1.5*_limit_height),anywheresoftware.b4a.keywords.Common.True).getObject(),_limit_view_width,_limit_height,anywheresoftware.b4a.keywords.Common.False).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.CRLF));
// Closes every style that is still open, so the text is complete before it is returned.
_bh.PopAll();
return _bh;
}
}
