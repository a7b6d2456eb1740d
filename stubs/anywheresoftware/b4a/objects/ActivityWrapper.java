// Stand-in for B4A's Activity object (not served anywhere): the activity's root layout.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private BA ba;

    public ActivityWrapper(BA activityBA, String eventName) {
        reinitializeForShell(activityBA, eventName);
    }

    public void reinitializeForShell(BA activityBA, String eventName) {
        ba = activityBA;
        setObject(activityBA.vg);
    }

    public LayoutValues LoadLayout(String layoutName, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutName, ba, getObject());
    }

    public void AddView(View view, int left, int top, int width, int height) {
        addTo(getObject(), view, left, top, width, height);
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    public void Finish() {
        ba.activity.finish();
    }
}
