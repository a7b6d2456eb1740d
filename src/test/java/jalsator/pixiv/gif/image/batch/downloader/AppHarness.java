package jalsator.pixiv.gif.image.batch.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part for the tests: a fresh process, the started starter service, the looper. */
final class AppHarness {
    private AppHarness() {
    }

    /** Robolectric keeps the app's classes between tests: clear the statics a new process would not have. */
    static void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{main.class, starter.class, act_pixviplayer.class, httputils2service.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) || java.lang.reflect.Modifier.isFinal(f.getModifiers())) continue;
                f.setAccessible(true);
                if (f.getType() == boolean.class) f.set(null, f.getName().equals("isFirst") || f.getName().equals("firstTime"));
                else if (!f.getType().isPrimitive()) f.set(null, null);
            }
        }
        anywheresoftware.b4a.BA.applicationContext = RuntimeEnvironment.getApplication();
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache"); // an earlier test's data dir
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Creates the services the app asked to start, as Android would. */
    static void createStartedServices() {
        Intent in;
        while ((in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (in.getComponent() != null && in.getComponent().getClassName().endsWith(".starter"))
                Robolectric.buildService(starter.class, in).create().startCommand(0, 1);
        }
    }

    static void idle() {
        for (int i = 0; i < 10; i++) {
            createStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Idles the main looper until the condition holds, letting background work finish. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    static ActivityController<main> startMain() throws Exception {
        newProcess();
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        waitUntil(() -> main.mostCurrent != null && main.mostCurrent._navbar != null && main.mostCurrent._navbar._mbase.IsInitialized());
        idle();
        return c;
    }

    /** Texts of the visible TextViews under root, in layout order. */
    static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
