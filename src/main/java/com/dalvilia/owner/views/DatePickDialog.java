/*
 * DatePickerDialog subclass that passes its arguments straight through; month is zero-based, as in
 * the platform dialog.
 */
package com.dalvilia.owner.views;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The date picker the forms open.
 */
public class DatePickDialog extends DatePickerDialog {

    public DatePickDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
