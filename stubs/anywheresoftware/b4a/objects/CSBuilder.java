// Stand-in for B4A's CSBuilder (not served anywhere): rich text built on a SpannableStringBuilder;
// each style opens a span that covers the text appended until Pop or PopAll closes it.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TypefaceSpan;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayList<Object> open = new ArrayList<>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }

    // An open span is inclusive at its end, so appended text extends it; spans set later win.
    private CSBuilder open(Object span) {
        int n = getObject().length();
        getObject().setSpan(span, n, n, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        open.add(span);
        return this;
    }

    public CSBuilder Size(int size) {
        return open(new AbsoluteSizeSpan(size, true));
    }

    public CSBuilder Typeface(Typeface typeface) {
        return open(new TypefaceSpan(typeface));
    }

    public CSBuilder Color(int color) {
        return open(new ForegroundColorSpan(color));
    }

    public CSBuilder Alignment(Layout.Alignment alignment) {
        return open(new AlignmentSpan.Standard(alignment));
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    public CSBuilder Image(Bitmap bitmap, int width, int height, boolean baseline) {
        android.graphics.drawable.BitmapDrawable d = new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), bitmap);
        d.setBounds(0, 0, width, height);
        int n = getObject().length();
        getObject().append("\uFFFC");
        getObject().setSpan(new ImageSpan(d, baseline ? DynamicDrawableSpan.ALIGN_BASELINE : DynamicDrawableSpan.ALIGN_BOTTOM), n, n + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder Pop() {
        Object span = open.remove(open.size() - 1);
        SpannableStringBuilder sb = getObject();
        int start = sb.getSpanStart(span);
        if (start == sb.length()) sb.removeSpan(span);
        else sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder PopAll() {
        while (!open.isEmpty()) Pop();
        return this;
    }
}
