/*
 * Keeps a "shared" folder under the internal directory and turns file names in it into content
 * URIs for other apps. _initialize must run first: it sets _sharedfolder and creates the folder.
 * _getfileuri maps a name in that folder to a URI, and _setfileuriasintentdata puts that URI on an
 * intent.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Hands files of the shared folder to other apps as content:// URIs through androidx's FileProvider
 * (authority "<package>.provider", declared in the manifest with res/xml/provider_paths).
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _sharedfolder = "";
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
ba = new BA(_ba, this, null, "jalsator.pixiv.gif.image.batch.downloader.fileprovider");
_sharedfolder = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
return "";
}
public Object  _getfileuri(String _filename) throws Exception{
return androidx.core.content.FileProvider.getUriForFile(BA.applicationContext,BA.applicationContext.getPackageName()+".provider",new java.io.File(_sharedfolder,_filename));
}
public String  _setfileuriasintentdata(anywheresoftware.b4a.objects.IntentWrapper _intent,String _filename) throws Exception{
_intent.getObject().setData((android.net.Uri)(_getfileuri(_filename)));
// Without this flag the app that receives the intent could not read the URI.
_intent.getObject().addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
