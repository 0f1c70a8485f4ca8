/*
 * Asks the user to confirm submitting a qualification check, reusing the logout dialog layout with
 * new text. Confirm calls the listener's submitok and then dismisses; cancel only dismisses. Every
 * click is then passed on to BaseDialog.onClick.
 */
package com.valteza.doctor.Activity.Usercentre.Authentication;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.Dialog.adapter.BaseDialog;
import com.valteza.doctor.R;

/**
 * 确认提交资格认证对话框
 * */
public class SubmitDialog extends BaseDialog {
	private Context context;

	private TextView mTvConfirm;

	private TextView mTvCancel;
	private TextView mTvUpdataContent;

	private Submitlistener submitlistener;

	public SubmitDialog(Context context, Submitlistener submitlistener) {
		super(context);
		this.context = context;
		this.submitlistener = submitlistener;
		setContentView(R.layout.dialog_loginout);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
		mTvConfirm.setOnClickListener(this);

		mTvCancel = (TextView) findViewById(R.id.tv_cancel);
		mTvCancel.setOnClickListener(this);

		mTvUpdataContent = (TextView) findViewById(R.id.tv_updata_content);
		mTvUpdataContent.setText("您确定要提交资格认证吗？");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;
		case R.id.tv_confirm:
			// The listener runs before dismiss, so it executes while the dialog is still showing.
			submitlistener.submitok();
			dismiss();
			break;
		}
		// Runs for every click, including views other than the two buttons.
		super.onClick(v);
	}

	public interface Submitlistener {
		public void submitok();
	}
}
