/*
 * Opens a date picker set to the current day and reports the chosen date with months counted from
 * 1. Only one Relay is made; it is both the system's date-set callback and the holder of the
 * caller's listener, so the listener can be attached after construction.
 */
package com.lanvatia.nflib.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择框，从今天开始；选中的月份从 1 起。
 */
public class DateSelectDialog extends DatePickerDialog {
    private final Relay relay;

    public DateSelectDialog(Context context) {
        this(context, new Relay(), Calendar.getInstance());
    }

    /**
     * The relay has to be passed to super() and also kept, which a single constructor cannot do
     * because super() must come first; the public constructor therefore creates it and passes it
     * in here.
     */
    private DateSelectDialog(Context context, Relay relay, Calendar today) {
        super(context, relay, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        this.relay = relay;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        relay.listener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    /**
     * 系统的月份从 0 起，转给监听时加 1。
     */
    private static class Relay implements OnDateSetListener {
        OnDateSelectedListener listener;

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // For example, picking March arrives as month 2 and is reported as 3. The listener
            // must be set before the user confirms a date.
            listener.onDateSelected(year, month + 1, dayOfMonth);
        }
    }
}
