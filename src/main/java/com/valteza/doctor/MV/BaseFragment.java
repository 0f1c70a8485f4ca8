/*
 * Implements the view callbacks for fragments. Toasts use the host activity, and loading-dialog
 * calls are forwarded to the host when it implements IBaseView; otherwise they are ignored.
 */
package com.valteza.doctor.MV;

import android.support.v4.app.Fragment;

import com.valteza.doctor.Utils.Util;

/**
 * Fragment基类，加载框交给所在的Activity
 */
public class BaseFragment extends Fragment implements IBaseView {

	@Override
	public void showToastMessage(String message) {
		Util.toastMessage(getActivity(), message);
	}

	@Override
	public void showLoadingDialog(String message) {
		// getActivity returns null when the fragment is detached, and instanceof is false for
		// null, so the call is then skipped.
		if (getActivity() instanceof IBaseView) {
			((IBaseView) getActivity()).showLoadingDialog(message);
		}
	}

	@Override
	public void cancelLoadingDialog() {
		if (getActivity() instanceof IBaseView) {
			((IBaseView) getActivity()).cancelLoadingDialog();
		}
	}

	/**
	 * Upload progress is ignored unless a subclass overrides this method.
	 */
	@Override
	public void onProgress(int bytesWritten, int totalSize) {

	}
}
