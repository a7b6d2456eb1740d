/*
 * Shows one image of a list at a time in an ImageView that fills the designer base panel.
 * _designercreateview must run before _setitems or _show, because both use the ImageView and the
 * base. _show wraps the index and decodes the file at the base's size, and autoplay, swipes and
 * _setitems all go through it. Taps send the current index and item to the callback. Autoplay is a
 * Runnable on the shared BA.handler that reposts itself while _autoplay stays true.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Custom view that shows one image of a list at a time (items are maps {data: folder, image: file}
 * under File.DirInternal). Autoplay moves to the next image every interval, a horizontal swipe moves
 * to the next or previous one, and a tap raises <event>_SingleTap(index, item).
 */
public class ximagesliderigv2 extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub-name-to-method table shared by all instances and filled by the first instance to
     * initialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.ximagesliderigv2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Runs on every _initialize call, resetting the items, the index and the autoplay
        // settings.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    public PanelWrapper _mbase = null;
    public ImageView _imageview = null;
    public List _items = null;
    /**
     * Stays within 0 to size - 1 after _show, or 0 for an empty list.
     */
    public int _currentindex = 0;
    public String _current_folder_chua_image = "";
    /**
     * Milliseconds between autoplay steps. A change takes effect from the next step or the next
     * _enable_autoplay.
     */
    public int _interval = 3000;
    public boolean _autoplay = false;
    public boolean _activityhasactionbar = false;
    public B4XViewWrapper _zoompanel = null;
    // Autoplay step: shows the next image and schedules itself again with the interval then in force.
    private final Runnable tick = () -> {
        // Clearing _autoplay ends the chain at its next run, even if that post was never removed.
        if (!_autoplay) return;
        _show(_currentindex + 1);
        BA.handler.postDelayed(this.tick, _interval);
    };

    public String _class_globals() throws Exception {
        _meventname = "";
        _mcallback = new Object();
        _mbase = new PanelWrapper();
        _items = new List();
        _items.Initialize();
        _currentindex = 0;
        _current_folder_chua_image = "";
        _interval = 3000;
        _autoplay = false;
        _zoompanel = new B4XViewWrapper();
        return "";
    }

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        innerInitialize(_ba);
        _meventname = _eventname;
        _mcallback = _callback;
        return "";
    }

    public String _designercreateview(PanelWrapper _base, LabelWrapper _lbl, Map _props) throws Exception {
        _mbase = _base;
        ViewGroup vg = _mbase.getObject();
        _imageview = new ImageView(vg.getContext());
        _imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        vg.addView(_imageview, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final GestureDetector gd = new GestureDetector(vg.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, without which GestureDetector reports no tap
                // or fling.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Called with a delay, so the callback runs after the touch handling. Nothing is
                // raised for an empty list.
                if (_items.getSize() > 0)
                    Common.CallSubDelayed3(ba, _mcallback, _meventname + "_SingleTap", _currentindex, _items.Get(_currentindex));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Mostly vertical flings are ignored. For example, vx -1200 and vy 300 counts as a
                // left swipe and shows the next image.
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                _show(_currentindex + (vx < 0 ? 1 : -1));
                // The interval restarts from the swipe so the new image gets its full time.
                if (_autoplay) _enable_autoplay();
                return true;
            }
        });
        // The listener returns the detector's result, so the ImageView consumes the touches it
        // handles.
        _imageview.setOnTouchListener((v, e) -> gd.onTouchEvent(e));
        return "";
    }

    public String _setitems(List _newitems) throws Exception {
        // Display restarts at item 0. Autoplay keeps its current state and timing.
        _items = _newitems;
        _show(0);
        return "";
    }

    /** Shows item index (wrapping round), decoded to the base's size; an empty list shows nothing. */
    public String _show(int _index) {
        int n = _items.getSize();
        if (n == 0) {
            _currentindex = 0;
            _imageview.setImageDrawable(null);
            return "";
        }
        // Wraps both ways: with 5 items, index 5 gives 0, and -1 gives (-1 % 5 + 5) % 5 = 4.
        _currentindex = (_index % n + n) % n;
        java.util.Map<?, ?> item = (java.util.Map<?, ?>) _items.Get(_currentindex);
        android.util.DisplayMetrics dm = _imageview.getResources().getDisplayMetrics();
        // Before the base is laid out its size is 0, so the screen size is used instead.
        int w = _mbase.getWidth() > 0 ? _mbase.getWidth() : dm.widthPixels;
        int h = _mbase.getHeight() > 0 ? _mbase.getHeight() : dm.heightPixels;
        try {
            // The path is the internal directory plus the item's data folder. The last argument
            // keeps the image's aspect ratio within w by h.
            _imageview.setImageBitmap(B4XViewWrapper.XUI.LoadBitmapResize(File.getDirInternal() + "/" + item.get("data"),
                    String.valueOf(item.get("image")), w, h, true).getObject());
        } catch (Exception e) {
            // A file that does not decode shows as empty, and the slider goes on.
            BA.LogInfo("ximagesliderigv2: " + e);
            _imageview.setImageDrawable(null);
        }
        return "";
    }

    public String _enable_autoplay() {
        _autoplay = true;
        // Removing first keeps a single pending tick, so repeated calls do not speed up the
        // slides.
        BA.handler.removeCallbacks(tick);
        BA.handler.postDelayed(tick, _interval);
        return "";
    }

    public String _pause_autoplay() throws Exception {
        _autoplay = false;
        // Removes the pending tick, so no step runs after a pause.
        BA.handler.removeCallbacks(tick);
        return "";
    }

    public String _set_timer_interval(int _ms) throws Exception {
        _interval = _ms;
        return "";
    }

    public String _setactivityhasactionbar(boolean _value) throws Exception {
        _activityhasactionbar = _value;
        return "";
    }

    public String _setzoompanel(B4XViewWrapper _panel) throws Exception {
        _zoompanel = _panel;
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
