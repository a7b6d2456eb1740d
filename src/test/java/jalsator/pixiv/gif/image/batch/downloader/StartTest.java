/*
 * Starts the main activity and checks that the starter has already set up the localizator and
 * created config.db in internal storage. The home screen must show a bottom navigation bar with
 * two children and the Home, Gallery and How to use texts.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.moos.navigation.BottomBarLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.keywords.Common;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsHomeWithTabsAfterStarterSetUp() throws Exception {
        main activity = AppHarness.startMain().get();
        assertEquals("How to use", starter._loc._localize("How to use"));
        assertTrue(Common.File.Exists(Common.File.getDirInternal(), "config.db"));
        BottomBarLayout bar = activity.findViewById(R.id.materialbottomnav);
        assertEquals(2, bar.getChildCount());
        List<String> texts = AppHarness.visibleTexts(activity.getWindow().getDecorView());
        // The failure message lists every visible text.
        assertTrue(texts.toString(), texts.contains("Home") && texts.contains("Gallery") && texts.contains("How to use"));
    }
}
