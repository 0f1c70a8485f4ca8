/*
 * Date picker made of three wheels in a horizontal row: year, month and day, each filled with
 * labelled strings and set to today when it is built. Years run YEAR_RANGE before and after the
 * current year, so adding startYear to a year-wheel index gives the year. The picker listens to
 * its own wheels. Each change recomputes the date, rebuilds the day wheel when the month length
 * changes, and reports year, month, day and weekday to the single OnChangeListener.
 */
package com.valteza.doctor.Ui.TimeWheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valteza.doctor.Ui.OnWheelChangedListener;
import com.valteza.doctor.Ui.StrericWheelAdapter;
import com.valteza.doctor.Ui.WheelView;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮的日期选择控件，初始为今天
 */
public class DatePicker extends LinearLayout implements OnWheelChangedListener {

    /** 可选年份：今年前后各 YEAR_RANGE 年 */
    private static final int YEAR_RANGE = 5;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * Year shown at index 0 of the year wheel; for a current year Y and YEAR_RANGE 5 it is Y-5.
     */
    private int startYear;
    private OnChangeListener onChangeListener;

    public interface OnChangeListener {
        /**
         * @param month 1-12
         * @param day_of_week Calendar.DAY_OF_WEEK
         */
        void onChange(int year, int month, int day, int day_of_week);
    }

    public DatePicker(Context context) {
        super(context);
        init(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        startYear = today.get(Calendar.YEAR) - YEAR_RANGE;

        // 2*YEAR_RANGE+1 entries, so 11 years from startYear to startYear+10, centred on the
        // current year.
        String[] years = new String[YEAR_RANGE * 2 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (startYear + i) + "年";
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }

        yearWheel = addWheel(context, years);
        monthWheel = addWheel(context, months);
        // The day wheel starts with as many days as the current month has.
        dayWheel = addWheel(context, dayLabels(today.getActualMaximum(Calendar.DAY_OF_MONTH)));

        // Index YEAR_RANGE is the current year. Calendar.MONTH is 0-based and matches the month
        // wheel index directly, while DAY_OF_MONTH is 1-based, hence the -1.
        yearWheel.setCurrentItem(YEAR_RANGE);
        monthWheel.setCurrentItem(today.get(Calendar.MONTH));
        dayWheel.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);

        // Listeners are added only after the initial positions are set, so those setCurrentItem
        // calls fire no onChanged.
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
        dayWheel.addChangingListener(this);
    }

    private WheelView addWheel(Context context, String[] items) {
        WheelView wheel = new WheelView(context);
        // 18 density-independent units converted to pixels for the public text size.
        wheel.TEXT_SIZE = (int) (18 * context.getResources().getDisplayMetrics().density);
        wheel.setAdapter(new StrericWheelAdapter(items));
        // Width 0 with weight 1 gives the three wheels equal shares of the row.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static String[] dayLabels(int days) {
        String[] labels = new String[days];
        for (int i = 0; i < days; i++) {
            labels[i] = (i + 1) + "日";
        }
        return labels;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Reads every wheel, not just the one that moved, so the reported date always reflects the
        // whole selection.
        int year = startYear + yearWheel.getCurrentItem();
        int month = monthWheel.getCurrentItem() + 1;

        Calendar calendar = Calendar.getInstance();
        // clear() drops the time fields, and day 1 keeps the date valid while getActualMaximum
        // measures this year and month.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Only a year or month change can alter the month length. Moving from January to February
        // of a non-leap year drops 31 days to 28, so day index 30 (the 31st) is clamped to 27 (the
        // 28th).
        if (wheel != dayWheel && dayWheel.getAdapter().getItemsCount() != days) {
            // 月份天数变了，重建日滚轮（setAdapter 会把越界的当前项归零，先记下）
            int day = Math.min(dayWheel.getCurrentItem(), days - 1);
            // setAdapter resets the index to 0 only when it no longer fits, so the clamped value
            // saved above is put back next. That setCurrentItem can re-enter onChanged as a
            // day-wheel change, which skips this block.
            dayWheel.setAdapter(new StrericWheelAdapter(dayLabels(days)));
            dayWheel.setCurrentItem(day);
        }
        // 1-based day; setting it on the calendar yields DAY_OF_WEEK, from Calendar.SUNDAY = 1 to
        // SATURDAY = 7.
        int day = dayWheel.getCurrentItem() + 1;
        calendar.set(Calendar.DAY_OF_MONTH, day);

        if (onChangeListener != null) {
            onChangeListener.onChange(year, month, day, calendar.get(Calendar.DAY_OF_WEEK));
        }
    }
}
