// Stand-in for B4A's XUI B4XView (not served anywhere): one wrapper over any view, with XUI's panel
// and bitmap helpers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.streams.File;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private ViewWrapper<View> vw() {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject());
    }

    private View view() {
        return (View) getObject();
    }

    public int getLeft() {
        return vw().getLeft();
    }

    public void setLeft(int left) {
        vw().setLeft(left);
    }

    public int getTop() {
        return vw().getTop();
    }

    public void setTop(int top) {
        vw().setTop(top);
    }

    public int getWidth() {
        return vw().getWidth();
    }

    public void setWidth(int width) {
        vw().setWidth(width);
    }

    public int getHeight() {
        return vw().getHeight();
    }

    public void setHeight(int height) {
        vw().setHeight(height);
    }

    /**
     * durationMs is ignored here because the call goes through ViewWrapper.SetLayoutAnimated. The
     * view jumps straight to the new bounds, whereas XUI's B4XView animates the change over that
     * many milliseconds.
     */
    public void SetLayoutAnimated(int durationMs, int left, int top, int width, int height) {
        vw().SetLayoutAnimated(durationMs, left, top, width, height);
    }

    public boolean getVisible() {
        return vw().getVisible();
    }

    public void setVisible(boolean visible) {
        vw().setVisible(visible);
    }

    public void setColor(int color) {
        view().setBackgroundColor(color);
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    public String getText() {
        return ((TextView) view()).getText().toString();
    }

    public void setText(CharSequence text) {
        ((TextView) view()).setText(text);
    }

    public void SetBitmap(Bitmap bitmap) {
        ((ImageView) view()).setImageBitmap(bitmap);
    }

    public LayoutValues LoadLayout(String layoutName, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutName, ba, (ViewGroup) view());
    }

    public void AddView(View v, int left, int top, int width, int height) {
        ViewWrapper.addTo((ViewGroup) view(), v, left, top, width, height);
    }

    public B4XViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) view()).getChildAt(index));
    }

    public int getNumberOfViews() {
        return ((ViewGroup) view()).getChildCount();
    }

    public void RemoveViewFromParent() {
        vw().RemoveView();
    }

    public static class XUI {
        /** A new panel, not yet added to any parent. */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
        }

        public static B4XBitmapWrapper LoadBitmap(String dir, String file) throws Exception {
            return decode(dir, file, 1);
        }

        /** Decodes a reduced copy, then scales it to width x height (to fit inside it when keepAspectRatio). */
        public static B4XBitmapWrapper LoadBitmapResize(String dir, String file, int width, int height, boolean keepAspectRatio) throws Exception {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (InputStream in = File.OpenInput(dir, file).getObject()) {
                BitmapFactory.decodeStream(in, null, o);
            }
            int sample = 1;
            while (o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) sample *= 2;
            Bitmap b = decode(dir, file, sample).getObject();
            double sx = (double) width / b.getWidth(), sy = (double) height / b.getHeight();
            if (keepAspectRatio) sx = sy = Math.min(sx, sy);
            b = Bitmap.createScaledBitmap(b, Math.max(1, (int) Math.round(b.getWidth() * sx)), Math.max(1, (int) Math.round(b.getHeight() * sy)), true);
            return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), b);
        }

        static B4XBitmapWrapper decode(String dir, String file, int sample) throws Exception {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            try (InputStream in = File.OpenInput(dir, file).getObject()) {
                Bitmap b = BitmapFactory.decodeStream(in, null, o);
                if (b == null) throw new RuntimeException("Cannot decode " + file);
                return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), b);
            }
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }
}
