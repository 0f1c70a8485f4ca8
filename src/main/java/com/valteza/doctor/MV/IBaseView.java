package com.valteza.doctor.MV;

/**
 * Callbacks a screen offers to request code: toasts, one loading dialog, and upload progress.
 */
public interface IBaseView {
    /** 弹出Toast消息 */
    void showToastMessage(String message);

    /** 显示加载中... */
    void showLoadingDialog(String message);

    /** 关闭加载中... */
    void cancelLoadingDialog();
    
    void onProgress(int bytesWritten, int totalSize);
}
