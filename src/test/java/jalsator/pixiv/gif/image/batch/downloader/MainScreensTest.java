/*
 * Drives the main activity's screens under Robolectric the way a user would: tapping bottom tabs,
 * the paste icon and buttons, then idling the looper and reading visible texts. Gallery tests
 * place real files in the app's files dir with set sizes and timestamps before or after start, and
 * then check row order, labels and the viewer chosen for each kind. Every test begins from
 * AppHarness.startMain or newProcess, so the app's statics do not carry over from one test to the
 * next.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.moos.navigation.BottomBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * The bottom bar's children are the tabs in index order.
     */
    private static void tapTab(main a, int i) {
        ((BottomBarLayout) a.findViewById(R.id.materialbottomnav)).getChildAt(i).performClick();
        AppHarness.idle();
    }

    private static void tap(material_button b) throws Exception {
        // Clicks the inner native button by id, because the wrapper's base panel is not the
        // clickable view.
        b._getbase().getObject().findViewById(R.id.buttonmain).performClick();
        AppHarness.idle();
    }

    private static List<String> content() {
        return AppHarness.visibleTexts(main.mostCurrent._pnl_content.getObject());
    }

    private static int galleryRows() {
        // Wraps the checked exception so this can be called from the BooleanSupplier used by
        // waitUntil.
        try {
            return main.mostCurrent._clv_gallery._getsize();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void write(File f, int size, long modified) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The file holds size zero bytes, so the gallery's size column depends only on size.
            out.write(new byte[size]);
        }
        // Asserted because setLastModified reports failure by returning false.
        assertTrue(f.setLastModified(modified));
    }

    @Test
    public void tabsSwitchContentAndReselectingGalleryReloadsIt() throws Exception {
        main a = AppHarness.startMain().get();
        assertTrue(content().contains("How to use"));
        tapTab(a, 1);
        // With no files present, the gallery tab shows its empty state, which includes "Download
        // now".
        assertTrue(content().toString(), content().contains("Download now") && !content().contains("How to use"));
        tapTab(a, 0);
        assertTrue(content().contains("How to use") && !content().contains("Download now"));
        tapTab(a, 1);
        write(new File(a.getFilesDir(), "new.gif"), 10, 1_600_000_000_000L);
        // The file is written while the gallery is already shown, so only tapping the tab again
        // can list it.
        tapTab(a, 1);
        AppHarness.waitUntil(() -> galleryRows() == 1);
        assertFalse(content().contains("Download now"));
    }

    @Test
    public void pasteIconFillsLinkFromClipboardOnly() throws Exception {
        main a = AppHarness.startMain().get();
        EditText field = a.findViewById(R.id.mainedittext_main);
        // The hint is read through the private mHint field.
        assertEquals("Please enter Pixiv here to download...", 
                org.robolectric.util.ReflectionHelpers.getField(field, "mHint").toString());
        View paste = a.findViewById(R.id.mainedittext).findViewById(com.google.android.material.R.id.text_input_start_icon);
        field.setText("kept");
        // With an empty clipboard the field keeps its text.
        paste.performClick();
        AppHarness.idle();
        assertEquals("kept", field.getText().toString());
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "https://www.pixiv.net/artworks/123"));
        paste.performClick();
        AppHarness.idle();
        assertEquals("https://www.pixiv.net/artworks/123", field.getText().toString());
    }

    @Test
    public void howToUseOpensBottomPageWithStepsAndImages() throws Exception {
        org.robolectric.android.controller.ActivityController<main> c = AppHarness.startMain();
        main a = c.get();
        tap(main.mostCurrent._btn_howtouse);
        BottomSheetDialogFragment page = (BottomSheetDialogFragment) a.getSupportFragmentManager().findFragmentByTag("howtouse");
        assertNotNull(page);
        assertTrue(page.getDialog().isShowing());
        TextView label = main.mostCurrent._lbl_howtouse.getObject();
        // The label lives inside the sheet dialog's window, not inside the activity.
        assertTrue(label.getRootView() == page.getDialog().getWindow().getDecorView());
        Spanned text = (Spanned) label.getText();
        for (String step : new String[]{"1. Open Pixiv app and view any Illustrations/Manga/Novels you need download.",
                "2. Click \"Share\" button on right-top corner.", "3. Select app \"Pixiv Downloader\" from list.",
                "4. Click \"Check Link\" and \"Download\".", "5. Enjoy it!!"})
            assertTrue(step, text.toString().contains(step));
        // The steps text embeds three images as spans.
        assertEquals(3, text.getSpans(0, text.length(), ImageSpan.class).length);
        // Opens a panel page as well, so both kinds of page are open when the activity is
        // recreated.
        main.mostCurrent._bottomsheet._showpanelpage((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper
                .ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), new View(a)), "panel");
        AppHarness.idle();
        c.recreate();
        AppHarness.idle();
        // No fragment survives recreation, so neither page is restored.
        assertTrue(c.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void emptyGalleryShowsImageAndGoesBackHome() throws Exception {
        main a = AppHarness.startMain().get();
        tapTab(a, 1);
        assertEquals(View.VISIBLE, main.mostCurrent._imgemty.getObject().getVisibility());
        View p = main.mostCurrent._pnl_content.getObject();
        float d = a.getResources().getDisplayMetrics().density;
        // Base 180 dp is scaled by 1 + 0.3 * ((width + height) / 800 dp - 1); at density 1, a sum
        // of 1600 gives 180 * 1.3 = 234, and a sum of 800 leaves 180.
        assertEquals(Math.round(180 * d * (1 + 0.3 * ((p.getWidth() + p.getHeight()) / (d * 800.0) - 1))), main.mostCurrent._imgemty.getWidth());
        tap(main.mostCurrent._btn_gotoconvert);
        assertTrue(content().contains("How to use"));
        // The button also moves the bottom bar back to tab 0.
        assertEquals(0, ((BottomBarLayout) a.findViewById(R.id.materialbottomnav)).getCurrentTab());
    }

    @Test
    public void galleryListsNewestFirstAndOpensViewerByKind() throws Exception {
        // Clears statics first so the files can be written before main starts and are seen by the
        // first listing.
        AppHarness.newProcess();
        File dir = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
        File folder = new File(dir, "zfolder");
        assertTrue(folder.mkdir());
        write(new File(folder, "1.jpg"), 5, 1_000L);
        write(new File(folder, "2.jpg"), 5, 1_000L);
        // Set after the children are written, because writing them updates the folder's time.
        assertTrue(folder.setLastModified(1_700_000_000_000L));
        write(new File(dir, "a.gif"), 1500, 1_600_000_000_000L);
        write(new File(dir, "m.png"), 20, 1_500_000_000_000L);
        // The newest entry, but the .tmp name keeps it out of the list.
        write(new File(dir, "late.tmp"), 20, 1_800_000_000_000L);
        main a = AppHarness.startMain().get();
        tapTab(a, 1);
        AppHarness.waitUntil(() -> galleryRows() == 3);
        assertEquals(View.GONE, main.mostCurrent._imgemty.getObject().getVisibility());
        // Rows are newest first: folder, then a.gif, then m.png; 1500 bytes shows as "1.50 KB" and
        // 20 bytes as "20.00" with no unit.
        String[][] rows = {{"zfolder", "2 items", "folder"}, {"a.gif", "1.50 KB", "gif"}, {"m.png", "20.00", "normalphoto"}};
        for (int i = 0; i < 3; i++) {
            ViewGroup row = main.mostCurrent._clv_gallery._getpanel(i).getObject();
            List<String> texts = AppHarness.visibleTexts(row);
            assertEquals(texts.toString(), rows[i][0], texts.get(1));
            assertEquals(rows[i][1], texts.get(2));
            row.performClick();
            AppHarness.idle();
            assertEquals(rows[i][2], act_pixviplayer._curretformat);
            // A folder row sets the viewer's folder, while a file row sets its single image.
            assertEquals(rows[i][0], i == 0 ? act_pixviplayer._current_folder : act_pixviplayer._current_imagesingle);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(act_pixviplayer.class.getName(), started.getComponent().getClassName());
        }
        // Robolectric now rejects intents that no activity can resolve, so the share below fails
        // and the app shows its error dialog.
        shadowOf(a.getApplication()).checkActivities(true);
        main.mostCurrent._myfile._opensharefile(true, "a.gif");
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertTrue(shadowOf(error).getMessage().toString().startsWith("Error when open file!"));
    }
}
