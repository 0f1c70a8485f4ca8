/*
 * Small replacement (not the vendor's code) for afinal's net.tsz.afinal.FinalHttp: the download the
 * project uses, handed on to loopj (AsyncHttpClient + FileAsyncHttpResponseHandler); loopj reports
 * start, progress, success (the written file) and failure to the AjaxCallBack on the calling thread's
 * looper.
 */
package net.tsz.afinal;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.Header;

import java.io.File;

public class FinalHttp {

    private final AsyncHttpClient client = new AsyncHttpClient();

    public void configTimeout(int timeout) {
        client.setTimeout(timeout);
    }

    public void download(String url, String target, final AjaxCallBack<File> callBack) {
        client.get(url, new FileAsyncHttpResponseHandler(new File(target)) {
            @Override
            public void onStart() {
                callBack.onStart();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                callBack.onLoading(totalSize, bytesWritten);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                callBack.onSuccess(file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                callBack.onFailure(throwable, statusCode, throwable == null ? null : throwable.getMessage());
            }
        });
    }
}
