// Stand-in for B4A's AdMob wrapper: ads are NOT rebuilt. The banner is a plain grey "Ad" label and
// MobileAds reports ready at once; no network, no ad SDK.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
    /** Width and height in dip. */
    public static final Object SIZE_BANNER = new int[]{320, 50};
    private BA ba;
    private String eventName;

    public void Initialize2(BA ba, String eventName, String unitId, Object size) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        float d = ba.context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(ba.context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setMinimumWidth((int) (((int[]) size)[0] * d));
        view.setMinimumHeight((int) (((int[]) size)[1] * d));
        view.setTag(unitId);
        setObject(view);
    }

    /** Nothing is fetched: the placeholder counts as received. */
    public void LoadAd() {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_receivead", false, new Object[0]);
    }

    public static class MobileAdsWrapper {
        /** Returns the sender of the MobileAds_Ready event, which is raised (posted) on ba. */
        public Object Initialize(BA ba) {
            Object sender = new Object();
            ba.raiseEventFromDifferentThread(sender, null, 0, "mobileads_ready", false, new Object[0]);
            return sender;
        }
    }
}
