/*
 * Tells the user that two withdrawals must be more than 7 days apart and how long remains until
 * the next one; both buttons simply dismiss.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.MV.BaseDialog;
import com.valteza.doctor.R;

/**
 *提现时间间隔提示
 */
public class TipTimeDialog extends BaseDialog {

    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvContent;

    private Context context;
    public TipTimeDialog(Context context,String content) {
        super(context);

        this.context=context;
        setContentView(R.layout.dialog_tiptime);

        mTvConfirm= (TextView)findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        mTvCancel= (TextView)findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvContent= (TextView)findViewById(R.id.tv_content);
        // content is appended as-is after the fixed sentence, so it must carry its own unit; for
        // example, "3天" ends the message with three days remaining.
        mTvContent.setText("两次提现时间间隔需要超过7天，您距离下次提现还需要"+content);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                break;
            default:
                break;
        }

        super.onClick(v);
    }
}
