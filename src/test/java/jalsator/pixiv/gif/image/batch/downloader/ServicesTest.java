/*
 * Robolectric tests for the app's background pieces: the localizator string table, adding files to
 * the device gallery, HTTP download jobs, and the starter service with its boot receiver. Caller
 * is the event target: newCaller builds a BA for it, so fileutils and httpjob can report
 * completion through its static methods, and the waits poll its counters. Media is a test
 * ContentProvider that logs every insert and delete, and sends every opened URI to one temp file.
 * The shared static state (Caller.done, Caller.jobs, Media.log, Media.out) is reset at the start
 * of each test that reads it.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.objects.streams.File;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Permission that the gallery test denies and then grants, to drive the direct copy into the
     * public Pictures folder.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * loadHtSubs in newCaller registers these underscore-named public static methods, so code
     * raising events on Caller.processBA reaches them.
     */
    public static class Caller {
        public static BA processBA;
        /**
         * Counts gallery completions; the gallery test waits for 1 and then 2.
         */
        static int done;
        /**
         * Finished jobs in completion order; download() reads the newest one by index.
         */
        static final ArrayList<httpjob> jobs = new ArrayList<>();
        public static void _addtogallery_complete() { done++; }
        public static void _jobdone(httpjob j) { jobs.add(j); }
    }

    public static class Media extends ContentProvider {
        static final ArrayList<String> log = new ArrayList<>();
        static java.io.File out;
        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues v) {
            log.add(uri + " " + v.get("_display_name") + " " + v.get("mime_type") + " " + v.get("relative_path"));
            // The id is the log size after adding, so after one delete and this insert it is 2;
            // each call returns a distinct URI.
            return ContentUris.withAppendedId(uri, log.size());
        }
        @Override public int delete(Uri uri, String where, String[] args) {
            // The where clause and args are joined without a space, giving e.g. "_display_name =
            // ?[pic.png]"; it reports 0 rows deleted.
            log.add("delete " + uri + " " + where + Arrays.toString(args));
            return 0;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(out, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Call this before passing Caller.processBA anywhere: leftover counts from an earlier test
     * would satisfy the waits too early.
     */
    private void newCaller() {
        Caller.processBA = new BA(app, null, null, "", Caller.class.getName());
        Caller.processBA.loadHtSubs(Caller.class);
        Caller.done = 0;
        Caller.jobs.clear();
    }

    /**
     * Builds an initialized B4A List; Initialize must come before Add.
     */
    private static List list(Object... items) {
        List l = new List();
        l.Initialize();
        for (Object o : items) l.Add(o);
        return l;
    }

    /**
     * Returns the view with its own type (EditText or TextView), so callers can read the hint
     * back.
     */
    private static <T extends TextView> T add(FrameLayout parent, T v, String text, String hint) {
        v.setText(text);
        v.setHint(hint);
        parent.addView(v);
        return v;
    }

    @Test
    public void localizatorTranslatesShippedStringsAndSwitchesLocale() throws Exception {
        AppHarness.startMain();
        localizator loc = starter._loc;
        // Lookup ignores case and returns the table's casing: "HOW TO use" gives "How to use".
        assertEquals("How to use", loc._localize("HOW TO use"));
        // A key missing from the table comes back unchanged, and {1} takes the list's first item.
        assertEquals("not in the table Saved x", loc._localize("not in the table") + " " + loc._localizeparams("Saved {1}", list("x")));
        List in = list("home", "GALLERY"), out = loc._localizelist(in);
        // _localizelist returns a new list; the input still holds "home".
        assertEquals("Home Gallery home", out.Get(0) + " " + out.Get(1) + " " + in.Get(0));
        FrameLayout root = new FrameLayout(app), inner = new FrameLayout(app);
        // Nesting inner inside root checks that _localizelayout reaches views in nested panels.
        root.addView(inner);
        TextView cancel = add(root, new TextView(app), "CANCEL", null), ok = add(inner, new TextView(app), "OK", null);
        EditText hint = add(inner, new EditText(app), "", "please WAIT..."), shortHint = add(inner, new EditText(app), "", "ab");
        loc._localizelayout((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), root));
        // Hints are translated too ("please WAIT..." becomes "Please wait..."), and "ab" has no
        // entry, so it stays.
        assertEquals("Cancel OK Please wait... ab", cancel.getText() + " " + ok.getText() + " " + hint.getHint() + " " + shortHint.getHint());
        // Adds a vi row whose text uses {1} twice.
        loc._sql.ExecNonQuery("INSERT INTO data VALUES ('vi','items {1}','{1} / {2} ({1})')");
        loc._forcelocale("vi");
        // Under vi, "Items {1}" with (3, 10) matches 'items {1}' ignoring case, and both {1}
        // become 3, giving "3 / 10 (3)"; "Home" has no vi row, so it stays.
        assertEquals("vi Home 3 / 10 (3)", loc._getlanguage() + " " + loc._localize("Home") + " " + loc._localizeparams("Items {1}", list(3, 10)));
        loc._forcelocale("fr");
        // No fr rows exist, so the loaded string table is empty.
        assertEquals("fr 0", loc._getlanguage() + " " + loc._strings.getSize());
    }

    @Test
    public void addToGalleryInsertsIntoMediaStoreAndBelowSdk29CopiesOnlyWithPermission() throws Exception {
        AppHarness.startMain();
        newCaller();
        Media.log.clear();
        Media.out = java.io.File.createTempFile("media", ".bin");
        Robolectric.buildContentProvider(Media.class).create("media");
        File.WriteString(File.getDirInternal(), "pic.png", "PNGDATA");
        fileutils fu = new fileutils();
        fu._initialize(main.processBA);
        // When it finishes, fileutils raises _addtogallery_complete on Caller.
        fu._addfiletogallery(Caller.class, File.getDirInternal(), "pic.png");
        AppHarness.waitUntil(() -> Caller.done == 1);
        String images = "content://media/external/images/media";
        assertEquals(Arrays.asList("delete " + images + " _display_name = ?[pic.png]", images + " pic.png image/* Pictures/Pixiv-Downloader"), Media.log);
        assertEquals("PNGDATA", new String(Files.readAllBytes(Media.out.toPath())));
        // missing.zip is not on disk, yet it is still inserted: Media.log entries 0 and 1 come
        // from pic.png, 2 is this file's delete, and 3 is its insert into the downloads
        // collection.
        fu._addfiletogallery(Caller.class, File.getDirInternal(), "missing.zip");
        AppHarness.waitUntil(() -> Caller.done == 2);
        assertEquals("content://media/external/downloads missing.zip application/zip Download/Pixiv-Downloader", Media.log.get(3));
        main activity = main.mostCurrent;
        File.WriteString(File.getDirInternal(), "a.gif", "GIF89a");
        java.io.File target = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pixiv-Downloader/a.gif");
        shadowOf(app).denyPermissions(WRITE);
        main._xincapquyen_luugalleryfix("a.gif", "image/gif");
        assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 9000 with result -1 is a refusal, so no file is written.
        activity.onRequestPermissionsResult(9000, new String[]{WRITE}, new int[]{-1});
        AppHarness.idle();
        assertFalse(target.exists());
        shadowOf(app).grantPermissions(WRITE);
        main._xincapquyen_luugalleryfix("a.gif", "image/gif");
        // Once the permission is granted, the same call copies the file straight into Pictures.
        AppHarness.waitUntil(target::exists);
        assertEquals("GIF89a", new String(Files.readAllBytes(target.toPath())));
    }

    /**
     * Starts a job with Caller as the target and waits for _jobdone to add one entry. Needs
     * newCaller first.
     */
    private httpjob download(String url) throws Exception {
        httpjob job = new httpjob();
        job._initialize(Caller.processBA, "job", Caller.class);
        job._download(url);
        // The count is fixed before waiting, so the lambda compares against one more than the jobs
        // already seen.
        int n = Caller.jobs.size() + 1;
        AppHarness.waitUntil(() -> Caller.jobs.size() == n);
        return Caller.jobs.get(n - 1);
    }

    @Test
    public void httpJobWritesBodyOrReportsErrorBodyAfterReceiverCreatedOnce() throws Exception {
        AppHarness.newProcess();
        newCaller();
        // The first onReceive sets up the shared HTTP client and the temp folder in the internal
        // cache.
        new httputils2service().onReceive(app, new Intent(app, httputils2service.class));
        assertTrue(httputils2service._hc.IsInitialized() && httputils2service._tempfolder.equals(File.getDirInternalCache()));
        httputils2service._taskidtojob.Put(0, "pending");
        // A second onReceive must keep the existing state: the pending entry in _taskidtojob
        // survives.
        new httputils2service().onReceive(app, new Intent(app, httputils2service.class));
        assertEquals("pending", httputils2service._taskidtojob.Get(0));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // /ok answers 200 "hello body"; every other path answers 404 "no such page".
            boolean ok = ex.getRequestURI().getPath().equals("/ok");
            byte[] body = (ok ? "hello body" : "no such page").getBytes();
            ex.sendResponseHeaders(ok ? 200 : 404, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            httpjob job = download(base + "/ok");
            // On success the body is saved in the temp folder, in a file named by the task id.
            assertEquals("true hello body", job._success + " " + File.ReadString(httputils2service._tempfolder, "" + job._taskid));
            job = download(base + "/nothing");
            // On a 404, _success is false and the error message carries the response body.
            assertEquals("false no such page", job._success + " " + job._errormessage);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void starterReceiverStartsStarterThatHandlesStartTimeoutAndTaskRemoval() throws Exception {
        AppHarness.newProcess();
        new starter.starter_BR().onReceive(app, new Intent("test.BOOT"));
        Intent in = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, starter.class), in.getComponent());
        // starter_BR forwards the received intent inside the start intent, as extra
        // "b4a_internal_intent".
        assertEquals("test.BOOT", ((Intent) in.getParcelableExtra("b4a_internal_intent")).getAction());
        // Start flags 0, startId 1.
        ServiceController<starter> sc = Robolectric.buildService(starter.class, in).create().startCommand(0, 1);
        // After the start command, the service has left the foreground but has not stopped itself.
        assertTrue(shadowOf(sc.get()).isForegroundStopped() && !shadowOf(sc.get()).isStoppedBySelf());
        ArrayList<Object> got = new ArrayList<>();
        // Registers a resumable sub on starter.processBA for each event. Each records the StartId
        // from its Map argument, or the event name when there is no argument.
        for (String event : new String[]{"service_timeout", "service_taskremoved"})
            Common.WaitFor(event, starter.processBA, new BA.ResumableSub() {
                @Override public void resume(BA ba, Object[] result) { got.add(result.length == 0 ? event : ((Map) result[0]).Get("StartId")); }
            }, null);
        sc.get().onTimeout(5);
        sc.get().onTaskRemoved(new Intent());
        // onTimeout(5) delivers a Map with StartId 5; onTaskRemoved delivers no argument. Results
        // come in call order.
        assertEquals(Arrays.asList(5, "service_taskremoved"), got);
    }
}
