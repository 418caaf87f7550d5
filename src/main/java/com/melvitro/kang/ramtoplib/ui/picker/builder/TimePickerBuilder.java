/*
 * Builds a dialog of up to six NumberPicker columns for year, month, day, hour, minute and second;
 * the builder collects labels, visible columns, the initial date and the allowed range, and build
 * passes itself to TimePickerView. Every change in any column reads all columns into a Calendar,
 * clamps it, and writes it back, so the day limit and the range stay correct. The confirm button
 * gives the listener the read time and the View from the last show call.
 */
package com.melvitro.kang.ramtoplib.ui.picker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 年月日时分秒选择器: 从 setRangeDate 的开始时间起可选, 确定后把时间和 show 时传入的 View 交给监听
 */
public class TimePickerBuilder {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private String[] labels = {"", "", "", "", "", ""};
    /**
     * Needs six entries, one per column; a false entry still creates that picker but leaves it out
     * of the row.
     */
    private boolean[] type = {true, true, true, true, true, true};
    private Calendar date = Calendar.getInstance();
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hour, String minute, String second) {
        labels = new String[]{year, month, day, hour, minute, second};
        return this;
    }

    /**
     * 年月日时分秒各列是否显示
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * @param endDate 为 null 时到 2100 年
     */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class TimePickerView {
        private final TimePickerBuilder builder;
        private final NumberPicker[] pickers = new NumberPicker[6];
        private final AlertDialog dialog;
        private View clickView;

        TimePickerView(TimePickerBuilder builder) {
            this.builder = builder;
            Context context = builder.context;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            // The year column runs from the start year (or 1900) to the end year (or 2100); other
            // columns use fixed bounds, and readPickers applies the finer range limits.
            int[][] ranges = {{builder.startDate == null ? 1900 : builder.startDate.get(Calendar.YEAR),
                    builder.endDate == null ? 2100 : builder.endDate.get(Calendar.YEAR)},
                    {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
            for (int i = 0; i < 6; i++) {
                NumberPicker picker = new NumberPicker(context);
                picker.setMinValue(ranges[i][0]);
                picker.setMaxValue(ranges[i][1]);
                // NumberPicker.setValue does not fire this listener, so writing the clamped time
                // back does not loop.
                picker.setOnValueChangedListener((p, oldVal, newVal) -> setPickers(readPickers()));
                pickers[i] = picker;
                // Hidden columns still hold values from the date or the range clamp, so for
                // example hidden seconds stay in the returned time.
                if (builder.type[i]) {
                    row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    if (!TextUtils.isEmpty(builder.labels[i])) {
                        TextView label = new TextView(context);
                        label.setText(builder.labels[i]);
                        row.addView(label);
                    }
                }
            }
            // Fills the columns from the initial date; setPickers sets the day maximum first so a
            // day such as 31 fits.
            setPickers((Calendar) builder.date.clone());
            dialog = new AlertDialog.Builder(context)
                    .setView(row)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (d, which) ->
                            builder.listener.onTimeSelect(readPickers().getTime(), clickView))
                    .create();
        }

        /**
         * 由各列取时间, 日不超过当月天数, 并限制在可选范围内
         */
        private Calendar readPickers() {
            Calendar c = Calendar.getInstance();
            c.clear();
            // Day 1 is set first so the month's real length can be read; the picked day is then
            // cut to it, e.g. 2023, month 2, day 31 gives February 28.
            c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1,
                    pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
            c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            // Outside the range the whole time becomes a copy of the bound, so all of the bound's
            // fields, milliseconds included, replace the picked ones.
            if (builder.startDate != null && c.before(builder.startDate)) {
                c = (Calendar) builder.startDate.clone();
            }
            if (builder.endDate != null && c.after(builder.endDate)) {
                c = (Calendar) builder.endDate.clone();
            }
            return c;
        }

        private void setPickers(Calendar c) {
            // The day maximum is updated before values are set; e.g. after moving to February 2024
            // the day column tops out at 29.
            pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            for (int i = 0; i < 6; i++) {
                // Adds 1 only for the month column, because Calendar months start at 0.
                pickers[i].setValue(c.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }

        /**
         * @param v 确定时原样交给监听
         */
        public void show(View v) {
            // Stored so the confirm button hands back the view that opened the dialog most
            // recently.
            clickView = v;
            dialog.show();
        }
    }
}
