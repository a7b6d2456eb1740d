// Stand-in for the horizontal progress view of the materialprocess XML layout (library not served):
// a rounded grey track filled over (progress - start) / (end - start) with a start-to-end gradient.
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a rounded track with a gradient bar over (progress - start) / (end - start) of its width;
 * setProgress clamps to the range set at that moment, so set start and end first.
 */
public class HorizontalProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG), fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float start = 0, end = 100, progress = 0;
    private int startColor = 0xFF4FC3F7, endColor = 0xFF1976D2;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.LTGRAY);
    }

    public void setStartProgress(float value) {
        start = value;
        invalidate();
    }

    public void setEndProgress(float value) {
        end = value;
        invalidate();
    }

    public void setProgress(float value) {
        progress = Math.max(Math.min(start, end), Math.min(Math.max(start, end), value));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, track);
        float fraction = end == start ? 0 : (progress - start) / (end - start);
        if (fraction <= 0) return;
        rect.set(0, 0, w * fraction, h);
        fill.setShader(new LinearGradient(0, 0, rect.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, r, r, fill);
    }
}
