/*
 * Base dialog that removes the title bar and listens for clicks; its empty onClick is left for
 * subclasses to override.
 */
package com.valteza.doctor.MV;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 对话框基类：无标题，子类处理点击后调用 super.onClick
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

	public BaseDialog(Context context) {
		super(context);
		// This is requested in the constructor, before any subclass calls setContentView, which
		// the window requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void onClick(View v) {

	}
}
