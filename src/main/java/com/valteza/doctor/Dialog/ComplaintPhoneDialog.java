/*
 * Adds no behaviour to CallPhoneDialog and only passes the context and number to it.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;

/**
 * 投诉电话
 */
public class ComplaintPhoneDialog extends CallPhoneDialog {

    public ComplaintPhoneDialog(Context context, String num) {
        super(context, num);
    }
}
