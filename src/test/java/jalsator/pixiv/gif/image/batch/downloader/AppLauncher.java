package jalsator.pixiv.gif.image.batch.downloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts main as Android would, prints the visible texts and saves
 * target/screens/main.png. -Dfiles=DIR copies DIR's files into the app's files dir first; -Dtab=1
 * then shows the Gallery tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        AppHarness.newProcess();
        File[] files = System.getProperty("files") == null ? new File[0] : new File(System.getProperty("files")).listFiles();
        for (File f : files) copy(f, new File(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), f.getName()));
        main activity = AppHarness.startMain().get();
        if (System.getProperty("tab") != null) {
            activity._navbar._setcurrenttab(Integer.parseInt(System.getProperty("tab")));
            AppHarness.idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Visible texts: " + AppHarness.visibleTexts(root));
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/main.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screens/main.png");
    }

    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File f : from.listFiles()) copy(f, new File(to, f.getName()));
        } else java.nio.file.Files.copy(from.toPath(), to.toPath());
    }
}
