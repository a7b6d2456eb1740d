// Stand-in for the UltimateArchiver B4A library (not served anywhere): builds a command string and
// runs it with java.util.zip on a background thread, raising <prefix>_result(key, value).
package flm.b4a.ultimatearchiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class UltimateArchiver {
    /** Lines: format, level, password, archive path, then one input file per line. */
    public static String CompressFilesCmd(String format, List files, String archivePath, int level, String password) {
        StringBuilder sb = new StringBuilder(format).append('\n').append(level).append('\n')
                .append(password).append('\n').append(archivePath);
        for (int i = 0; i < files.getSize(); i++) sb.append('\n').append(files.Get(i));
        return sb.toString();
    }

    /** Raises <prefix>_result with value "0" (key: the archive path) or "1" (key: the error text). */
    public void RunCommandAsync(final BA ba, final String cmd, String eventPrefix) {
        final String event = eventPrefix.toLowerCase(BA.cul) + "_result";
        final Object sender = this;
        new Thread(() -> {
            String[] lines = cmd.split("\n", -1);
            File archive = new File(lines[3]);
            String key = archive.toString(), value = "0";
            try {
                if (!lines[0].equalsIgnoreCase("ZIP") || !lines[2].isEmpty())
                    throw new UnsupportedOperationException("Only unencrypted ZIP is supported");
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
                    zip.setLevel(Integer.parseInt(lines[1]));
                    byte[] buf = new byte[8192];
                    for (int i = 4; i < lines.length; i++) {
                        File f = new File(lines[i]);
                        try (InputStream in = new FileInputStream(f)) {
                            zip.putNextEntry(new ZipEntry(f.getName()));
                            for (int n; (n = in.read(buf)) > 0; ) zip.write(buf, 0, n);
                            zip.closeEntry();
                        }
                    }
                }
            } catch (Exception e) {
                archive.delete();
                key = e.toString();
                value = "1";
            }
            ba.raiseEventFromDifferentThread(sender, null, 0, event, false, new Object[]{key, value});
        }).start();
    }
}
