// Stand-in for the AnimatedGifView B4A library (not served anywhere): an ImageView that plays a GIF
// through ImageDecoder's AnimatedImageDrawable (API 28+) or Glide's GIF drawable below that.
package com.datasteam.b4a.controls;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import anywheresoftware.b4a.objects.ViewWrapper;

public class AnimatedGifViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView newView(Context context) {
        return new ImageView(context);
    }

    /** Plays dir/file; throws when it is not a GIF or does not decode, leaving the view empty. The flag is not used. */
    public void Load(String dir, String file, boolean flag) throws IOException {
        ImageView view = getObject();
        view.setImageDrawable(null);
        java.io.File f = new java.io.File(dir, file);
        byte[] bytes = Files.readAllBytes(f.toPath());
        if (bytes.length < 6 || !new String(bytes, 0, 4, "US-ASCII").equals("GIF8")) throw new IOException("Not a GIF: " + f);
        if (Build.VERSION.SDK_INT >= 28) {
            Drawable d = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            view.setImageDrawable(d);
            if (d instanceof AnimatedImageDrawable) ((AnimatedImageDrawable) d).start();
        } else {
            Glide.with(view.getContext().getApplicationContext()).asGif().load(bytes).into(view);
        }
    }
}
