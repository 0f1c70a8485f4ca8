/*
 * Shows the description of a new app version and reports the user's choice to an UpdatView.
 * Confirm passes the version's path to update, cancel calls unUpDate, and either way the dialog
 * closes. The AppVersion and the listener are kept from construction so onClick can use them.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.Bean.AppVersion;
import com.valteza.doctor.Dialog.adapter.BaseDialog;
import com.valteza.doctor.R;

/**
 * 更新版本提示框
 */
public class UpdateDialog extends BaseDialog {
    private TextView mTvConfirm;
    private TextView mTvCancel;

    private TextView mTvUpdataContent;


    private Context context;
    private UpdatView view;
    private AppVersion appVersionBean;
    public UpdateDialog(Context context,UpdatView view,AppVersion appVersionBean) {
        super(context);

        this.context=context;
        this.view=view;
        this.appVersionBean=appVersionBean;


        setContentView(R.layout.dialog_update);

        mTvConfirm= (TextView)findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        mTvCancel= (TextView)findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);

        mTvUpdataContent=(TextView)findViewById(R.id.tv_updata_content);
        // appVersionBean must not be null; its description becomes the prompt body.
        mTvUpdataContent.setText(appVersionBean.getDescr());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:

                // The listener is told before dismiss(), so its callback runs while the dialog is
                // still showing.
                view.unUpDate();
                dismiss();
                break;
            case R.id.tv_confirm:
                view.update(appVersionBean.getPath());
                dismiss();
                break;
            default:
                break;
        }

        super.onClick(v);
    }
}
