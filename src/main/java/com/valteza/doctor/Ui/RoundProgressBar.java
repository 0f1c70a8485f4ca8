/*
 * Draws a background ring, a progress arc that starts at the top and runs clockwise, and the
 * percentage text in the centre. The colour, text-size and ring-width setters redraw through
 * invalidate, so they belong on the UI thread. setProgress clamps to 0..100 and redraws through
 * postInvalidate, so it may be called from any thread, and onDraw reads progress under the same
 * lock.
 */
package com.valteza.doctor.Ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，中间显示百分比。setProgress 可在子线程调用
 */
public class RoundProgressBar extends View {

    /**
     * Progress is a percentage, so MAX also scales the sweep angle.
     */
    private static final int MAX = 100;

    /**
     * One Paint and one RectF are reused for every draw, so each drawing step must reset style,
     * width and colour.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int roundColor = Color.GRAY;
    private int roundProgressColor = Color.WHITE;
    private int textColor = Color.WHITE;
    private float textSize = 36;
    private float roundWidth = 10;
    private int progress = 0;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
        invalidate();
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    public synchronized void setProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, MAX));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress;
        // Progress is read once under the lock, so the arc and the text show the same value.
        synchronized (this) {
            progress = this.progress;
        }
        // The shorter side is used, so the ring fits a view that is not square.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        // A stroke is centred on its path, so subtracting half the width keeps the ring inside the
        // view: a 200 px view with a width of 10 gives a radius of 95.
        float radius = centre - roundWidth / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);

        paint.setColor(roundProgressColor);
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        // The arc starts at -90 degrees, which is 12 o'clock; 25 percent sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        // Text is filled, not stroked, so the ring's stroke width is cleared first.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // The text is centred horizontally by half its measured width, and adding a third of the
        // text size moves the baseline down so the glyphs sit near the vertical centre.
        canvas.drawText(text, getWidth() / 2f - textWidth / 2, getHeight() / 2f + textSize / 3, paint);
    }
}
