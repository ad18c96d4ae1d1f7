/*
 * Builds its dialog from Android's DatePicker and TimePicker, where Android-PickerView draws wheel
 * views, and makes it whole in this constructor rather than through the library's builder.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (not served by any registry): a dialog with a
 * cancel button, a title and a confirm button over Android's DatePicker (when year, month or day is
 * shown) and TimePicker (when hours or minutes are shown). It opens on the given date, keeps the
 * choice within the given range, and confirm passes the chosen date to onTimeSelect.
 */
public class TimePickerView {

    private final Dialog mDialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar startDate, Calendar endDate, String titleText, String cancelText,
                          String submitText, boolean outSideCancelable) {
        final Calendar initial = (Calendar) (date != null ? date : Calendar.getInstance()).clone();

        final DatePicker datePicker = new DatePicker(context);
        if (startDate != null) {
            datePicker.setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            datePicker.setMaxDate(endDate.getTimeInMillis());
        }
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                initial.get(Calendar.DAY_OF_MONTH));
        datePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);

        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
        // Only five type flags are read; a sixth, seconds flag, which Android-PickerView shows as
        // a wheel, is ignored, so confirming keeps the opening date's seconds.
        final boolean showTime = type[3] || type[4];
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);

        Button cancel = new Button(context);
        cancel.setText(cancelText);
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText(submitText);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(bar);
        content.addView(datePicker);
        content.addView(timePicker);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(scroll);
        mDialog.setCanceledOnTouchOutside(outSideCancelable);

        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar chosen = (Calendar) initial.clone();
            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            if (showTime) {
                chosen.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                chosen.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            }
            if (startDate != null && chosen.before(startDate)) {
                chosen = startDate;
            } else if (endDate != null && chosen.after(endDate)) {
                chosen = endDate;
            }
            listener.onTimeSelect(chosen.getTime(), v);
            mDialog.dismiss();
        });
    }

    public void show() {
        mDialog.show();
    }
}
