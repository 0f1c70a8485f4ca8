/*
 * Yes/no dialog for deleting a question. Confirm runs the caller's IsDeteltlist callback and then
 * closes the dialog, while cancel only closes it.
 */
package com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.Dialog.adapter.BaseDialog;
import com.valteza.doctor.R;

/**
 * 删除问题确认
 */
public class IsDeleteDialog extends BaseDialog {

    private TextView mTvConfirm;
    private TextView mTvCancel;

    private IsDeteltlist isDeteltlist;

    public IsDeleteDialog(Context context, IsDeteltlist isDeteltlist) {
        super(context);

        this.isDeteltlist = isDeteltlist;
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.dialog_isdelete);

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                isDeteltlist.isdelete();
                dismiss();
                break;
            default:
                break;
        }

        // This is reached for every click, including both buttons after dismiss, so the base class
        // still sees each click.
        super.onClick(v);
    }

    /**
     * The callback is supplied by whoever creates the dialog. It takes no arguments, so the caller
     * must remember which item is to be deleted.
     */
    public interface IsDeteltlist {
        void isdelete();
    }
}
