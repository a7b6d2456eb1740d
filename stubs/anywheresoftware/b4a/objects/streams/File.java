// Stand-in for B4A's File object (not served anywhere): folders, streams and copies on java.io; the
// async calls do their work and raise "complete" on the given BA, with the returned sender.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    public static String Combine(String dir, String file) {
        return new java.io.File(dir, file).toString();
    }

    public static boolean Exists(String dir, String file) {
        if (dir.equals(ASSETS)) {
            try {
                BA.applicationContext.getAssets().open(file).close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new java.io.File(dir, file).exists();
    }

    public static boolean IsDirectory(String dir, String file) {
        return new java.io.File(dir, file).isDirectory();
    }

    public static long LastModified(String dir, String file) {
        return new java.io.File(dir, file).lastModified();
    }

    public static long Size(String dir, String file) {
        return new java.io.File(dir, file).length();
    }

    public static boolean Delete(String dir, String file) {
        return new java.io.File(dir, file).delete();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static InputStreamWrapper OpenInput(String dir, String file) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(file) : new FileInputStream(new java.io.File(dir, file)));
        return in;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String file, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(new java.io.File(dir, file), append));
        return out;
    }

    public static void WriteString(String dir, String file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, file))) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    public static String ReadString(String dir, String file) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Copy2(OpenInput(dir, file).getObject(), out);
        return out.toString("UTF-8");
    }

    /** Copies everything from in to out and closes in. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            out.flush();
        } finally {
            in.close();
        }
    }

    public static void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir2, file2))) {
            Copy2(OpenInput(dir1, file1).getObject(), out);
        }
    }

    private interface Work {
        void run() throws Exception;
    }

    /** Does the work now and raises complete(success) later on ba, from the returned sender. */
    private static Object async(BA ba, Work work) {
        Object sender = new Object();
        boolean ok;
        try {
            // The work runs here on the calling thread before this method returns, unlike B4A's
            // CopyAsync and Copy2Async, which do the copy on a background thread.
            work.run();
            ok = true;
        } catch (Exception e) {
            ba.setLastException(e);
            ok = false;
        }
        ba.raiseEventFromDifferentThread(sender, null, 0, "complete", false, new Object[]{ok});
        return sender;
    }

    public static Object CopyAsync(BA ba, String dir1, String file1, String dir2, String file2) {
        return async(ba, () -> Copy(dir1, file1, dir2, file2));
    }

    public static Object Copy2Async(BA ba, InputStream in, OutputStream out) {
        return async(ba, () -> Copy2(in, out));
    }

    /** Raises complete(success, names); the list stays uninitialized when dir can't be read. */
    public static Object ListFilesAsync(BA ba, String dir) {
        Object sender = new Object();
        // The folder is read here on the calling thread, unlike B4A's ListFilesAsync, which lists
        // the files on a background thread.
        String[] names = new java.io.File(dir).list();
        List list = new List();
        if (names != null) {
            list.Initialize();
            for (String n : names) list.Add(n);
        }
        ba.raiseEventFromDifferentThread(sender, null, 0, "complete", false, new Object[]{names != null, list});
        return sender;
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }
}
