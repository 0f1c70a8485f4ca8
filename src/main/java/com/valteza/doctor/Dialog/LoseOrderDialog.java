/*
 * Shows a static notice layout for a failed order grab, with no buttons wired and no state held.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;

import com.valteza.doctor.Dialog.adapter.BaseDialog;
import com.valteza.doctor.R;

/**
 * 抢单页失败
 */
public class LoseOrderDialog extends BaseDialog {
    public LoseOrderDialog(Context context) {
        super(context);

        setContentView(R.layout.dialog_loseorder);
    }
}
