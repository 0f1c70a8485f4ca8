/*
 * Extends the MV BaseDialog with a frame layout: setDialogContentView inflates a caller's layout
 * into the frame's content area and wires the frame's close image to dismiss the dialog.
 */
package com.valteza.doctor.Dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valteza.doctor.R;

/**
 * 对话框基类；setDialogContentView 把内容放进带关闭按钮(close_btn)的外框
 */
public class BaseDialog extends com.valteza.doctor.MV.BaseDialog {

	protected ImageView close_btn;

	public BaseDialog(Context context) {
		super(context);
	}

	public void setDialogContentView(int layoutResID) {
		setContentView(R.layout.core_dialog_frame);
		ViewGroup content = (ViewGroup) findViewById(R.id.core_dialog_content);
		// With attachToRoot true, the inflated views are added straight into the content
		// container.
		LayoutInflater.from(getContext()).inflate(layoutResID, content, true);
		close_btn = (ImageView) findViewById(R.id.core_dialog_close);
		close_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// close_btn stays null until setDialogContentView runs, so dialogs that never call it skip
		// this branch; subclasses that override onClick should call super to keep the close button
		// working.
		if (close_btn != null && v == close_btn) {
			dismiss();
		}
	}
}
