/*
 * Provides file helpers: it publishes a file to the device media gallery, copies a file into a
 * shared folder and opens or shares it through an intent, lists a folder sorted by name or
 * modification time, formats byte counts, and maps file extensions to MIME types. Each longer
 * operation is a resumable state machine. A call builds the machine, runs it up to its first
 * asynchronous file call, and resumes it when that call raises its complete event. These paths
 * read the save folder name and the file provider from the starter module and report back through
 * delayed sub calls. _initialize must run first because every call uses ba.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class fileutils extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance. The method table htSubs is static, so the first
     * instance loads it and later instances reuse it. Each call then reruns class_globals, which
     * resets _nativeme.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.fileutils");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked reflectively with a null argument. Otherwise it
        // is raised as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) {
            
            getClass().getMethod("_class_globals", jalsator.pixiv.gif.image.batch.downloader.fileutils.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
        
    }
    /**
     * These public static constants exist so that _getenvironment can read them by name, for
     * example "DIRECTORY_PICTURES" or "separator".
     */
    public static final String DIRECTORY_ALARMS = android.os.Environment.DIRECTORY_ALARMS;
    public static final String DIRECTORY_DCIM = android.os.Environment.DIRECTORY_DCIM;
    public static final String DIRECTORY_DOCUMENTS = android.os.Environment.DIRECTORY_DOCUMENTS;
    public static final String DIRECTORY_DOWNLOADS = android.os.Environment.DIRECTORY_DOWNLOADS;
    public static final String DIRECTORY_MOVIES = android.os.Environment.DIRECTORY_MOVIES;
    public static final String DIRECTORY_MUSIC = android.os.Environment.DIRECTORY_MUSIC;
    public static final String DIRECTORY_NOTIFICATIONS = android.os.Environment.DIRECTORY_NOTIFICATIONS;
    public static final String DIRECTORY_PICTURES = android.os.Environment.DIRECTORY_PICTURES;
    public static final String DIRECTORY_PODCASTS = android.os.Environment.DIRECTORY_PODCASTS;
    public static final String DIRECTORY_RINGTONES = android.os.Environment.DIRECTORY_RINGTONES;
    public static final String separator = java.io.File.separator;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _nativeme = null;
public jalsator.pixiv.gif.image.batch.downloader.main _main = null;
public jalsator.pixiv.gif.image.batch.downloader.starter _starter = null;
public jalsator.pixiv.gif.image.batch.downloader.download_in_background _download_in_background = null;
public jalsator.pixiv.gif.image.batch.downloader.act_get_url_pixiv _act_get_url_pixiv = null;
public jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer _act_pixviplayer = null;
public jalsator.pixiv.gif.image.batch.downloader.common_utils _common_utils = null;
public jalsator.pixiv.gif.image.batch.downloader.httputils2service _httputils2service = null;
/**
 * Returns nothing to the caller. Completion, including completion after an exception, is signalled
 * by the delayed AddToGallery_Complete call on _sourceobj.
 */
public void  _addfiletogallery(Object _sourceobj,String _folder,String _filename) throws Exception{
ResumableSub_AddFileToGallery rsub = new ResumableSub_AddFileToGallery(this,_sourceobj,_folder,_filename);
rsub.resume(ba, null);
}
/**
 * Each field below holds a local of the routine. The fields persist across suspensions because
 * resume re-enters the switch at the saved state.
 */
public static class ResumableSub_AddFileToGallery extends BA.ResumableSub {
public ResumableSub_AddFileToGallery(jalsator.pixiv.gif.image.batch.downloader.fileutils parent,Object _sourceobj,String _folder,String _filename) {
this.parent = parent;
this._sourceobj = _sourceobj;
this._folder = _folder;
this._filename = _filename;
}
jalsator.pixiv.gif.image.batch.downloader.fileutils parent;
Object _sourceobj;
String _folder;
String _filename;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4a.objects.ContentResolverWrapper _cr = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.ContentValuesWrapper _values = null;
String _mimetype = "";
anywheresoftware.b4j.object.JavaObject _mediastore = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _external_content_uri = null;
anywheresoftware.b4j.object.JavaObject _imageuri = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
if (true) break;

case 1:
//try
this.state = 22;
// catchState 21 covers every step from state 3 up to the resumed copy in state 23. Any exception
// there jumps to state 21, which still notifies the caller.
this.catchState = 21;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 21;
_p = new anywheresoftware.b4a.phone.Phone();
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(ba);
if (true) break;

case 4:
//if
this.state = 19;
// At SDK 29 and above, the file is written through MediaStore with a relative path. Older versions
// hand the work to the main activity's XinCapQuyen_LuuGalleryFix sub instead.
if (_p.getSdkVersion()>=29) { 
this.state = 6;
}
else {
this.state = 18;
}if (true) break;

case 6:
//C
this.state = 7;
_cr = new anywheresoftware.b4a.objects.ContentResolverWrapper();
_cr.Initialize("cr");
_values = new anywheresoftware.b4a.objects.ContentResolverWrapper.ContentValuesWrapper();
_values.Initialize();
_mimetype = "";
// The MIME type decides the collection in state 7. It is also stored as mime_type in the inserted
// row.
_mimetype = parent._travemimetype(_filename);
_values.PutString("_display_name",_filename);
_values.PutString("mime_type",_mimetype);
_mediastore = new anywheresoftware.b4j.object.JavaObject();
if (true) break;

case 7:
//if
this.state = 16;
if (_mimetype.toLowerCase().contains("image/")) { 
this.state = 9;
}
else if (_mimetype.toLowerCase().contains("video/")) { 
this.state = 11;
}
else if (_mimetype.toLowerCase().contains("audio/")) { 
this.state = 13;
}
else {
this.state = 15;
}if (true) break;

case 9:
//C
this.state = 16;
_mediastore.InitializeStatic("android.provider.MediaStore.Images$Media");
// For example, if the starter folder name is X, the relative path is Pictures, then the separator,
// then X. The Video, Audio and Downloads branches build their paths the same way.
_values.PutString("relative_path",parent._getenvironment("DIRECTORY_PICTURES")+parent._getenvironment("separator")+parent._starter._folder_save);
if (true) break;

case 11:
//C
this.state = 16;
_mediastore.InitializeStatic("android.provider.MediaStore.Video$Media");
_values.PutString("relative_path",parent._getenvironment("DIRECTORY_MOVIES")+parent._getenvironment("separator")+parent._starter._folder_save);
if (true) break;

case 13:
//C
this.state = 16;
_mediastore.InitializeStatic("android.provider.MediaStore.Audio$Media");
_values.PutString("relative_path",parent._getenvironment("DIRECTORY_MUSIC")+parent._getenvironment("separator")+parent._starter._folder_save);
if (true) break;

case 15:
//C
this.state = 16;
_mediastore.InitializeStatic("android.provider.MediaStore.Downloads");
_values.PutString("relative_path",parent._getenvironment("DIRECTORY_DOWNLOADS")+parent._getenvironment("separator")+parent._starter._folder_save);
if (true) break;

case 16:
//C
this.state = 19;
_external_content_uri = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
// EXTERNAL_CONTENT_URI is read from whichever MediaStore class state 7 selected. The delete and
// the insert therefore act on the same collection.
_external_content_uri = (anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper(), (android.net.Uri)(_mediastore.GetField("EXTERNAL_CONTENT_URI")));
// Replace any existing entry with the same display name
_cr.Delete((android.net.Uri)(_external_content_uri.getObject()),"_display_name = ?",new String[]{_filename});
_imageuri = new anywheresoftware.b4j.object.JavaObject();
// Insert creates the new media row and returns its content URI. The output stream opened on the
// next lines writes the file bytes into that row.
_imageuri = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(_cr.Insert(_external_content_uri,(android.content.ContentValues)(_values.getObject())).getObject()));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = (anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), (java.io.OutputStream)(_ctxt.RunMethodJO("getContentResolver",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("openOutputStream",new Object[]{_imageuri.getObject()})));
// The source is read from _folder and _filename. The machine suspends here until Copy2Async raises
// complete, then resumes at state 23 with result[0] holding the success flag.
parent.__c.WaitFor("complete", ba, this, parent.__c.File.Copy2Async(ba,(java.io.InputStream)(parent.__c.File.OpenInput(_folder,_filename).getObject()),(java.io.OutputStream)(_out.getObject())));
this.state = 23;
return;
case 23:
//C
this.state = 19;
_success = (Boolean) result[0];
parent.__c.LogImpl("612386338","Success: "+BA.ObjectToString(_success),0);
// The stream is closed whether the copy succeeded or not. The success flag is only logged.
_out.Close();
parent.__c.LogImpl("612386340","finito SDK >=29",0);
if (true) break;

case 18:
//C
this.state = 19;
// CallSubDelayed3 queues the call, so the main activity handles it after this machine has already
// moved on to notify the source.
parent.__c.CallSubDelayed3(ba,(Object)(parent._main.getObject()),"XinCapQuyen_LuuGalleryFix",_filename,_mimetype);
if (true) break;

case 19:
//C
this.state = 22;
;
// This is the normal-path notification. State 21 repeats it on the exception path, so the source
// gets exactly one AddToGallery_Complete either way.
parent.__c.CallSubDelayed(ba,(Object)(_sourceobj),"AddToGallery_Complete");
if (true) break;

case 21:
//C
this.state = 22;
// Resetting catchState to 0 first means an exception raised while notifying is rethrown instead of
// looping back into state 21.
this.catchState = 0;
;
parent.__c.CallSubDelayed(ba,(Object)(_sourceobj),"AddToGallery_Complete");
if (true) break;

case 22:
//C
this.state = -1;
this.catchState = 0;
;
;
if (true) break;

            }
        }
catch (Exception e0) {
// With catchState 0 the exception leaves resume. Otherwise it is recorded as the last exception
// and the loop continues at the catch state.
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
ba.setLastException(e0);}
        }
    }
}
}
public String  _class_globals() throws Exception{
_nativeme = new anywheresoftware.b4j.object.JavaObject();
 return "";
}
// Reads a static field of this class (e.g. DIRECTORY_PICTURES) by name.
public String  _getenvironment(String _name) throws Exception{
// Wraps this instance so that GetField looks up the field on the fileutils class. For example, the
// name "separator" yields java.io.File.separator.
_nativeme = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), this));
 return BA.ObjectToString(_nativeme.GetField(_name));
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 return "";
}
/**
 * Divides by 1000 per unit step, not 1024. For example, 1536000 becomes 1536 with i=1, then 1.536
 * with i=2, and formats as "1.54 MB".
 */
public String  _numberdisplayfix(double _n) throws Exception{
String[] _chuoi = null;
int _i = 0;
if (_n<0) { 
// Negative inputs are formatted by magnitude and prefixed. For example, -2000 gives "-2 KB".
if (true) return "-"+_numberdisplayfix(-_n);};
_chuoi = new String[(int) (5)];
java.util.Arrays.fill(_chuoi,"");
_chuoi[(int) (0)] = " b";
_chuoi[(int) (1)] = " KB";
_chuoi[(int) (2)] = " MB";
_chuoi[(int) (3)] = " GB";
_chuoi[(int) (4)] = " TB";
_i = (int) (0);
// The loop stops at TB (i=4), so very large values stay in TB. For example, 5e15 gives "5000 TB".
while (_n>=1000 && _i<4) {
_n = _n/(double)(1000);
_i = (int) (_i+1);
 }
;
// Values below 1000 always show two decimals and get no unit suffix. For example, 512 gives
// "512.00".
if (_i==0) { 
if (true) return __c.NumberFormat2(_n,(int) (1),(int) (2),(int) (2),__c.False);
 }else {
// Here the fraction digits range from 0 to 2 without grouping. For example, 2000 gives "2 KB" and
// 1234567 gives "1.23 MB".
if (true) return __c.NumberFormat2(_n,(int) (1),(int) (0),(int) (2),__c.False)+_chuoi[_i];
 };
return "";
}
/**
 * The file is first copied from the internal directory into the provider's shared folder under the
 * same name. It is then either viewed (open true) or sent to another app (open false).
 */
public void  _opensharefile(boolean _open,String _filename) throws Exception{
ResumableSub_OpenShareFile rsub = new ResumableSub_OpenShareFile(this,_open,_filename);
rsub.resume(ba, null);
}
public static class ResumableSub_OpenShareFile extends BA.ResumableSub {
public ResumableSub_OpenShareFile(jalsator.pixiv.gif.image.batch.downloader.fileutils parent,boolean _open,String _filename) {
this.parent = parent;
this._open = _open;
this._filename = _filename;
}
jalsator.pixiv.gif.image.batch.downloader.fileutils parent;
boolean _open;
String _filename;
boolean _success = false;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// This copy is outside any try, so with catchState 0 an exception here propagates out of resume.
// The result is only logged, and the intent is built even if the copy failed.
parent.__c.WaitFor("complete", ba, this, parent.__c.File.CopyAsync(ba,parent.__c.File.getDirInternal(),_filename,parent._starter._provider._sharedfolder,_filename));
this.state = 27;
return;
case 27:
//C
this.state = 1;
_success = (Boolean) result[0];
parent.__c.LogImpl("612255236","Success: "+BA.ObjectToString(_success),0);
if (true) break;

case 1:
//if
this.state = 26;
if (_open) { 
this.state = 3;
}
else {
this.state = 15;
}if (true) break;

case 3:
//C
this.state = 4;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","");
// The data URI comes from the provider for the file in its shared folder. That is why the copy
// above must finish first.
parent._starter._provider._setfileuriasintentdata(_in,_filename);
_in.SetType(parent._travemimetype(_filename));
if (true) break;

case 4:
//try
this.state = 13;
// Only StartActivity is guarded. If no app can handle the intent, control jumps to state 8.
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
//C
this.state = 13;
this.catchState = 8;
parent.__c.StartActivity(ba,(Object)(_in.getObject()));
if (true) break;

case 8:
//C
this.state = 9;
this.catchState = 0;
if (true) break;

case 9:
//if
this.state = 12;
// The error is only shown while the main activity is not paused. Otherwise the failure passes
// silently.
if (parent.__c.IsPaused(ba,(Object)(parent._main.getObject())) == false) { 
this.state = 11;
}if (true) break;

case 11:
//C
this.state = 12;
parent.__c.CallSubDelayed2(ba,(Object)(parent._main.getObject()),"show_error","Error when open file!"+"\n"+"Please install a suitable reader to view it!");
if (true) break;

case 12:
//C
this.state = 13;
;
if (true) break;

case 13:
//C
this.state = 26;
this.catchState = 0;
;
if (true) break;

case 15:
//C
this.state = 16;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.SEND","");
_in.SetType(parent._travemimetype(_filename));
// The stream extra carries the provider's URI for the copied file, not a path in internal storage.
_in.PutExtra("android.intent.extra.STREAM",parent._starter._provider._getfileuri(_filename));
// The read grant lets the receiving app read the shared URI.
_in.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
if (true) break;

case 16:
//try
this.state = 25;
this.catchState = 20;
this.state = 18;
if (true) break;

case 18:
//C
this.state = 25;
this.catchState = 20;
parent.__c.StartActivity(ba,(Object)(_in.getObject()));
if (true) break;

case 20:
//C
this.state = 21;
this.catchState = 0;
if (true) break;

case 21:
//if
this.state = 24;
if (parent.__c.IsPaused(ba,(Object)(parent._main.getObject())) == false) { 
this.state = 23;
}if (true) break;

case 23:
//C
this.state = 24;
parent.__c.CallSubDelayed2(ba,(Object)(parent._main.getObject()),"show_error","Error when share file!"+"\n"+"Please install a suitable app to share it!");
if (true) break;

case 24:
//C
this.state = 25;
;
if (true) break;

case 25:
//C
this.state = 26;
this.catchState = 0;
;
if (true) break;

case 26:
//C
this.state = -1;
;
if (true) break;

            }
        }
catch (Exception e0) {
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
ba.setLastException(e0);}
        }
    }
}
}
/**
 * This mirrors _opensharefile, but the source is the internal directory plus "/" and _foldersub.
 * The copy lands directly in the shared folder under _filename, with no subfolder.
 */
public void  _opensharefilesubfolder(String _foldersub,boolean _open,String _filename) throws Exception{
ResumableSub_OpenShareFileSubFolder rsub = new ResumableSub_OpenShareFileSubFolder(this,_foldersub,_open,_filename);
rsub.resume(ba, null);
}
public static class ResumableSub_OpenShareFileSubFolder extends BA.ResumableSub {
public ResumableSub_OpenShareFileSubFolder(jalsator.pixiv.gif.image.batch.downloader.fileutils parent,String _foldersub,boolean _open,String _filename) {
this.parent = parent;
this._foldersub = _foldersub;
this._open = _open;
this._filename = _filename;
}
jalsator.pixiv.gif.image.batch.downloader.fileutils parent;
String _foldersub;
boolean _open;
String _filename;
boolean _success = false;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
// The subfolder path is built with a literal "/" rather than File.separator.
parent.__c.WaitFor("complete", ba, this, parent.__c.File.CopyAsync(ba,parent.__c.File.getDirInternal()+"/"+_foldersub,_filename,parent._starter._provider._sharedfolder,_filename));
this.state = 27;
return;
case 27:
//C
this.state = 1;
_success = (Boolean) result[0];
parent.__c.LogImpl("612189700","Success: "+BA.ObjectToString(_success),0);
if (true) break;

case 1:
//if
this.state = 26;
if (_open) { 
this.state = 3;
}
else {
this.state = 15;
}if (true) break;

case 3:
//C
this.state = 4;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","");
parent._starter._provider._setfileuriasintentdata(_in,_filename);
_in.SetType(parent._travemimetype(_filename));
if (true) break;

case 4:
//try
this.state = 13;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
//C
this.state = 13;
this.catchState = 8;
parent.__c.StartActivity(ba,(Object)(_in.getObject()));
if (true) break;

case 8:
//C
this.state = 9;
this.catchState = 0;
if (true) break;

case 9:
//if
this.state = 12;
if (parent.__c.IsPaused(ba,(Object)(parent._main.getObject())) == false) { 
this.state = 11;
}if (true) break;

case 11:
//C
this.state = 12;
parent.__c.CallSubDelayed2(ba,(Object)(parent._main.getObject()),"show_error","Error when open file!"+"\n"+"Please install a suitable reader to view it!");
if (true) break;

case 12:
//C
this.state = 13;
;
if (true) break;

case 13:
//C
this.state = 26;
this.catchState = 0;
;
if (true) break;

case 15:
//C
this.state = 16;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.SEND","");
_in.SetType(parent._travemimetype(_filename));
_in.PutExtra("android.intent.extra.STREAM",parent._starter._provider._getfileuri(_filename));
_in.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
if (true) break;

case 16:
//try
this.state = 25;
this.catchState = 20;
this.state = 18;
if (true) break;

case 18:
//C
this.state = 25;
this.catchState = 20;
parent.__c.StartActivity(ba,(Object)(_in.getObject()));
if (true) break;

case 20:
//C
this.state = 21;
this.catchState = 0;
if (true) break;

case 21:
//if
this.state = 24;
if (parent.__c.IsPaused(ba,(Object)(parent._main.getObject())) == false) { 
this.state = 23;
}if (true) break;

case 23:
//C
this.state = 24;
parent.__c.CallSubDelayed2(ba,(Object)(parent._main.getObject()),"show_error","Error when share file!"+"\n"+"Please install a suitable app to share it!");
if (true) break;

case 24:
//C
this.state = 25;
;
if (true) break;

case 25:
//C
this.state = 26;
this.catchState = 0;
;
if (true) break;

case 26:
//C
this.state = -1;
;
if (true) break;

            }
        }
catch (Exception e0) {
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
ba.setLastException(e0);}
        }
    }
}
}
/**
 * This sub has no body.
 */
public void  _complete(boolean _success) throws Exception{
}
/**
 * Returns a wrapper as soon as the machine first suspends on ListFilesAsync. The caller must wait
 * on it to get the list it later returns.
 */
public Common.ResumableSubWrapper  _sortfilebydate(String _folder,boolean _sortnametext) throws Exception{
ResumableSub_SortFileByDate rsub = new ResumableSub_SortFileByDate(this,_folder,_sortnametext);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SortFileByDate extends BA.ResumableSub {
public ResumableSub_SortFileByDate(jalsator.pixiv.gif.image.batch.downloader.fileutils parent,String _folder,boolean _sortnametext) {
this.parent = parent;
this._folder = _folder;
this._sortnametext = _sortnametext;
}
jalsator.pixiv.gif.image.batch.downloader.fileutils parent;
String _folder;
boolean _sortnametext;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.collections.List _sortedfilebynameanddate = null;
int step18;
int limit18;
int _i = 0;
/**
 * Each folder entry becomes one _filenameanddate record, which is added to the result only if it
 * passes the name filter in state 12.
 */
jalsator.pixiv.gif.image.batch.downloader.fileutils._filenameanddate _fstatus = null;
anywheresoftware.b4a.objects.collections.List _folderfiles = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
//C
this.state = 1;
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_lstfiles.Initialize();
parent.__c.WaitFor("complete", ba, this, parent.__c.File.ListFilesAsync(ba,_folder));
this.state = 25;
return;
case 25:
//C
this.state = 1;
_success = (Boolean) result[0];
_files = (anywheresoftware.b4a.objects.collections.List) result[1];
_lstfiles = _files;
;
if (true) break;

case 1:
//if
this.state = 24;
// If listing fails, the list from ListFilesAsync is uninitialized. That raw list is then returned
// from state 23 in place of a list of records.
if (_lstfiles.IsInitialized()) { 
this.state = 3;
}
else {
this.state = 23;
}if (true) break;

case 3:
//C
this.state = 4;
_sortedfilebynameanddate = new anywheresoftware.b4a.objects.collections.List();
_sortedfilebynameanddate.Initialize();
if (true) break;

case 4:
//for
this.state = 16;
step18 = 1;
// For example, with an empty folder limit18 is -1, so state 26 skips the body, and an empty list
// is sorted and returned.
limit18 = (int) (_lstfiles.getSize()-1);
_i = (int) (0) ;
this.state = 26;
if (true) break;

case 26:
//C
this.state = 16;
if ((step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18)) this.state = 6;
if (true) break;

case 27:
//C
this.state = 26;
_i = ((int)(0 + _i + step18)) ;
if (true) break;

case 6:
//C
this.state = 7;
_fstatus = new jalsator.pixiv.gif.image.batch.downloader.fileutils._filenameanddate();
_fstatus.filenamestr = BA.ObjectToString(_lstfiles.Get(_i));
// The modification time, in milliseconds, is what the date sort in state 20 orders by.
_fstatus.TimeStr = parent.__c.File.LastModified(_folder,_fstatus.filenamestr);
_fstatus.isDirectory = parent.__c.File.IsDirectory(_folder,BA.ObjectToString(_lstfiles.Get(_i)));
if (true) break;

case 7:
//if
this.state = 12;
if (_fstatus.isDirectory) { 
this.state = 9;
}
else {
this.state = 11;
}if (true) break;

case 9:
//C
this.state = 12;
// Directories are listed one level deep to count their entries, and the loop waits for each
// listing in turn. A failed listing gives a count of 0.
parent.__c.WaitFor("complete", ba, this, parent.__c.File.ListFilesAsync(ba,_folder+"/"+BA.ObjectToString(_lstfiles.Get(_i))));
this.state = 28;
return;
case 28:
//C
this.state = 12;
_success = (Boolean) result[0];
_folderfiles = (anywheresoftware.b4a.objects.collections.List) result[1];
_fstatus.numberfilesfolder = _folderfiles.IsInitialized() ? _folderfiles.getSize() : (int) (0);
if (true) break;

case 11:
//C
this.state = 12;
_fstatus.numberfilesfolder = (int) (0);
if (true) break;

case 12:
//if
this.state = 15;
// Skip internal app files and temporary files
if (_fstatus.filenamestr.toLowerCase().startsWith("main-cover-photo-")==false && _fstatus.filenamestr.toLowerCase().equals("virtual_assets")==false && _fstatus.filenamestr.toLowerCase().equals("shared")==false && _fstatus.filenamestr.toLowerCase().contains("config.db")==false && _fstatus.filenamestr.toLowerCase().equals("language_translate.db")==false && _fstatus.filenamestr.toLowerCase().endsWith(".temp")==false && _fstatus.filenamestr.toLowerCase().endsWith(".tmp")==false) { 
this.state = 14;
}if (true) break;

case 14:
//C
this.state = 15;
// The filter runs after the directory count, so an excluded directory such as "shared" is still
// listed before it is dropped.
_sortedfilebynameanddate.Add((Object)(_fstatus));
if (true) break;

case 15:
//C
this.state = 27;
;
if (true) break;

case 16:
//if
this.state = 21;
if (_sortnametext) { 
this.state = 18;
}
else {
this.state = 20;
}if (true) break;

case 18:
//C
this.state = 21;
// Sorts by file name in ascending order.
_sortedfilebynameanddate.SortType("filenamestr",parent.__c.True);
if (true) break;

case 20:
//C
this.state = 21;
// Sorts descending by modification time, so the newest entries come first.
_sortedfilebynameanddate.SortType("TimeStr",parent.__c.False);
if (true) break;

case 21:
//C
this.state = 24;
parent.__c.ReturnFromResumableSub(this,_sortedfilebynameanddate);
return;

case 23:
//C
this.state = 24;
parent.__c.ReturnFromResumableSub(this,_lstfiles);
return;

case 24:
//C
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public String  _travemimetype(String _filename) throws Exception{
if (_filename.toLowerCase().endsWith(".zip")) { 
if (true) return "application/zip";
 };
if (_filename.toLowerCase().endsWith(".gif")) { 
if (true) return "image/gif";
 };
if (_filename.toLowerCase().endsWith(".doc")) { 
if (true) return "application/msword";
 };
if (_filename.toLowerCase().endsWith(".txt")) { 
if (true) return "text/plain";
 };
if (_filename.toLowerCase().endsWith(".xps")) { 
if (true) return "application/vnd.ms-xpsdocument";
 };
if (_filename.toLowerCase().endsWith(".epub")) { 
if (true) return "application/epub+zip";
 };
if (_filename.toLowerCase().endsWith(".mobi")) { 
if (true) return "application/x-mobipocket-ebook";
 };
if (_filename.toLowerCase().endsWith(".azw3")) { 
if (true) return "application/vnd.amazon.mobi8-ebook";
 };
if (_filename.toLowerCase().endsWith(".docx")) { 
if (true) return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
 };
if (_filename.toLowerCase().endsWith(".pdf")) { 
if (true) return "application/pdf";
 };
// The wildcard types here still match the "image/", "video/" and "audio/" tests in the gallery
// routine.
if (_filename.toLowerCase().endsWith(".jpg") || _filename.toLowerCase().endsWith(".png") || _filename.toLowerCase().endsWith(".gif") || _filename.toLowerCase().endsWith(".bmp")) { 
if (true) return "image/*";
 }else if(_filename.toLowerCase().endsWith(".mp4") || _filename.toLowerCase().endsWith(".ts")) { 
if (true) return "video/*";
 }else if(_filename.toLowerCase().endsWith(".mp3") || _filename.toLowerCase().endsWith(".m4a")) { 
if (true) return "audio/*";
 };
if (true) return "*/*";
return "";
}

/**
 * Holds one folder entry for the sorted listing. SortType refers to the fields filenamestr and
 * TimeStr by name, so renaming them would break the sort.
 */
public static class _filenameanddate{
public boolean IsInitialized;
public String filenamestr;
/**
 * Despite its type, this field holds the long millisecond value from File.LastModified.
 */
public long TimeStr;
public boolean isDirectory;
/**
 * Holds the number of direct entries for a directory, and 0 for a plain file.
 */
public int numberfilesfolder;
public void Initialize() {
IsInitialized = true;
filenamestr = "";
TimeStr = 0L;
isDirectory = false;
numberfilesfolder = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Records the sender, then reports that no sub was found, so nothing is dispatched through this
 * delegator.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
