// Stand-in for the Amir_Glide B4A library (not served anywhere): hands loads on to Glide
// (initialise, load a file, apply request options with a placeholder, into an ImageView).
package ir.aghajari.retrofitglide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Amir_Glide {
    private Context context;

    private Context context() {
        return context != null ? context : BA.applicationContext;
    }

    public GlideInitializer Initializer(BA ba) {
        context = ba.context.getApplicationContext();
        return new GlideInitializer();
    }

    public Loader2 LoadWith() {
        return new Loader2();
    }

    public RequestOptionsWrapper getRO() {
        RequestOptionsWrapper ro = new RequestOptionsWrapper();
        ro.setObject(new RequestOptions());
        return ro;
    }

    public class GlideInitializer {
        /** Builds Glide's singleton with its default configuration. */
        public void Default() {
            Glide.get(context());
        }
    }

    public class Loader2 {
        // The application's request manager: always started, so loads do not wait for a lifecycle.
        public RequestWrapper File(String dir, String name) {
            RequestWrapper r = new RequestWrapper();
            r.setObject(Glide.with(context()).load(new java.io.File(dir, name)));
            return r;
        }
    }

    public static class RequestWrapper extends AbsObjectWrapper<RequestBuilder<Drawable>> {
        public RequestWrapper Apply(RequestOptionsWrapper ro) {
            setObject(getObject().apply(ro.getObject()));
            return this;
        }

        public void Into(View view) {
            getObject().into((ImageView) view);
        }
    }

    public static class RequestOptionsWrapper extends AbsObjectWrapper<RequestOptions> {
        public RequestOptionsWrapper Placeholder(Drawable drawable) {
            setObject(getObject().placeholder(drawable));
            return this;
        }
    }
}
