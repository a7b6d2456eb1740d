/*
 * Exercises the app's helper modules and custom controls under Robolectric. Pure string and number
 * helpers are checked directly, while the async file sort runs through await, which uses WaitFor
 * and drives the looper until the result arrives. Controls are built on panels attached to the
 * started main activity through their designer entry points with hand-made property maps. Their
 * raised events are captured by Mod, which records each sub name it is asked to call.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import static org.junit.Assert.*;

import android.widget.Button;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

@RunWith(RobolectricTestRunner.class)
public class HelpersControlsTest {
    /**
     * Stands in for a calling module: its BA has no sub table, so each raised event comes to
     * callSub, where it is recorded in order.
     */
    static final class Mod extends B4AClass.ImplB4AClass implements BA.SubDelegator {
        final ArrayList<String> events = new ArrayList<>();
        Mod() { ba = new BA(main.processBA, this, null, "Mod"); }
        /**
         * Returning null for every name means any event counts as handled.
         */
        public Object callSub(String sub, Object sender, Object[] args) { events.add(sub); return null; }
    }

    private static Object await(Common.ResumableSubWrapper rs) throws Exception {
        // An array is used because the anonymous class can only write through a final reference.
        Object[][] got = new Object[1][];
        // Subscribes to the resumable sub's "complete" and keeps its result array; waitUntil then
        // idles the looper until the result arrives or the attempts run out.
        Common.WaitFor("complete", main.processBA, new BA.ResumableSub() {
            public void resume(BA ba, Object[] r) { got[0] = r; }
        }, rs);
        AppHarness.waitUntil(() -> got[0] != null);
        return got[0][0];
    }

    private static PanelWrapper panel(main a, int h) {
        PanelWrapper p = new PanelWrapper();
        p.Initialize(a.activityBA, "");
        // Attached to the activity at 300 px wide so the control built on it has a real parent and
        // size.
        a._activity.AddView(p.getObject(), 0, 0, 300, h);
        return p;
    }

    private static Map props(Object... kv) {
        Map m = new Map();
        m.Initialize();
        // Arguments alternate key then value; an odd count throws when kv[i + 1] is read.
        for (int i = 0; i < kv.length; i += 2) m.Put(kv[i], kv[i + 1]);
        return m;
    }

    private static B4XViewWrapper page(main a) {
        PanelWrapper p = new PanelWrapper();
        p.Initialize(a.activityBA, "");
        // Not added to any parent, so it can become the content of a dialog.
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
    }

    @Test
    public void helpersFollowTheirRulesAndOddCases() throws Exception {
        AppHarness.newProcess();
        // Each of \ / : * ? " < > | becomes an underscore, while spaces and dots are kept.
        assertEquals("a_b_c_d_e_f_g_h_i_j k.v1.gif", common_utils._refix_filename(null, "a\\b/c:d*e?f\"g<h>i|j k.v1.gif"));
        // Only the last extension and the directory are removed, and a dot inside a directory name
        // is not read as an extension.
        assertEquals("a.b", common_utils._getbasename(null, "dir/a.b.gif"));
        assertEquals("noext", common_utils._getbasename(null, "dir.x/noext"));
        // The extension keeps its case, a name with no dot comes back whole, and the text after
        // the last dot is returned even when it spans a slash.
        assertEquals(Arrays.asList("GIF", "noext", "b/c", "f.png"), Arrays.asList(common_utils._getfileext(null, "x/a.GIF"),
                common_utils._getfileext(null, "noext"), common_utils._getfileext(null, "a.b/c"), common_utils._getfilename(null, "d/e/f.png")));
        // The expected output shows the closing parenthesis kept on the second link and a www
        // address without a scheme still counted.
        assertEquals("[https://www.pixiv.net/en/artworks/1, http://a.com/x?y=1), www.example.org/p]", common_utils._getlistlinkfromstring(
                null, "Look: https://www.pixiv.net/en/artworks/1 and (http://a.com/x?y=1)\nwww.example.org/p done").getObject().toString());
        // Matching ignores case and accepts the domain anywhere in the text when a path follows
        // it; the next line shows that a bare domain with nothing after it is rejected.
        assertTrue(common_utils._checkispixivlink(null, "HTTPS://WWW.PIXIV.NET/en/1") && common_utils._checkispixivlink(null, "x.com/?u=pixiv.net/y"));
        assertFalse(common_utils._checkispixivlink(null, "https://pixiv.net"));

        fileutils fu = new fileutils();
        StringBuilder m = new StringBuilder();
        for (String n : "a.ZIP b.gif c.JPG d.png e.mp4 f.xyz noext".split(" ")) m.append(fu._travemimetype(n)).append(' ');
        assertEquals("application/zip image/gif image/* image/* video/* */* */* ", m.toString());
        // Steps are 1000: 1500000 gives 1.50 MB, the sign is kept, values below 1000 get no unit,
        // and TB is the top unit, so 5e15 gives 5000.00 TB.
        assertEquals(Arrays.asList("999.00", "1.50 MB", "-1.50 KB", "5000.00 TB"), Arrays.asList(fu._numberdisplayfix(999),
                fu._numberdisplayfix(1500000), fu._numberdisplayfix(-1500), fu._numberdisplayfix(5e15)));
    }

    @Test
    public void sortFileByDateListsByNameOrNewestFirstSkippingAppFiles() throws Exception {
        // Starting main provides main.mostCurrent._myfile.
        AppHarness.startMain();
        java.io.File dir = new java.io.File(Common.File.getDirInternal(), "sortme");
        new java.io.File(dir, "dir1").mkdirs();
        new java.io.File(dir, "shared").mkdirs();
        // The database files, temp suffixes, cover photo and the "shared" folder are all missing
        // from the expected lists, so the sort must skip them.
        for (String n : new String[]{"dir1/x.gif", "dir1/y.gif", "b.gif", "Zed.png", "c.jpg", "config.db", "config.db-journal",
                "language_translate.db", "x.tmp", "y.TEMP", "Main-Cover-Photo-1.jpg", "shared/s.gif"})
            assertTrue(new java.io.File(dir, n).createNewFile());
        long t = 1_600_000_000_000L;
        String[] byAge = {"c.jpg", "dir1", "Zed.png", "b.gif"};
        // Ages go up a minute per entry: c.jpg at t, dir1 at t+60000, Zed.png at t+120000 and
        // b.gif at t+180000.
        for (int i = 0; i < byAge.length; i++) new java.io.File(dir, byAge[i]).setLastModified(t + i * 60_000L);
        fileutils fu = main.mostCurrent._myfile;
        // By name, "Zed.png" comes before "b.gif", so the ordering is case-sensitive with capitals
        // first.
        assertEquals("[Zed.png, b.gif, c.jpg, dir1]", names((List) await(fu._sortfilebydate(dir.getPath(), true))));
        List byDate = (List) await(fu._sortfilebydate(dir.getPath(), false));
        assertEquals("[b.gif, Zed.png, dir1, c.jpg]", names(byDate));
        fileutils._filenameanddate d = (fileutils._filenameanddate) byDate.Get(2);
        // Index 2 of the newest-first list is dir1, which counts its 2 files and keeps its own
        // time, t+60000.
        assertTrue(d.isDirectory && d.numberfilesfolder == 2 && d.TimeStr == t + 60_000L);
        // A missing directory gives an uninitialised list instead of an error.
        assertFalse(((List) await(fu._sortfilebydate(dir.getPath() + "/none", true))).IsInitialized());
    }

    private static String names(List l) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < l.getSize(); i++) out.add(((fileutils._filenameanddate) l.Get(i)).filenamestr);
        return out.toString();
    }

    @Test
    public void controlsBuildTheirXmlViewsAndRaiseClicks() throws Exception {
        main a = AppHarness.startMain().get();
        Button b = (Button) a._btn_howtouse._nativebutton.getObject();
        assertTrue(b.getId() == R.id.buttonmain && b.getText().toString().equals("How to use"));
        // The main button opens the "howtouse" bottom sheet once the looper has run.
        b.performClick();
        AppHarness.idle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("howtouse") instanceof BottomSheetDialogFragment);

        Mod mod = new Mod();
        material_button tone = new material_button();
        tone._initialize(a.activityBA, mod, "tone");
        PanelWrapper base = panel(a, 60);
        // Type_Button picks the layout, which is why the native button has the tonal id; the given
        // text "CANCEL" is read back as "Cancel".
        tone._designercreateview(base, null, props("Type_Button", "TonalButton", "TextValue", "CANCEL"));
        Button tb = (Button) tone._nativebutton.getObject();
        assertTrue(tb.getId() == R.id.buttontonal && tb.getParent() == base.getObject());
        assertEquals("Cancel", tone._gettext());
        tone._settext("Go");
        tone._setenabled(false);
        tone._setvisible(false);
        // Hiding the control hides its base panel too, so the panel is no longer shown.
        assertFalse(!tb.getText().toString().equals("Go") || tb.isEnabled() || tone._getenabled() || tone._getvisible() || base.getObject().isShown());
        tone._setenabled(true);
        tone._setvisible(true);
        assertTrue(tone._getenabled() && tone._getvisible() && base.getObject().isShown());
        tb.performClick();
        AppHarness.idle();
        // The click raises the event name plus "_click" on the callback module.
        assertEquals(Arrays.asList("tone_click"), mod.events);

        coffe_view cv = new coffe_view();
        cv._initialize(a.activityBA, a, "cv");
        cv._designercreateview(panel(a, 100), null, props());
        // The loading view is already animating as soon as it is built.
        assertTrue(((views.CoffeeLoadingView) a.findViewById(R.id.loadingCoffeeView)).isRunning());

        beauty_processpercentview pv = new beauty_processpercentview();
        pv._initialize(a.activityBA, a, "pp");
        // Properties arrive in mixed types, an int, a String "60" and a double, and
        // CurrentProgress sets the starting value.
        pv._designercreateview(panel(a, 20), null, props("StartProgress", 10, "EndProgress", "60", "CurrentProgress", 25.5,
                "StartColor", 0xFF00FF00, "EndColor", 0xFFFF0000));
        views.HorizontalProgressView hp = a.findViewById(R.id.progressView_horizontal);
        assertEquals(25.5f, hp.getProgress(), 0);
        pv._setpercent(40);
        assertEquals(40f, hp.getProgress(), 0);
    }

    @Test
    public void bottomsheetShowsAndClosesPagesByTagAndRaisesEventsOnItsBA() throws Exception {
        main a = AppHarness.startMain().get();
        Mod mod = new Mod();
        bottomsheet_material bs = new bottomsheet_material();
        // The third argument wraps Mod's BA, so the sheet's events are raised on Mod.
        bs._initialize(main.processBA, new JavaObject().InitializeContext(main.processBA),
                (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mod.getBA()));
        B4XViewWrapper page = page(a);
        bs._showbottompage(page, "b1");
        bs._showbottompage(page(a), "b2");
        bs._showpanelpage(page(a), "p1");
        bs._showpanelpage(page(a), "p2");
        AppHarness.idle();
        FragmentManager fm = a.getSupportFragmentManager();
        DialogFragment b1 = (DialogFragment) fm.findFragmentByTag("b1"), p1 = (DialogFragment) fm.findFragmentByTag("p1");
        // Bottom pages become bottom-sheet fragments whose view is the page given.
        assertTrue(b1 instanceof BottomSheetDialogFragment && b1.requireDialog().isShowing() && b1.getView() == page.getObject());
        // Panel pages are plain dialogs whose window width is -1, which is MATCH_PARENT.
        assertTrue(!(p1 instanceof BottomSheetDialogFragment) && p1.requireDialog().getWindow().getAttributes().width == -1);
        // Unknown tags are ignored and raise no event.
        bs._closebottompage("nope");
        bs._closepanelpage("nope");
        bs._closebottompage("b1");
        bs._closepanelpage("p1");
        AppHarness.idle();
        // Closing by tag raises only the dismiss event for each kind.
        assertEquals("[bottomsheet_dimiss, panelview_dimiss]", mod.events.toString());
        ((DialogFragment) fm.findFragmentByTag("b2")).requireDialog().cancel();
        ((DialogFragment) fm.findFragmentByTag("p2")).requireDialog().cancel();
        AppHarness.idle();
        // A user cancel raises the cancel event and then the dismiss event.
        assertEquals("[bottomsheet_dimiss, panelview_dimiss, bottomsheet_cancel, bottomsheet_dimiss, panelview_cancel, panelview_dimiss]",
                mod.events.toString());
    }
}
