/*
 * Generic two-button message dialog whose text, button labels and click callbacks are set by the
 * caller after construction. The constructor uses BaseDialog's setDialogContentView and hides the
 * inherited close_btn, leaving only the two buttons. onClick forwards to whichever listener is set
 * and then closes. Listeners are optional: a null one is skipped and the dialog still dismisses.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valteza.doctor.Dialog.adapter.BaseDialog;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.LogUtil;

public class zqDialog extends BaseDialog {
    private TextView mMessage;
    private Button positive, back;
    private onPositiveClickListener mOnPositeClickListener;
    private onCancleClickListener mCancleClickListener;

    public zqDialog(Context context) {
        super(context);

        this.setDialogContentView(R.layout.zqdialog);
        // positive uses the view with id dialog_button_cancel and back uses dialog_button_ok;
        // onClick's cases rely on this same pairing.
        positive = (Button) findViewById(R.id.dialog_button_cancel);
        back = (Button) findViewById(R.id.dialog_button_ok);
        mMessage = (TextView) findViewById(R.id.message);

        back.setOnClickListener(this);
        positive.setOnClickListener(this);
        close_btn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Unlike the other dialogs here, BaseDialog's handler runs before the listeners.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_button_cancel://确定

                if (mOnPositeClickListener != null) {
                    mOnPositeClickListener.onPositiveClick();
                }
                dismiss();
                LogUtil.info("确定sing", 3);

                break;
            case R.id.dialog_button_ok://返回
                if (mCancleClickListener != null) {
                    mCancleClickListener.onCancelClick();
                }
                LogUtil.info("返回sing", 3);
                dismiss();
                break;
        }

    }

    /**
     * @param message 显示的信息
     */
    public void setmessage(String message) {
        mMessage.setText(message);
    }

    /**
     * Also sets the text size, in the TextView's default unit of sp, and centers the message; the
     * one-argument overload changes only the text.
     */
    public void setmessage(String message, float size) {
        mMessage.setTextSize(size);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setText(message);
    }

    public void setpositive(String message) {
        positive.setText(message);
    }

    public void setback(String message) {
        back.setText(message);
    }

    public void setmOnPositeClickListener(
            onPositiveClickListener onPositiveClickListener) {
        mOnPositeClickListener = onPositiveClickListener;
    }

    public void setOnCancelClickListener(
            onCancleClickListener onCancleClickListener) {
        mCancleClickListener = onCancleClickListener;
    }

    public interface onPositiveClickListener {
        public void onPositiveClick();
    }

    public interface onCancleClickListener {
        public void onCancelClick();
    }
}
