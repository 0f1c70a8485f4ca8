/*
 * Abstract activity that fixes the creation order for its subclasses: window features are
 * requested from isAllowFullScreen, then the subclass sets its layout, then initializes its views.
 * Each click it receives as listener is passed on to onClickEvent.
 */
package com.valteza.doctor.MV;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 所有Activity基类，所有Activity至继承与EduActivity，以保持统一性
 * 
 */
public abstract class EduActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Read once in onCreate, so it must be set before then to take effect.
	 */
	public boolean isAllowFullScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口全屏可见性
		if (isAllowFullScreen) {
			setFullScreen(true);
		} else {
			setFullScreen(false);
		}
		// 初始化布局
		setContentLayout();
		// 初始化控件
		init();
	}

	public abstract void setContentLayout();

	public abstract void init();

	/**
	 * 设置窗口全屏可见
	 * 
	 * @param isAllowFullScreen
	 * @return void
	 */
	public void setFullScreen(boolean isAllowFullScreen) {
		// Both branches drop the title bar; true also sets the fullscreen flag. This must run
		// before setContentLayout, as Android rejects feature requests once content is added.
		if (isAllowFullScreen) {
			// 设置全屏
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	public abstract void onClickEvent(View v);

}
