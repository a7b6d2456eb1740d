/*
 * Runs HTTP jobs for the app through one shared OkHttp client and hands each result back to the
 * job that asked for it. _submitjob gives each job the next task id, stores it in _taskidtojob and
 * starts the request. The client then raises hc_ResponseSuccess or hc_ResponseError with that id.
 * On success the body is streamed to a file named after the id in _tempfolder, and
 * _response_streamfinish finishes the job; on error the job finishes at once. _completejob removes
 * the id before calling the job back, so a second completion for the same id only logs.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

public class httputils2service extends BroadcastReceiver {
	public static BA processBA;
    static httputils2service mostCurrent;
    private ReceiverHelper _receiver;
    private static boolean firstTime = true;
	

    /**
     * On the first broadcast in the process this creates processBA, runs main's
     * initializeProcessGlobals by reflection and loads the sub table, and later broadcasts reuse
     * them. A reflection failure is rethrown as a RuntimeException. Each call then raises
     * receiver_receive with the intent wrapped.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    	mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "jalsator.pixiv.gif.image.batch.downloader.httputils2service");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
        _receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "jalsator.pixiv.gif.image.batch.downloader.httputils2service", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (httputils2service) Receive " + (firstTime ? "(first time)" : "") + " ***");
        {
        	IntentWrapper iw = new IntentWrapper();
        	iw.setObject(intent);
            processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
        }
        // firstTime is static and is cleared only after the event is raised, so the handler sees
        // true exactly once per process.
        firstTime = false;
    }
	
	public static Class<?> getObject() {
		return httputils2service.class;
	}

	/**The OkHttpClientWrapper used by this service.*/
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
/**A map used to find the http job from the job id.*/
public static anywheresoftware.b4a.objects.collections.Map _taskidtojob = null;
/**
 * Folder for response bodies, chosen by _service_create: the internal cache folder, or the
 * internal folder if the cache can't be written.
 */
public static String _tempfolder = "";
/**
 * Last task id handed out; it is incremented before use, so the first job gets id 1.
 */
public static int _taskcounter = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public jalsator.pixiv.gif.image.batch.downloader.main _main = null;
public jalsator.pixiv.gif.image.batch.downloader.starter _starter = null;
public jalsator.pixiv.gif.image.batch.downloader.download_in_background _download_in_background = null;
public jalsator.pixiv.gif.image.batch.downloader.act_get_url_pixiv _act_get_url_pixiv = null;
public jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer _act_pixviplayer = null;
public jalsator.pixiv.gif.image.batch.downloader.common_utils _common_utils = null;
/**
 * A missing id means the job was already completed, or the id was never submitted; that case only
 * logs. Removing the entry before calling _complete makes any later event for the same id take
 * that branch.
 */
public static String  _completejob(int _jobid,boolean _success,String _errormessage) throws Exception{
jalsator.pixiv.gif.image.batch.downloader.httpjob _j = null;
_j = (jalsator.pixiv.gif.image.batch.downloader.httpjob)(_taskidtojob.Get((Object)(_jobid)));
if (_j== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("623003142","HttpUtils2Service: job completed multiple times - "+anywheresoftware.b4a.BA.NumberToString(_jobid),0);
if (true) return "";
 };
_taskidtojob.Remove((Object)(_jobid));
_j._success = _success;
_j._errormessage = _errormessage;
_j._complete(_jobid);
return "";
}
/**
 * Logs the reason and the error body and releases the response, then finishes the job as failed.
 */
public static String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
jalsator.pixiv.gif.image.batch.downloader.httpjob _j = null;
anywheresoftware.b4a.keywords.Common.LogImpl("622937602","ResponseError. Reason: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason))+", Response: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response.getErrorResponse())),0);
_response.Release();
_j = (jalsator.pixiv.gif.image.batch.downloader.httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_j== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("622937607","HttpUtils2Service (hc_ResponseError): job completed multiple times - "+anywheresoftware.b4a.BA.NumberToString(_taskid),0);
if (true) return "";
 };
_j._response = _response;
// The error body wins when it is non-empty; with an empty body the reason string becomes the job's
// error message.
if ((_response.getErrorResponse()).equals("") == false) { 
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_response.getErrorResponse());
 }else {
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_reason);
 };
return "";
}
/**
 * Completion does not happen here. The body is copied asynchronously under the event prefix
 * "response" with the task id, so response_StreamFinish later finishes the job. The True argument
 * asks the copy to close the output file when done.
 */
public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
jalsator.pixiv.gif.image.batch.downloader.httpjob _j = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
_j = (jalsator.pixiv.gif.image.batch.downloader.httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_j== null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("622806531","HttpUtils2Service (hc_ResponseSuccess): job completed multiple times - "+anywheresoftware.b4a.BA.NumberToString(_taskid),0);
if (true) return "";
 };
_j._response = _response;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The response body is written to a temp file named after the task id.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_tempfolder,anywheresoftware.b4a.BA.NumberToString(_taskid),anywheresoftware.b4a.keywords.Common.False);
_response.GetAsynchronously(processBA,"response",(java.io.OutputStream)(_out.getObject()),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
/**
 * The map is created but not initialized here, which is why _submitjob checks IsInitialized and
 * calls _service_create on demand.
 */
public static String  _process_globals() throws Exception{
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_taskidtojob = new anywheresoftware.b4a.objects.collections.Map();
_tempfolder = "";
_taskcounter = 0;
return "";
}
/**
 * Only the first broadcast sets up the folder, client and map; later broadcasts do nothing here.
 */
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if (_firsttime) { 
_service_create();};
return "";
}
public static String  _response_streamfinish(boolean _success,int _jobid) throws Exception{
if (_success) { 
_completejob(_jobid,_success,"");
 }else {
// On failure the message comes from the last exception recorded on processBA.
_completejob(_jobid,_success,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _service_create() throws Exception{
_tempfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache();
// Check that the cache folder is writable, otherwise fall back to the internal folder.
try { 
anywheresoftware.b4a.keywords.Common.File.WriteString(_tempfolder,"~test.test","test");
anywheresoftware.b4a.keywords.Common.File.Delete(_tempfolder,"~test.test");
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.LogImpl("622478855",anywheresoftware.b4a.BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("622478856","Switching to File.DirInternal",0);
_tempfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
// The client is initialized only once, with the prefix "hc" that routes its events to the hc_
// methods above.
if (_hc.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_hc.Initialize("hc");};
_taskidtojob.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Sets things up on demand if no broadcast has done so yet. Example: with _taskcounter at 4, the
 * job is stored under 5 and the request is sent with task id 5.
 */
public static String  _submitjob(jalsator.pixiv.gif.image.batch.downloader.httpjob _job) throws Exception{
if (_taskidtojob.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_service_create();
 };
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
// Credentials are used only when both the username and the password are non-empty; otherwise the
// request goes out plainly.
if (_job._username.equals("") == false && _job._password.equals("") == false) { 
_hc.ExecuteCredentials(processBA,_job._getrequest(),_taskcounter,_job._username,_job._password);
 }else {
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
 };
return "";
}
}
