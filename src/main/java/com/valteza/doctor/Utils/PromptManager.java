package com.valteza.doctor.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.valteza.doctor.Dialog.zqDialog;
import com.valteza.doctor.R;

/**
 * 提示信息管理类。
 */
public class PromptManager {
	/**
	 * 是否显示提示框
	 */
	private static final boolean isShow = true;

	/**
	 * Holds the progress dialog on screen. Showing again first closes the earlier one, so at most
	 * one shows.
	 */
	private static ProgressDialog dialog;

	/**
	 * 显示进度条提示框
	 * 
	 * @param context
	 * **/
	public static void showProgressDialog(Context context) {
		closeProgressDialog();
		dialog = new ProgressDialog(context);
		dialog.setIcon(R.drawable.applogos);
		dialog.setTitle(R.string.app_name);
		dialog.setMessage("请等候，数据加载中……");
		dialog.show();
	}

	/**
	 * 关闭进度条提示框
	 **/
	public static void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 当前无网络提示框
	 * 
	 * @param context
	 * **/
	public static void showNoNetWork(final Context context,
			final Activity activity) {
		// 1.设置dialog的单机点击事件
		zqDialog dialog = new zqDialog(activity);
		dialog.show();
		dialog.setTitle("警告:");
		dialog.setpositive("设置");
		dialog.setback("知道了");
		dialog.setmessage("当前无网络");
		dialog.setmOnPositeClickListener(new zqDialog.onPositiveClickListener() {

			@Override
			public void onPositiveClick() {
				// Opens the system Wi-Fi settings, so context must be able to start activities.
				context.startActivity(new Intent(
						Settings.ACTION_WIFI_SETTINGS));
				
			}
		});
		// 2.设置cancle的点击事件
		dialog.setOnCancelClickListener(new zqDialog.onCancleClickListener() {
			
			@Override
			public void onCancelClick() {
				// Choosing the cancel button finishes the activity that was passed in.
				activity.finish();
			}
		});
	}

	/**
	 * 退出系统提示框
	 * 
	 * @param context
	 * **/
	public static void showExitSystem(Context context) {
		new AlertDialog.Builder(context).setIcon(R.drawable.applogos)
				.setTitle(R.string.app_name).setMessage("是否退出应用")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Kills the whole process immediately, so no activity lifecycle callbacks
						// run.
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 显示错误提示框
	 * 
	 * @param context
	 * 
	 * @param msg
	 */
	public static void showErrorDialog(Context context, String msg) {
		// isShow is a constant true, so this check always passes.
		if (isShow) {
			new AlertDialog.Builder(context).setIcon(R.drawable.applogos)
					.setTitle(R.string.app_name).setMessage(msg)
					.setNegativeButton("确定", null).show();
		}
	}

	/**
	 * 显示Toast信息
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showToast(Context context, String msg) {
		if (isShow) {
			Toast.makeText(context, msg,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 显示Toast信息
	 * 
	 * @param context
	 * @param msgResId
	 */
	public static void showToast(Context context, int msgResId) {
		if (isShow) {
			Toast.makeText(context, msgResId,
					Toast.LENGTH_LONG).show();
		}
	}
    /**
     * Unlike showToast, this ignores isShow.
     */
    public static void showToastTest(Context context, String msg) {
    		Toast.makeText(context, msg,
    				Toast.LENGTH_LONG).show();
    	
    }

}
