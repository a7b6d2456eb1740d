/*
 * Runs the app under Robolectric with native graphics so real screens can be captured. It
 * optionally seeds the app's internal files before main starts, switches the bottom tab, opens one
 * gallery entry in the viewer activity, and then writes a PNG of each screen shown along with the
 * list of visible texts. Saving and printing happen in save.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts main as Android would, prints the visible texts and saves
 * target/screens/main.png. -Dfiles=DIR copies DIR's files into the app's files dir first; -Dtab=1
 * then shows the Gallery tab, and -Dopen=NAME opens that entry in the viewer (target/screens/viewer.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // Sets BA.applicationContext, which getDirInternal relies on below; startMain resets
        // statics again but leaves the copied files in place.
        AppHarness.newProcess();
        File[] files = System.getProperty("files") == null ? new File[0] : new File(System.getProperty("files")).listFiles();
        for (File f : files) copy(f, new File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), f.getName()));
        main activity = AppHarness.startMain().get();
        if (System.getProperty("tab") != null) {
            // A value that is not a number makes parseInt throw.
            activity._navbar._setcurrenttab(Integer.parseInt(System.getProperty("tab")));
            AppHarness.idle();
        }
        String open = System.getProperty("open");
        // Matches entries by exact file name; every match opens its own viewer.
        for (int i = 0; open != null && i < activity._clv_gallery._getsize(); i++)
            if (((fileutils._filenameanddate) activity._clv_gallery._getvalue(i)).filenamestr.equals(open)) {
                activity._clv_gallery._getpanel(i).getObject().performClick();
                // Under Robolectric the click only records the intent, so the viewer activity is
                // built from that recorded intent.
                Robolectric.buildActivity(act_pixviplayer.class, shadowOf(activity).getNextStartedActivity()).setup();
                AppHarness.waitUntil(() -> act_pixviplayer.mostCurrent != null && act_pixviplayer.mostCurrent._mybannerads.IsInitialized());
                save(act_pixviplayer.mostCurrent.getWindow().getDecorView(), "viewer");
            }
        save(activity.getWindow().getDecorView(), "main");
    }

    private static void save(View root, String name) throws Exception {
        System.out.println("Visible texts (" + name + "): " + AppHarness.visibleTexts(root));
        // The root must already be laid out, since createBitmap rejects a width or height of 0.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screens/" + name + ".png");
    }

    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            // Files.copy fails when the target already exists, so seeding into a files dir that is
            // not empty can throw.
            for (File f : from.listFiles()) copy(f, new File(to, f.getName()));
        } else java.nio.file.Files.copy(from.toPath(), to.toPath());
    }
}
