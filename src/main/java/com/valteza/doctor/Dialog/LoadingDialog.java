/*
 * Shows the loading layout in a title-less dialog that the back key cannot cancel, so only code
 * can dismiss it.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;

import com.valteza.doctor.MV.BaseDialog;
import com.valteza.doctor.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends BaseDialog {

	public LoadingDialog(Context context) {
		super(context);
		setContentView(R.layout.core_loading_dialog);
		setCancelable(false);
	}
}
