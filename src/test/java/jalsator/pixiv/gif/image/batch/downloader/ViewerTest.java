/*
 * Tests how act_pixviplayer shows each format: a folder as a ximagesliderigv2 slideshow with play
 * and pause, timed autoplay, taps and swipes; a gif in the animated gif view; a single photo in
 * zoomimageview with double-tap zoom; and the banner ad placed under the header. The images are
 * written at run time with distinct aspect ratios, so shownIndex can tell which slide is showing.
 * The touch helpers build MotionEvent sequences from fractions of a view's size and dispatch them
 * through the activity. idleFor advances the main looper clock to fire the slideshow timers.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import anywheresoftware.b4a.keywords.Common;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * The label shows PLAY while the slideshow is stopped and PAUSE while it runs.
     */
    private static final String PLAY = "\uE037", PAUSE = "\uE034";
    /**
     * Each point is x and y as fractions of the view, then a time offset in ms: DOWN, then UP 40
     * ms later, at the same spot.
     */
    private static final float[][] TAP = {{.4f, .6f, 0}, {.4f, .6f, 40}};
    /**
     * Written as anim.gif; its first 20 bytes form the broken gif.
     */
    private static final byte[] GIF = new java.math.BigInteger("47494638396101000100800000ffffff00000021f90401000000002c00000000010001000002024401003b", 16).toByteArray();

    /**
     * Fills the bitmap with red and compresses it at quality 90 in the format f, so the JPEG photo
     * test uses it too.
     */
    private static void png(String path, int w, int h, Bitmap.CompressFormat f) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(f, 90, out);
        bytes(path, out.toByteArray());
    }

    private static void bytes(String path, byte[] data) throws Exception {
        java.io.File file = new java.io.File(Common.File.getDirInternal(), path);
        // Creates the parent folders, so nested paths such as album/a.png work.
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), data);
    }

    // Sets what main's gallery tap sets, starts the viewer, waits for Activity_Create's end.
    private static ActivityController<act_pixviplayer> open(String format, String name) throws Exception {
        main.initializeProcessGlobals();
        act_pixviplayer._curretformat = format;
        if (format.equals("folder")) act_pixviplayer._current_folder = name;
        else act_pixviplayer._current_imagesingle = name;
        ActivityController<act_pixviplayer> c = Robolectric.buildActivity(act_pixviplayer.class).setup();
        AppHarness.waitUntil(() -> {
            act_pixviplayer m = act_pixviplayer.mostCurrent;
            // Waits for the banner to be initialized and, in folder mode, for a slider to be
            // added.
            return m != null && m._mybannerads != null && m._mybannerads.IsInitialized() && (!format.equals("folder") || m._sliders.getSize() == 1);
        });
        AppHarness.idle();
        return c;
    }

    /**
     * Runs every main-looper task that falls due within ms.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, long t0, float[][] points) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Coordinates are in the window: for a view at x 10 and 200 wide, a fraction of .4
            // lands at 90.
            MotionEvent e = MotionEvent.obtain(t0, t0 + (long) points[i][2], action, loc[0] + points[i][0] * v.getWidth(), loc[1] + points[i][1] * v.getHeight(), 0);
            // Dispatching through the activity routes events the same way real touches travel.
            act_pixviplayer.mostCurrent.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static void tap(View v, int n) {
        long t = SystemClock.uptimeMillis();
        // Taps are 120 ms apart, so n = 2 forms a double tap.
        for (int i = 0; i < n; i++) touch(v, t + 120 * i, TAP);
        AppHarness.idle();
    }

    private static void swipe(View v, float from, float to) {
        // Three points over 60 ms at 60% height, with the middle one halfway; the end drifts
        // slightly down.
        touch(v, SystemClock.uptimeMillis(), new float[][]{{from, .6f, 0}, {(from + to) / 2, .6f, 30}, {to, .61f, 60}});
        AppHarness.idle();
    }

    private static void clickPlay() {
        act_pixviplayer.mostCurrent._lblpauseplay.getObject().performClick();
        AppHarness.idle();
    }

    // The three test images differ in aspect: the slide must show the list's entry at the slider's index.
    private static int shownIndex(ximagesliderigv2 s) {
        Drawable d = s._imageview.getDrawable();
        String name = (String) act_pixviplayer.mostCurrent._list_stories.Get(s._currentindex);
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        // a.png is 40x20 (signum 1), b.png is 20x40 (-1) and c.png is 30x30 (0). The assert
        // message is the file name.
        assertEquals(name, name.equals("a.png") ? 1 : name.equals("b.png") ? -1 : 0, Integer.signum(w - h));
        return s._currentindex;
    }

    @Test
    public void folderSlidesPausedThenAutoplaysTapsAndSwipes() throws Exception {
        AppHarness.newProcess();
        png("album/a.png", 40, 20, Bitmap.CompressFormat.PNG);
        png("album/b.png", 20, 40, Bitmap.CompressFormat.PNG);
        png("album/c.png", 30, 30, Bitmap.CompressFormat.PNG);
        ActivityController<act_pixviplayer> c = open("folder", "album");
        act_pixviplayer m = act_pixviplayer.mostCurrent;
        ximagesliderigv2 s = m._ximagesliderigv21;
        assertTrue(s._mbase.getVisible());
        assertEquals(0, shownIndex(s));
        assertEquals(PLAY, m._lblpauseplay.getText());
        // The folder opens stopped: seven seconds pass without a change of slide.
        idleFor(7000);
        assertEquals(0, shownIndex(s));

        clickPlay();
        assertEquals(PAUSE, m._lblpauseplay.getText());
        idleFor(3000);
        // Once playing, the slide advances within 3 s.
        assertEquals(1, shownIndex(s));
        // Leaving and returning stops the slideshow again.
        c.pause().stop(); // another app in front, then back
        c.start().resume();
        AppHarness.idle();
        assertEquals(PLAY, m._lblpauseplay.getText());
        idleFor(7000);
        assertEquals(1, shownIndex(s));
        clickPlay();
        idleFor(3000);
        assertEquals(2, shownIndex(s));
        clickPlay();
        assertEquals(PLAY, m._lblpauseplay.getText());
        idleFor(7000);
        assertEquals(2, shownIndex(s));

        // With the time value set to 5, the slide at index 2 holds at 4.5 s and wraps to index 0
        // by 5.2 s.
        act_pixviplayer._change_time_value(5);
        View img = s._imageview;
        // A single tap on the image toggles playback, as the label shows.
        tap(img, 1);
        assertEquals(PAUSE, m._lblpauseplay.getText());
        idleFor(4500);
        assertEquals(2, shownIndex(s));
        idleFor(700);
        assertEquals(0, shownIndex(s));
        tap(img, 1);
        assertEquals(PLAY, m._lblpauseplay.getText());
        // Swiping right to left moves to the next slide; swiping back returns to the previous one.
        swipe(img, .9f, .3f);
        assertEquals(1, shownIndex(s));
        swipe(img, .3f, .9f);
        assertEquals(0, shownIndex(s));

        // The back label finishes the viewer.
        m._lbl_back.getObject().performClick();
        AppHarness.idle();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void emptyFolderGivesEmptySliderThatAutoplaysWithoutError() throws Exception {
        AppHarness.newProcess();
        new java.io.File(Common.File.getDirInternal(), "empty").mkdirs();
        open("folder", "empty");
        act_pixviplayer m = act_pixviplayer.mostCurrent;
        ximagesliderigv2 s = m._ximagesliderigv21;
        // An empty folder leaves the list empty and the image view without a drawable.
        assertTrue(m._list_stories.getSize() == 0 && s._imageview.getDrawable() == null);
        clickPlay();
        // Autoplay over an empty list must run without error.
        idleFor(7000);
        tap(s._imageview, 1);
        assertEquals(PAUSE, m._lblpauseplay.getText());
        assertNull(s._imageview.getDrawable());
    }

    @Test
    public void gifPlaysAndBrokenGifLeavesViewEmpty() throws Exception {
        AppHarness.newProcess();
        bytes("anim.gif", GIF);
        open("gif", "anim.gif");
        act_pixviplayer m = act_pixviplayer.mostCurrent;
        // Gif mode shows only the gif view; the slider and the play label are hidden.
        assertTrue(m._animatedgifview1.getVisible() && !m._ximagesliderigv21._mbase.getVisible() && !m._lblpauseplay.getVisible());
        assertTrue(m._animatedgifview1.getObject().getDrawable() != null);

        // A new process, so the second open starts from clean state.
        AppHarness.newProcess();
        bytes("broken.gif", java.util.Arrays.copyOf(GIF, 20));
        open("gif", "broken.gif");
        m = act_pixviplayer.mostCurrent;
        assertTrue(m._animatedgifview1.getVisible());
        // The truncated file leaves the view visible but without a drawable.
        assertNull(m._animatedgifview1.getObject().getDrawable());
    }

    @Test
    public void photoShownFittedOnTransparentAndDoubleTapZooms() throws Exception {
        AppHarness.newProcess();
        // A 100x50 photo is wider than it is tall, so fitting it is set by the width.
        png("photo.jpg", 100, 50, Bitmap.CompressFormat.JPEG);
        open("normalphoto", "photo.jpg");
        zoomimageview z = act_pixviplayer.mostCurrent._zoomimageview1;
        assertTrue(z._mbase.getVisible() && !act_pixviplayer.mostCurrent._ximagesliderigv21._mbase.getVisible());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) ((View) z._pnlbackground.getObject()).getBackground()).getColor());
        ImageView iv = z._imageview;
        Drawable d = iv.getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the image's intrinsic bounds through the image matrix to get its on-screen
        // rectangle.
        iv.getImageMatrix().mapRect(r);
        assertEquals(iv.getWidth(), r.width(), 1);
        assertTrue(r.top >= -1 && r.bottom <= iv.getHeight() + 1);
        // Fitted scale, the baseline for the zoom checks.
        float fit = scale(iv);

        float x = shift(iv);
        swipe(iv, .7f, .3f); // fitted: a drag does nothing
        assertEquals(x, shift(iv), 1e-3);
        tap(iv, 2);
        // A double tap doubles the scale.
        assertEquals(2 * fit, scale(iv), 1e-3);
        x = shift(iv);
        swipe(iv, .7f, .3f); // zoomed: the image follows the finger's moves (the last one is to .5)
        assertEquals(x - .2f * iv.getWidth(), shift(iv), 2);
        tap(iv, 2);
        // A second double tap returns to the fitted scale.
        assertEquals(fit, scale(iv), 1e-3);
    }

    private static float scale(ImageView iv) {
        // The horizontal scale entry of the image matrix.
        return matrix(iv)[Matrix.MSCALE_X];
    }

    private static float shift(ImageView iv) {
        // The horizontal translation entry of the image matrix.
        return matrix(iv)[Matrix.MTRANS_X];
    }

    private static float[] matrix(ImageView iv) {
        float[] v = new float[9];
        iv.getImageMatrix().getValues(v);
        return v;
    }

    @Test
    public void adsReadyAndBannerSitsUnderHeader() throws Exception {
        AppHarness.newProcess();
        png("photo.png", 10, 10, Bitmap.CompressFormat.PNG);
        open("normalphoto", "photo.png");
        act_pixviplayer m = act_pixviplayer.mostCurrent;
        // The viewer's ad helper uses main's banner unit id.
        assertEquals(main._banner_unit_id, m._mymainads._bannerunitid);
        View banner = m._mybannerads.getObject();
        // The banner is a direct child of the activity's layout.
        assertEquals(m.layout, banner.getParent());
        View header = m._pnl_header.getObject();
        // The banner's top edge is exactly the header's bottom edge.
        assertEquals(header.getTop() + header.getHeight(), banner.getTop());
        assertTrue(banner.getHeight() > 0 && banner.getVisibility() == View.VISIBLE);
    }
}
