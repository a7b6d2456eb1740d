// Stand-in for B4A's RuntimePermissions (not served anywhere): checks and requests dangerous
// permissions; results arrive as Activity_PermissionResult(Permission, Result).
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Granted (or no activity to ask from): the result is raised at once; else the activity asks the user. */
    public void CheckAndRequest(BA ba, String permission) {
        Activity activity = ba.currentActivity();
        boolean granted = Check(permission);
        if (granted || activity == null) {
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false, new Object[]{permission, granted});
        } else {
            activity.requestPermissions(new String[]{permission}, 9000);
        }
    }
}
