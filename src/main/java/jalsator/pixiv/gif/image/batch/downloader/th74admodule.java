/*
 * Holds the banner unit id for the ads. _initialize raises class_globals, which clears
 * _bannerunitid, then copies main._banner_unit_id into it and logs it. main's process globals must
 * have run before _initialize, or the copied id is the empty default.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * The app's ads helper. Ads are not rebuilt: initializing only takes the banner unit id from main,
 * which the ads stand-in's banner then uses.
 */
public class th74admodule extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub-name-to-method table shared by all instances and filled by the first instance to
     * initialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.th74admodule");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Runs on every _initialize call, so _bannerunitid is cleared before the id is copied in.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public String _bannerunitid = "";

    public String _class_globals() throws Exception {
        _bannerunitid = "";
        return "";
    }

    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _bannerunitid = main._banner_unit_id;
        Common.LogImpl("th74admodule", "Ads module ready, banner unit " + _bannerunitid, 0);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // No sub is dispatched by name here. Every call records the sender and reports
        // SubNotFound.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
