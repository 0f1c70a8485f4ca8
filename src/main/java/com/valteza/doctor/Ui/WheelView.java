/*
 * Vertical wheel selector that draws the adapter's items as text rows, VISIBLE_ITEMS tall, with
 * the selected item centred between two grey lines. Dragging builds up a pixel offset. Each time
 * the offset passes half a row the selection steps by one and listeners are told, and lifting the
 * finger snaps the offset back to zero. The adapter supplies item text and the longest label
 * length used for measuring. setAdapter and setCurrentItem reset or reject indices that do not fit
 * the adapter.
 */
package com.valteza.doctor.Ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示 VISIBLE_ITEMS 行，中间一行为当前项，上下拖动切换
 */
public class WheelView extends View {

    /** 可见行数 */
    private static final int VISIBLE_ITEMS = 5;

    /** 文字大小（像素），调用方可直接设置 */
    public int TEXT_SIZE = 40;

    private WheelAdapter adapter;
    private int currentItem = 0;
    /** 拖动中的偏移（像素） */
    private float scrollOffset = 0;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last one.
     */
    private float lastY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Notified by setCurrentItem, including each single step made while dragging.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * The current index is kept when it still fits the new adapter and is otherwise reset to 0
     * without telling listeners. Any partial drag offset is discarded.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        if (adapter == null || currentItem >= adapter.getItemsCount()) {
            currentItem = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Null adapter, out-of-range and unchanged indices return early, so listeners hear only
        // real moves to a valid item.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        scrollOffset = 0;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemHeight() {
        // Each row is twice the text size; the default 40 px gives 80 px rows and a 400 px tall
        // wheel.
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(TEXT_SIZE);
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        // Width allows 1.2 text sizes per character of the longest label, with a minimum of two
        // characters. A 3-character label at 40 px needs 144 px plus padding. resolveSize lets the
        // parent's spec cap or replace both sizes.
        int width = (int) (Math.max(maxLength, 2) * TEXT_SIZE * 1.2f) + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(TEXT_SIZE);

        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        if (adapter == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Distance from the row centre to the baseline that centres the glyphs vertically; ascent
        // is negative, so this is usually positive.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // One extra row past each visible edge (half = 3 for 5 rows) so rows sliding in during a
        // drag are already drawn; a null text skips that row.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag once this wheel has
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // 拖过半行就换一项
                while (scrollOffset > itemHeight / 2f && currentItem > 0) {
                    // A full row is subtracted so the text stays under the finger after the index
                    // moves. With 80 px rows, a 50 px drag becomes offset -30 at the previous
                    // item. At the first or last item the loop stops and the offset simply grows
                    // until release.
                    scrollOffset -= itemHeight;
                    setCurrentItemKeepOffset(currentItem - 1);
                }
                while (scrollOffset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    scrollOffset += itemHeight;
                    setCurrentItemKeepOffset(currentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No fling or animation: release snaps straight back to the selected row.
                scrollOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * setCurrentItem zeroes scrollOffset, so the remainder of the drag is saved and restored
     * around the index step.
     */
    private void setCurrentItemKeepOffset(int index) {
        float offset = scrollOffset;
        setCurrentItem(index);
        scrollOffset = offset;
    }
}
