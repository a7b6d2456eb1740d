// Stand-in for the coffee loading view of the coffeview XML layout (library not served): a cup
// with steam dots rising and fading, driven by a repeating ValueAnimator.
package views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws a cup with three dots above it that rise and fade; start() runs an endless 1200 ms linear
 * animator whose value offsets each dot's phase, and stop() or leaving the window cancels it.
 */
public class CoffeeLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;
    private float phase;

    public CoffeeLoadingView(Context context) {
        this(context, null);
    }

    public CoffeeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void stop() {
        if (animator != null) animator.cancel();
        animator = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (s <= 0) return;
        paint.setColor(0xFF6D4C41);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
        rect.set(cx - s * 0.5f, cy, cx + s * 0.3f, cy + s * 0.7f);
        canvas.drawRoundRect(rect, s * 0.12f, s * 0.12f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(s * 0.08f);
        rect.set(cx + s * 0.2f, cy + s * 0.12f, cx + s * 0.55f, cy + s * 0.45f);
        canvas.drawArc(rect, -90, 180, false, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 3; i++) {
            float t = (phase + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1 - t)));
            canvas.drawCircle(cx - s * 0.3f + i * s * 0.2f, cy - s * 0.1f - t * s * 0.8f, s * 0.07f, paint);
        }
    }
}
