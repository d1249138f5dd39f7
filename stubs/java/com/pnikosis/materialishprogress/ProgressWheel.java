/*
 * Stand-in for materialish-progress's ProgressWheel (not served by any registry): a View drawing a
 * rim circle and a bar arc, either spinning (indeterminate) or showing a progress from 0 to 1.
 * Only the members SweetAlert 1.3 calls, and the progressIndeterminate attribute its layout sets.
 */
package com.pnikosis.materialishprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cn.telnoren.courseteacher.R;

public class ProgressWheel extends View {

    // Length of the arc drawn while spinning, in degrees.
    private static final float SPIN_ARC = 270f;

    private int barColor = 0xAA000000;
    private int rimColor = 0x00FFFFFF;
    private int barWidth;
    private int rimWidth;
    private int circleRadius;
    // Turns per second while spinning, and the speed at which the bar moves toward a new progress.
    private float spinSpeed = 0.75f;

    private boolean spinning;
    private float spinAngle;
    private float progress;
    private float targetProgress;
    private long lastFrame;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        if (a.getBoolean(R.styleable.ProgressWheel_progressIndeterminate, false)) {
            spin();
        }
        a.recycle();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        barWidth = (int) (4 * density);
        rimWidth = (int) (4 * density);
        circleRadius = (int) (28 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = circleRadius * 2 + barWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(circleRadius, Math.min(cx, cy) - Math.max(barWidth, rimWidth) / 2f);
        bounds.set(cx - r, cy - r, cx + r, cy + r);

        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(rimColor);
        rimPaint.setStrokeWidth(rimWidth);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);

        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(barWidth);

        long now = SystemClock.uptimeMillis();
        float seconds = lastFrame == 0 ? 0 : (now - lastFrame) / 1000f;
        lastFrame = now;

        if (spinning) {
            spinAngle = (spinAngle + seconds * spinSpeed * 360f) % 360f;
            canvas.drawArc(bounds, spinAngle - 90, SPIN_ARC, false, barPaint);
            invalidate();
        } else {
            if (progress != targetProgress) {
                float step = seconds * spinSpeed;
                if (Math.abs(targetProgress - progress) <= step) {
                    progress = targetProgress;
                } else {
                    progress += progress < targetProgress ? step : -step;
                }
                invalidate();
            }
            canvas.drawArc(bounds, -90, progress * 360f, false, barPaint);
        }
    }

    public void spin() {
        lastFrame = 0;
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        progress = 0;
        targetProgress = 0;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void resetCount() {
        progress = 0;
        targetProgress = 0;
        spinAngle = 0;
        invalidate();
    }

    // Moves the bar toward the given progress (0 to 1) at spinSpeed; ends spinning.
    public void setProgress(float progress) {
        spinning = false;
        targetProgress = Math.max(0f, Math.min(1f, progress));
        lastFrame = 0;
        invalidate();
    }

    public void setInstantProgress(float progress) {
        spinning = false;
        this.progress = Math.max(0f, Math.min(1f, progress));
        targetProgress = this.progress;
        invalidate();
    }

    // -1 while spinning, as there is no progress then.
    public float getProgress() {
        return spinning ? -1 : targetProgress;
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public int getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidate();
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        requestLayout();
        invalidate();
    }

    public int getRimColor() {
        return rimColor;
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        invalidate();
    }

    public int getRimWidth() {
        return rimWidth;
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        invalidate();
    }

    public float getSpinSpeed() {
        return spinSpeed;
    }

    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }
}
