/*
 * Horizontal progress bar drawn as a coloured reached segment, then a percent label, then a grey
 * unreached segment, with progress clamped to 0-100. Height fits the taller of the label text and
 * the bar, plus padding; width follows the parent's spec.
 */
package com.valteza.doctor.Ui.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条，已完成部分的末端显示百分比数字（0-100）
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float barHeight;
    private float textOffset;
    private int progress = 0;

    public NumberProgressBar(Context context) {
        super(context);
        init(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Bar is 2 dp thick with a 3 dp gap on each side of the label. Text is 10 sp, so it
        // follows the user's font scale.
        barHeight = 2 * density;
        textOffset = 3 * density;
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, MAX));
        // postInvalidate allows the redraw request from threads other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (Math.max(textPaint.descent() - textPaint.ascent(), barHeight))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;

        // Only the width left after the label and both gaps is scaled, so the label never runs
        // past the right end at 100%. With width 300, label 30 and gaps 6, at 50% reachedEnd =
        // left + (300 - 30 - 12) * 0.5 = left + 129.
        float reachedEnd = left + (width - textWidth - 2 * textOffset) * progress / MAX;
        if (progress > 0) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        // At 0% no reached segment is drawn and the label starts at the left edge with no gap.
        float textStart = progress > 0 ? reachedEnd + textOffset : left;
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At 100% unreachedStart equals left + width, so no grey segment is drawn.
        if (unreachedStart < left + width) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, left + width, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
