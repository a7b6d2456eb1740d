/*
 * Runs the app's long-lived Android service, its broadcast receiver, and a few shared process-wide
 * helpers. A broadcast or start request reaches onStartCommand, which runs handleStart now or
 * after a queued step, and handleStart raises service_start. onCreate builds the one static
 * processBA the first time a process creates the service, loads the process globals, and raises
 * service_create, which sets up the file provider, the settings store and the localizer held in
 * static fields. mahoatext and giaimatext are an inverse pair of character shifts built on the
 * 1-based mid helper.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Turns any broadcast this receiver gets into a start of the starter service.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            // The incoming intent travels as an extra under "b4a_internal_intent"; a null intent
            // starts the service without it.
            if (intent != null)
		        in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, anywheresoftware.b4a.BA.class);
		}

	}
    /**
     * Set on every onCreate, so _service_start reaches the newest instance's ServiceHelper through
     * it.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Guarded so the process-wide setup (processBA, globals, sub table, ServiceHelper.init)
        // runs once per process; a later instance in the same process only gets a new
        // ServiceHelper.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "jalsator.pixiv.gif.image.batch.downloader", "jalsator.pixiv.gif.image.batch.downloader.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Reflection on the package's main class fills the process globals before any
                // event is raised; any failure is rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "jalsator.pixiv.gif.image.batch.downloader.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When StarterHelper reports false for runWaitForLayouts, the instance stops itself right
        // after being created.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
			BA.LogInfo("stopping spontaneous created service");
			stopSelf();
		}
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is sent to onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper does not take the start at once, the runnable queued below raises
    	// service_create again before handleStart and then clears the wait entry.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA,new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (starter) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after the process is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");      
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// With no service_start sub, nothing is raised; with a parameter, the intent is wrapped
    	// through StarterHelper first; otherwise the event goes out with no arguments.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
            else
            	processBA.raiseEvent(null, "service_start");
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (starter) Timeout **");
        // The start id is passed to service_timeout in a Map under the key "StartId".
        anywheresoftware.b4a.objects.collections.Map M = new anywheresoftware.b4a.objects.collections.Map();
        M.Initialize();
        M.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", M);
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; no destroy event is raised from here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static fields are shared by the whole process and outlive any single service instance.
 */
public static b4a.example3.keyvaluestore _kvs_config = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static jalsator.pixiv.gif.image.batch.downloader.fileprovider _provider = null;
public static String _folder_save = "";
public static anywheresoftware.b4j.object.JavaObject _current_context = null;
public static jalsator.pixiv.gif.image.batch.downloader.localizator _loc = null;
public static boolean _is_downloading = false;
public static int _position_lang = 0;
public jalsator.pixiv.gif.image.batch.downloader.main _main = null;
public jalsator.pixiv.gif.image.batch.downloader.download_in_background _download_in_background = null;
public jalsator.pixiv.gif.image.batch.downloader.act_get_url_pixiv _act_get_url_pixiv = null;
public jalsator.pixiv.gif.image.batch.downloader.act_pixviplayer _act_pixviplayer = null;
public jalsator.pixiv.gif.image.batch.downloader.common_utils _common_utils = null;
public jalsator.pixiv.gif.image.batch.downloader.httputils2service _httputils2service = null;
/**
 * Adds 8 to each character code, undoing mahoatext: "9" (57) becomes "A" (65). An empty string
 * gives ""; a null one throws.
 */
public static String  _giaimatext(String _txt) throws Exception{
String _m = "";
long _i = 0L;
 //BA.debugLineNum = 209;BA.debugLine="Sub giaimatext(txt As String) As String";
 //BA.debugLineNum = 210;BA.debugLine="Private m As String=\"\"";
_m = "";
 //BA.debugLineNum = 211;BA.debugLine="For i=1 To txt.Length";
{
// The loop is 1-based and inclusive because mid takes a 1-based position: for "ab", i runs 1 and
// 2.
final int step2 = 1;
final int limit2 = (int) (_txt.length());
_i = 1 ;
for (;_i <= limit2 ;_i = _i + step2 ) {
 // shifts each character up by 8, reversing mahoatext
_m = _m+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_txt,(int) (_i),(int) (1))))+8)));
 }
};
 //BA.debugLineNum = 217;BA.debugLine="Return m";
if (true) return _m;
 //BA.debugLineNum = 218;BA.debugLine="End Sub";
return "";
}
/**
 * Subtracts 8 from each character code, so "A" (65) becomes "9" (57); giaimatext restores it.
 */
public static String  _mahoatext(String _txt) throws Exception{
String _m = "";
long _i = 0L;
 //BA.debugLineNum = 201;BA.debugLine="Sub mahoatext(txt As String) As String";
 //BA.debugLineNum = 203;BA.debugLine="Private m As String=\"\"";
_m = "";
 //BA.debugLineNum = 204;BA.debugLine="For i=1 To txt.Length";
{
final int step3 = 1;
final int limit3 = (int) (_txt.length());
_i = 1 ;
for (;_i <= limit3 ;_i = _i + step3 ) {
 //BA.debugLineNum = 205;BA.debugLine="m=m& Chr(Asc(mid(txt,i,1))-8)";
_m = _m+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_mid(_txt,(int) (_i),(int) (1))))-8)));
 }
};
 //BA.debugLineNum = 207;BA.debugLine="Return m";
if (true) return _m;
 //BA.debugLineNum = 208;BA.debugLine="End Sub";
return "";
}
/**
 * Takes sokl characters starting at the 1-based position vitri: mid("abc",2,1) is substring(1,2),
 * "b". Positions outside the string throw from substring.
 */
public static String  _mid(String _txt,int _vitri,int _sokl) throws Exception{
 //BA.debugLineNum = 196;BA.debugLine="Sub mid(txt As String, vitri As Int,sokl As Int) As";
 //BA.debugLineNum = 197;BA.debugLine="Return txt.SubString2(vitri-1,vitri+sokl-1)";
if (true) return _txt.substring((int) (_vitri-1),(int) (_vitri+_sokl-1));
 //BA.debugLineNum = 198;BA.debugLine="End Sub";
return "";
}
/**
 * Only assigns defaults; the store and localizer made here still need their Initialize calls from
 * _service_create.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 19;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 24;BA.debugLine="Public current_context As JavaObject";
_current_context = new anywheresoftware.b4j.object.JavaObject();
 //BA.debugLineNum = 26;BA.debugLine="Public folder_save As String=\"Pixiv-Downloader\"";
_folder_save = "Pixiv-Downloader";
 //BA.debugLineNum = 27;BA.debugLine="Private provider As FileProvider";
_provider = new jalsator.pixiv.gif.image.batch.downloader.fileprovider();
 //BA.debugLineNum = 28;BA.debugLine="Public rp As RuntimePermissions 'Shared";
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
 //BA.debugLineNum = 29;BA.debugLine="Private kvs_config As KeyValueStore 'for settings'";
_kvs_config = new b4a.example3.keyvaluestore();
 //BA.debugLineNum = 30;BA.debugLine="Public loc As Localizator";
_loc = new jalsator.pixiv.gif.image.batch.downloader.localizator();
 //BA.debugLineNum = 31;BA.debugLine="Public is_downloading As Boolean=False";
_is_downloading = false;
 //BA.debugLineNum = 32;BA.debugLine="Private position_lang As Int=0";
_position_lang = (int) (0);
 //BA.debugLineNum = 33;BA.debugLine="End Sub";
return "";
}
/**
 * material_edittext reads _loc through this class's static field when it sets its hint, and _loc
 * is only initialized here. Settings are kept in config.db in the internal directory; translations
 * come from language_translate.db in the assets.
 */
public static String  _service_create() throws Exception{
 //BA.debugLineNum = 37;BA.debugLine="Sub Service_Create";
 //BA.debugLineNum = 39;BA.debugLine="provider.Initialize";
_provider._initialize(processBA);
 //BA.debugLineNum = 40;BA.debugLine="kvs_config.Initialize(File.DirInternal, \"config.db\"";
_kvs_config._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config.db");
 //BA.debugLineNum = 41;BA.debugLine="loc.Initialize(File.DirAssets,\"language_translate.d";
_loc._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"language_translate.db");
 //BA.debugLineNum = 45;BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLineNum = 53;BA.debugLine="Sub Service_Destroy";
 //BA.debugLineNum = 55;BA.debugLine="End Sub";
return "";
}
/**
 * Goes through mostCurrent because this static sub has no instance of its own.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
 //BA.debugLineNum = 47;BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLineNum = 49;BA.debugLine="Service.StopAutomaticForeground 'Call this when t";
mostCurrent._service.StopAutomaticForeground();
 //BA.debugLineNum = 51;BA.debugLine="End Sub";
return "";
}
public static String  _service_taskremoved() throws Exception{
 //BA.debugLineNum = 57;BA.debugLine="Sub Service_TaskRemoved";
 //BA.debugLineNum = 60;BA.debugLine="End Sub";
return "";
}
/**
 * Returns true for every error and does nothing else.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
 //BA.debugLineNum = 63;BA.debugLine="Sub Application_Error (Error As Exception, Stackt";
 //BA.debugLineNum = 65;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 67;BA.debugLine="End Sub";
return false;
}
}
