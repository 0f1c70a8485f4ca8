/*
 * Date picker with the same year, month and day wheels and behaviour as DatePicker; it adds no
 * members of its own.
 */
package com.valteza.doctor.Ui.TimeWheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选择时间弹窗（dialog_select_time）里用的日期滚轮，与 DatePicker 相同
 */
public class MyDatePicker extends DatePicker {

    public MyDatePicker(Context context) {
        super(context);
    }

    public MyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
