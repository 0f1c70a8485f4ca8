/*
 * Grid view that measures as tall as all of its rows, so a scrolling parent such as a ScrollView
 * shows every item instead of a clipped grid.
 */
package com.valteza.doctor.Ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 图片网格：按内容撑开高度，可放进 ScrollView
 */
public class TagsGridView extends GridView {

    public TagsGridView(Context context) {
        super(context);
    }

    public TagsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets GridView size itself to its content; the value is
        // shifted right by two because a MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
