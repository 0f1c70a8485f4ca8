/*
 * Shows a phone number and, when the user confirms, places a call to it; cancel only closes the
 * dialog. The constructor inflates the layout, wires both buttons to this dialog's onClick and
 * displays the number, which onClick later reuses to build the tel: URI.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.Dialog.adapter.BaseDialog;
import com.valteza.doctor.R;

public class CallPhoneDialog extends BaseDialog {

    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvPhoneNum;

    private Context context;

    private String num;

    public CallPhoneDialog(Context context, String num) {
        super(context);

        this.context = context;
        this.num = num;

        setContentView(R.layout.dialog_callphone);

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);

        mTvPhoneNum = (TextView) findViewById(R.id.tv_phonenum);
        mTvPhoneNum.setText(num);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // ACTION_CALL starts the call without a further prompt and needs the CALL_PHONE
                // permission; for example, num "123456" gives the URI tel:123456.
                Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + num));
                context.startActivity(phoneIntent);

                dismiss();
                break;
            default:
                break;
        }

        super.onClick(v);
    }
}
