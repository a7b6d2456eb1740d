/*
 * Tests the save, share and open-with actions of act_pixviplayer on real files in internal
 * storage, for a gif, a photo and a three-image folder. open() fills the folder with bundled asset
 * images, sets the viewer's static inputs, builds the activity and waits for it. picked() answers
 * the document-picker request and compares the bytes written, and sent() checks the outgoing
 * intent and the provider's shared copy. The folder tests use the selection panel, whose download
 * button shows the checked count and zips the selection, or hands over a single file alone.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import static org.junit.Assert.*;
import static android.content.Intent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;


import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import anywheresoftware.b4a.keywords.Common;

@RunWith(RobolectricTestRunner.class)
public class ViewerFilesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private act_pixviplayer v;
    private String dir;

    private byte[] bytes(String name) throws Exception {
        // Names starting with "anh" come from the app's assets; all others are paths under dir,
        // such as "set1/a.jpg" or the viewer's copy under "shared/".
        return name.startsWith("anh") ? app.getAssets().open(name).readAllBytes() : Files.readAllBytes(new File(dir, name).toPath());
    }

    private void open(String format, String folder, String single, String... files) throws Exception {
        // Main is started first, so an error dialog that has no handler app can appear on main.
        AppHarness.startMain(); // stays resumed under the viewer
        dir = Common.File.getDirInternal();
        new File(dir, folder).mkdirs();
        // File i gets asset anh(i+1).jpg, so a.jpg, b.jpg and c.jpg hold anh1, anh2 and anh3. An
        // empty folder puts the file directly in dir.
        for (int i = 0; i < files.length; i++) Files.write(new File(dir, folder + "/" + files[i]).toPath(), bytes("anh" + (i + 1) + ".jpg"));
        act_pixviplayer._curretformat = format;
        act_pixviplayer._current_folder = folder;
        act_pixviplayer._current_imagesingle = single;
        // The statics are set before building, so the new activity reads this test's inputs.
        v = Robolectric.buildActivity(act_pixviplayer.class).setup().get();
        // For a folder, it waits for three list entries; the folder tests therefore always pass
        // exactly three files.
        AppHarness.waitUntil(() -> v._lbl_save != null && v._lbl_save.IsInitialized() && (folder.isEmpty() || v._list_stories.getSize() == 3));
    }

    private void tap(View view) {
        view.performClick();
        AppHarness.idle();
    }

    private String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * The request code makes the document URI unique per request. Returning RESULT_OK with that
     * URI makes the viewer write to the registered stream, and the success toast signals the copy
     * is done. Returns the suggested file name from EXTRA_TITLE.
     */
    private String picked(byte[] expected) throws Exception {
        AppHarness.waitUntil(() -> shadowOf(v).peekNextStartedActivityForResult() != null);
        IntentForResult r = shadowOf(v).getNextStartedActivityForResult();
        assertEquals("Please select where to save file!", toast());
        assertEquals(ACTION_CREATE_DOCUMENT, r.intent.getAction());
        assertTrue(r.intent.hasCategory(CATEGORY_OPENABLE));
        Uri doc = Uri.parse("content://picker/doc" + r.requestCode);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(doc, out);
        shadowOf(v).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(doc));
        AppHarness.waitUntil(() -> "Successfull save!!".equals(toast()));
        assertArrayEquals(expected, out.toByteArray());
        return r.intent.getStringExtra(EXTRA_TITLE);
    }

    private void sent(String action, String name, String type) throws Exception {
        AppHarness.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent in = shadowOf(app).getNextStartedActivity();
        assertEquals(action, in.getAction());
        // FLAG_GRANT_READ_URI_PERMISSION has value 1, so the mask equals 1 only when the flag is
        // set.
        assertEquals(1, in.getFlags() & FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(type, in.getType());
        // VIEW carries the URI as data; SEND carries it in EXTRA_STREAM.
        Uri uri = action.equals(ACTION_VIEW) ? in.getData() : in.getParcelableExtra(EXTRA_STREAM);
        assertEquals(Uri.parse("content://" + app.getPackageName() + ".provider/shared/" + name), uri);
        // The provider must serve the same bytes as the copy under dir/shared.
        assertArrayEquals(bytes("shared/" + name), app.getContentResolver().openInputStream(uri).readAllBytes());
    }

    private void assertError(Activity owner, String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's context wraps the owner activity, which shows which activity raised it.
        assertTrue(d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == owner);
        assertEquals(text, shadowOf(d).getMessage().toString());
    }

    @Test
    public void saveGifCopiesBytesToPickedDocumentOrWarnsOnCancel() throws Exception {
        open("gif", "", "anim.gif", "anim.gif");
        tap(v._lbl_save.getObject());
        // The picker suggests the gif's own name, and the bytes match anh1.jpg.
        assertEquals("anim.gif", picked(bytes("anh1.jpg")));
        tap(v._lbl_save.getObject());
        // Cancelling returns no data and gives the cancel toast instead of writing.
        shadowOf(v).receiveResult(shadowOf(v).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppHarness.idle();
        assertEquals("Canceled saving!!", toast());
    }

    @Test
    public void shareAndOpenPhotoThroughProviderElseMainShowsError() throws Exception {
        open("normalphoto", "", "pic.jpg", "pic.jpg");
        tap(v._lbl_sharefile.getObject());
        sent(ACTION_SEND, "pic.jpg", "image/*");
        assertArrayEquals(bytes("anh1.jpg"), bytes("shared/pic.jpg"));
        tap(v._lbl_openwith.getObject());
        sent(ACTION_VIEW, "pic.jpg", "image/*");
        // From here, Robolectric fails any intent that has no matching activity, so the viewer's
        // share and open now fail.
        shadowOf(app).checkActivities(true);
        tap(v._lbl_sharefile.getObject());
        assertError(main.mostCurrent, "Error when share file!\nPlease install a suitable app to share it!");
        tap(v._lbl_openwith.getObject());
        assertError(main.mostCurrent, "Error when open file!\nPlease install a suitable reader to view it!");
    }

    private CheckBox box(int i) throws Exception {
        // The checkbox is child 1 of the view inside row i's panel.
        return (CheckBox) ((ViewGroup) v._clv_recyclerstory._getpanel(i).GetView(0).getObject()).getChildAt(1);
    }

    private boolean checked(int i) throws Exception {
        return box(i).isChecked();
    }

    private String button() throws Exception {
        // Returns "" when the button is hidden, which happens when no row is checked.
        return v._cmd_downloadstory._getvisible() ? v._cmd_downloadstory._gettext() : "";
    }

    private void back() {
        // Action 0 is ACTION_DOWN.
        v.dispatchKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        AppHarness.idle();
    }

    @Test
    public void selectionPanelCountsCheckedRowsAndCloses() throws Exception {
        open("folder", "set1", "", "a.jpg", "b.jpg", "c.jpg");
        tap(v._lbl_save.getObject());
        // Opening the panel from Save checks every row.
        assertTrue(v._pnl_storydownload.getVisible() && checked(0) && checked(1) && checked(2));
        assertEquals("Save ZIP of images (3/3)", button());
        // Tapping a row's panel toggles its box.
        tap(v._clv_recyclerstory._getpanel(1).getObject());
        assertFalse(checked(1));
        assertEquals("Save ZIP of images (2/3)", button());
        // With rows partly checked, select-all clears them all and its label becomes "Select all";
        // the next tap checks all three again.
        tap(v._chk_selectall.getObject());
        assertEquals("", button());
        assertEquals("Select all", v._chk_selectall.getText());
        tap(v._chk_selectall.getObject());
        assertEquals("Save ZIP of images (3/3)", button());
        tap(box(0)); // a row's own box
        tap(box(1));
        // Starting from 3/3, unchecking rows 0 and 1 leaves 1/3.
        assertEquals("Save ZIP of images (1/3)", button());
        tap(box(2));
        assertEquals("", button());
        tap(box(1));
        assertEquals("Save ZIP of images (1/3)", button());
        tap((View) v._btn_cancelstory._nativebutton.getObject());
        assertFalse(v._pnl_storydownload.getVisible());
        // Reopening from Share resets to all checked and changes the label to Share.
        tap(v._lbl_sharefile.getObject());
        assertEquals("Share ZIP of images (3/3)", button());
        // The first back only closes the panel; the second one finishes the viewer.
        back();
        assertFalse(v._pnl_storydownload.getVisible() || v.isFinishing());
        back();
        assertTrue(v.isFinishing());
    }

    private Set<String> zipped() throws Exception {
        Set<String> names = new TreeSet<>();
        // The zip is named after the folder and stored in the internal cache. Each entry's bytes
        // must equal its source file in set1.
        try (ZipFile z = new ZipFile(new File(Common.File.getDirInternalCache(), "set1.zip"))) {
            for (ZipEntry e : Collections.list(z.entries())) {
                names.add(e.getName());
                assertArrayEquals(bytes("set1/" + e.getName()), z.getInputStream(e).readAllBytes());
            }
        }
        return names;
    }

    private String download(View opener, int... taps) throws Exception {
        tap(opener);
        // -1 taps select-all; any other value taps that row's panel. The returned name is row 2's
        // value, read before downloading.
        for (int i : taps) tap(i < 0 ? v._chk_selectall.getObject() : v._clv_recyclerstory._getpanel(i).getObject());
        String last = (String) v._clv_recyclerstory._getvalue(2);
        tap((View) v._cmd_downloadstory._nativebutton.getObject());
        assertFalse(v._pnl_storydownload.getVisible());
        return last;
    }

    @Test
    public void downloadZipsCheckedImagesThenSavesOrSharesAndOneGoesAlone() throws Exception {
        open("folder", "set1", "", "a.jpg", "b.jpg", "c.jpg");
        download(v._lbl_save.getObject(), 0);
        AppHarness.waitUntil(() -> shadowOf(v).peekNextStartedActivityForResult() != null);
        Set<String> two = new TreeSet<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        // Row order may differ from a, b, c, so the expected pair removes whatever row 0 holds.
        two.remove(v._clv_recyclerstory._getvalue(0));
        assertEquals(two, zipped());
        assertEquals("set1.zip", picked(Files.readAllBytes(new File(Common.File.getDirInternalCache(), "set1.zip").toPath())));
        download(v._lbl_sharefile.getObject());
        sent(ACTION_SEND, "set1.zip", "application/zip");
        assertEquals(3, zipped().size());
        // Select-all clears the rows and row 2 is checked again, so one file is saved alone, not
        // zipped, and the picker suggests its name.
        String one = download(v._lbl_save.getObject(), -1, 2);
        assertEquals(one, picked(bytes("set1/" + one)));
        download(v._lbl_sharefile.getObject(), -1, 2);
        sent(ACTION_SEND, one, "image/*");
        while (shadowOf(v).getNextStartedActivityForResult() != null) ;
        // Without this file, zipping the folder fails: an error dialog appears on the viewer and
        // no picker opens.
        new File(dir, "set1/" + one).delete();
        download(v._lbl_save.getObject());
        AppHarness.waitUntil(() -> "Error when compress ZIP!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertError(v, "Error when compress ZIP!");
        assertNull(shadowOf(v).peekNextStartedActivityForResult());
    }
}
