// Stand-in for B4A's Canvas (not served anywhere); this app uses only its Bitmap type.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Decodes a file, or an asset when dir is File.DirAssets. */
        public void Initialize(String dir, String file) throws Exception {
            setObject(B4XViewWrapper.XUI.LoadBitmap(dir, file).getObject());
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }
}
