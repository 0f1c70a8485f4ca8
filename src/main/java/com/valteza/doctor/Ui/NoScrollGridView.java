/*
 * A GridView that expands to the full height of its content and by default intercepts every touch,
 * so its children receive none.
 */
package com.valteza.doctor.Ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不滚动的网格：按内容撑开高度，可放进列表头部
 */
public class NoScrollGridView extends GridView {

    /** true 时网格自己接管触摸，子控件收不到点击 */
    private boolean isIntercept = true;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pass false to let touches reach the cells again; the grid then intercepts only where
     * GridView itself would.
     */
    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With isIntercept true, the grid takes the whole gesture for itself.
        return isIntercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the same measuring approach as ItemListView: a huge AT_MOST height, shifted by
        // two bits to stay clear of the MeasureSpec mode bits, makes every row count toward the
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
