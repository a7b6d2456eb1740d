// Stand-in for B4A's service helper (not served anywhere): the starter service is created before
// any activity's create runs; what waits for it is queued here.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(true);
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<>();
        private static boolean startRequested;

        private static Class<?> starter(Context context) throws ClassNotFoundException {
            return Class.forName(context.getPackageName() + ".starter");
        }

        private static boolean starterCreated(Context context) {
            try {
                return starter(context).getField("processBA").get(null) != null;
            } catch (Exception e) {
                return true;
            }
        }

        /** True when the activity may go on now; otherwise the starter is started and runnable waits for it. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable runnable, boolean isService) {
            if (starterCreated(activity)) return true;
            addWaitForLayout(runnable);
            try {
                startRequested = true;
                activity.startService(new Intent(activity, starter(activity)));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return false;
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            startRequested = true;
            context.startService(intent);
        }

        public static void addWaitForLayout(Runnable runnable) {
            waiting.add(runnable);
        }

        public static void removeWaitForLayout() {
        }

        /** Runs what waited for the starter; false when the service was created with nobody asking. */
        public static boolean runWaitForLayouts() {
            boolean asked = startRequested || !waiting.isEmpty();
            for (Runnable r : waiting) BA.handler.post(r);
            waiting.clear();
            startRequested = false;
            return asked;
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (processBA == null) return false;
            handleStart.run();
            return true;
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }
    }
}
