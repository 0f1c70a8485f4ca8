/*
 * A ListView that measures to the full height of its rows instead of scrolling, so it can sit
 * inside another scrolling container.
 */
package com.valteza.doctor.Ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 选项列表：按内容撑开高度，可放进 ScrollView 或列表项
 */
public class ItemListView extends ListView {

    public ItemListView(Context context) {
        super(context);
    }

    public ItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height makes ListView measure all of its rows; the value is shifted
        // right by two because the top two bits of a MeasureSpec hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
