/*
 * Frame layout that draws a fading stroke outline around its children. dispatchDraw paints a 2dp
 * rectangle inset 5dp, in the shared JazzyViewPager outline color and at the current alpha. start
 * records a start time and posts OutlineFadeRunnable, which lowers alpha frame by frame through
 * the ease-out interpolator and calls stop when the fade ends.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class OutlineContainer extends FrameLayout implements Animatable {

    private boolean running = false;
    long startTime;
    float alpha = 1.0f;

    final Interpolator interpolator = new EaseOutCubicInterpolator(this);
    final Runnable frameRunnable = new OutlineFadeRunnable(this);

    private Paint paint;

    public OutlineContainer(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initPaint();
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OutlineContainer(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DisplayUtil2.dpToPx(getResources(), 2));
        paint.setStyle(Paint.Style.STROKE);
        int padding = DisplayUtil2.dpToPx(getResources(), 10);
        // The 10dp padding keeps children inside the rectangle that is drawn 5dp in from the
        // edges.
        setPadding(padding, padding, padding, padding);
    }

    public void setOutlineAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int margin = DisplayUtil2.dpToPx(getResources(), 5);
        // setColor also replaces the paint's alpha, so the outline alpha has to be applied after
        // it.
        if(paint.getColor() != JazzyViewPager.outlineColor) {
            paint.setColor(JazzyViewPager.outlineColor);
        }
        // Alpha 1.0 gives 255, and 0.5 gives 127 after truncation.
        paint.setAlpha((int) (alpha * 255f));
        canvas.drawRect(new Rect(margin, margin, getMeasuredWidth() - margin, getMeasuredHeight()
                - margin), paint);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // A second start while running is ignored, so the fade does not restart and no extra frame
        // runnable is posted.
        if (running) {
            return;
        }

        running = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        post(frameRunnable);
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }

        running = false;
    }

}
