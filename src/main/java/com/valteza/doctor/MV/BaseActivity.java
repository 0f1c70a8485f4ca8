/*
 * Base FragmentActivity that implements IBaseView so response handlers can show toasts and a
 * loading dialog on it. It adds helpers that find a view by id and set its listener, text or
 * visibility, and that log and do nothing when the view is missing or of the wrong type. On each
 * create it saves the application context into Token, which MyHttpResponseHandler reads back when
 * it must broadcast a logout.
 */
package com.valteza.doctor.MV;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Utils.ABAppUtil;
import com.valteza.doctor.Utils.Util;

/**
 * Activity基类
 * 
 */
public class BaseActivity extends FragmentActivity implements IBaseView {

	private static final String TAG = "BaseActivity";
	/**
	 * The toast is shared by all activities; each activity has its own loading dialog, dismissed
	 * at the latest when it is destroyed.
	 */
	private static Toast toast = null;
	/**
	 * Holds at most one loading dialog: showLoadingDialog replaces it and cancelLoadingDialog
	 * clears it to null.
	 */
	private Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保存Context对象
		Token.setMcontext(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
		cancelLoadingDialog();
		super.onDestroy();
	}

	/**
	 * 触碰界面隐藏软键盘
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Android calls this only for touches no child view consumed, so tapping empty space hides
		// the keyboard before default handling.
		ABAppUtil.hideSoftInput(this);
		return super.onTouchEvent(event);
	};

	/**
	 * 不保存实例状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * 返回键
	 * **/
	public void back(View view) {
		this.finish();
	}

	/**
	 * 绑定控件事件
	 * 
	 * @param id
	 *            控件ID
	 * @param onClickListener
	 *            绑定事件
	 * @return void
	 */
	public void setOnClickListener(int id, View.OnClickListener onClickListener) {
		View view = findViewById(id);
		if (view == null) {
			Log.w(TAG, "没有找到这个控件:" + view);
			return;
		}
		view.setOnClickListener(onClickListener);
	}

	public void setText(int id, String text) {
		View view = findViewById(id);
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setText(text);
		} else {
			Log.w(TAG, "不确定的类型");
		}
	}

	public void setVisibility(int id, int visibility) {
		// Only the three View constants are accepted; any other int, for example 5, is logged and
		// ignored.
		if (visibility != View.GONE && visibility != View.VISIBLE
				&& visibility != View.INVISIBLE) {
			Log.w(TAG, "参数错误， visibility:" + visibility);
			return;
		}
		View view = findViewById(id);
		if (view == null) {
			Log.w(TAG, "没有找到这个控件:" + view);
			return;
		}
		view.setVisibility(visibility);
	}

	public void toggleVisible(int id) {
		View view = findViewById(id);
		if (view == null) {
			Log.w(TAG, "没有找到这个控件:" + view);
			return;
		}
		// VISIBLE becomes GONE and unfocusable; INVISIBLE or GONE both become VISIBLE and
		// focusable.
		if (view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.GONE);
			view.setFocusable(false);
		} else {
			view.setFocusable(true);// 只有设为focusable才能接受输入事件
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showToastMessage(String message) {
		Util.toastMessage(BaseActivity.this, message);
	}

	@Override
	public void showLoadingDialog(String message) {
		try {
			// Dismissing first means repeated calls leave one dialog; a null or empty message
			// falls back to the default text, and the dialog cannot be cancelled by the user.
			cancelLoadingDialog();
			dialog = ProgressDialog.show(this, null,
					TextUtils.isEmpty(message) ? "正在加载..." : message, false, false);

		} catch (Exception e) {
			// Any exception is only printed, leaving dialog null after the cancel above.
			e.printStackTrace();
		}

	}

	@Override
	public void cancelLoadingDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {

	}
}
