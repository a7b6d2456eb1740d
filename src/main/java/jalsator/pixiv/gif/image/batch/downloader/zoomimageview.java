/*
 * Implements a zoomable image view built from a host panel: _initialize stores the callback and
 * event name, then _designercreateview adds a black backing view and a matrix-driven ImageView to
 * the panel and hooks a GestureDetector to the ImageView's touches. All zoom and pan state lives
 * in the ImageView's image matrix plus the _zoomed flag, so every gesture reads the current
 * matrix, edits a copy and writes it back. _fit is the single reset point, reached from
 * _setbitmap, from a size change and from a double tap while zoomed. _designercreateview must run
 * before _setbitmap or _fit, because _imageview stays null until then.
 */
package jalsator.pixiv.gif.image.batch.downloader;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Custom view that shows a bitmap fitted and centred over a background panel. A double tap zooms x2
 * around the tapped point, a drag then pans, and another double tap fits it again.
 */
public class zoomimageview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every instance; the first instance to initialise fills it by reflection and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "jalsator.pixiv.gif.image.batch.downloader.zoomimageview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Runs the class_globals sub by name through the BA, which resets the fields to their
        // start values on each initialise.
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public String _meventname = "";
    public Object _mcallback = null;
    public PanelWrapper _mbase = null;
    public B4XViewWrapper _pnlbackground = null;
    public ImageView _imageview = null;
    /**
     * True only between a zooming double tap and the next _fit; while false, drags are not
     * consumed and are not panned.
     */
    public boolean _zoomed = false;

    public String _class_globals() throws Exception {
        _meventname = "";
        // _imageview is not reset here, so it stays unset until _designercreateview builds it.
        _mcallback = new Object();
        _mbase = new PanelWrapper();
        _pnlbackground = new B4XViewWrapper();
        _zoomed = false;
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
        View bg = new View(vg.getContext());
        bg.setBackgroundColor(Common.Colors.Black);
        // Added first so it draws beneath the ImageView, which becomes the later child.
        vg.addView(bg, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _pnlbackground = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), bg);
        _imageview = new ImageView(vg.getContext());
        // MATRIX makes the view draw with setImageMatrix; any other scale type computes its own
        // matrix and would discard the zoom and pan.
        _imageview.setScaleType(ImageView.ScaleType.MATRIX);
        vg.addView(_imageview, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The fit depends on the view's size, so it is redone whenever the size changes.
        _imageview.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Compares widths and heights only, so a move with no resize keeps the current zoom.
            if (r - l != or - ol || b - t != ob - ot) _fit();
        });
        final GestureDetector gd = new GestureDetector(vg.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on ACTION_DOWN keeps the touch stream coming, because the touch
                // listener passes this result back; without it the double tap and scroll callbacks
                // would never fire.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (_zoomed) {
                    _fit();
                } else {
                    // Copies the live matrix so the edit starts from the current fit rather than
                    // modifying the view's own instance.
                    Matrix m = new Matrix(_imageview.getImageMatrix());
                    // Scaling about the tap point keeps that point still on screen; after a fit to
                    // 500x500 at offset (250,0), a tap at (500,250) stays at (500,250) while the
                    // image grows to 1000x1000.
                    m.postScale(2, 2, e.getX(), e.getY());
                    _imageview.setImageMatrix(m);
                    _zoomed = true;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!_zoomed) return false;
                Matrix m = new Matrix(_imageview.getImageMatrix());
                // dx and dy give the previous position minus the current one, so negating them
                // moves the image with the finger.
                m.postTranslate(-dx, -dy);
                _imageview.setImageMatrix(m);
                return true;
            }
        });
        // The listener's return value is the detector's, so events the detector does not handle
        // pass on to the view.
        _imageview.setOnTouchListener((v, e) -> gd.onTouchEvent(e));
        return "";
    }

    public String _setbitmap(B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception {
        _imageview.setImageBitmap(_bmp.getObject());
        _fit();
        return "";
    }

    /** Scales the image to fit inside the view (aspect kept) and centres it. */
    public String _fit() {
        _zoomed = false;
        android.graphics.drawable.Drawable d = _imageview.getDrawable();
        // Before the first layout the ImageView's size is 0, so the host panel's size is used
        // instead.
        int w = _imageview.getWidth() > 0 ? _imageview.getWidth() : _mbase.getWidth();
        int h = _imageview.getHeight() > 0 ? _imageview.getHeight() : _mbase.getHeight();
        if (d == null || d.getIntrinsicWidth() <= 0 || w <= 0) return "";
        // The smaller ratio keeps the image inside on both axes: a 400x400 image in a 1000x500
        // view gives min(2.5, 1.25) = 1.25.
        float s = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        Matrix m = new Matrix();
        m.setScale(s, s);
        // Splits the leftover space evenly; with the numbers above the image is 500x500, so it
        // moves by ((1000-500)/2, (500-500)/2) = (250, 0).
        m.postTranslate((w - d.getIntrinsicWidth() * s) / 2, (h - d.getIntrinsicHeight() * s) / 2);
        _imageview.setImageMatrix(m);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Returning SubNotFound passes the call on to BA's own lookup by name, using the sender
        // recorded here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
