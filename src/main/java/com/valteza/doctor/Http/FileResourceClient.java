/*
 * Uploads image files as multipart POSTs to one fixed endpoint through one shared AsyncHttpClient,
 * and passes the server's reply to the caller's AsyncHttpResponseHandler. The path-based methods
 * first compress each image with ABImageProcess before attaching it, while the Uri overload turns
 * each Uri into a File through ABFileUtil and does no compression. Files go under index-suffixed
 * keys. Both uploadToFileService overloads skip a file that throws and still post the rest, but
 * uploadToAppService stops at the first failure and reports it through the handler instead of
 * posting.
 */
package com.valteza.doctor.Http;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Utils.ABFileUtil;
import com.valteza.doctor.Utils.imageprocess.ABImageProcess;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class FileResourceClient {

	private static String TAG = FileResourceClient.class.getSimpleName();
	/**
	 * One static client serves every upload call, so all requests share its configuration.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void uploadToFileService(final Context mContext,
			AsyncHttpResponseHandler fileHandler, String... paths) {
		// Null or empty input only logs a warning: nothing is posted and the handler is never
		// called.
		if (paths == null || paths.length == 0) {
			Log.w(TAG, "没有要上传的文件");
			return;
		}
		RequestParams params = new RequestParams();
		for (int i = 0; i < paths.length; i++) {
			try {
				File file = new File(paths[i]);
				// paths[i] is passed both as the source file and as the output path, and a fresh
				// File for that same path is attached afterwards.
				ABImageProcess.compressImage2SD(file, paths[i], 712f, 960f, 85);
				params.put("profile_picture" + i, new File(paths[i]));
			} catch (Exception e) {
				Log.e(TAG, "没有找到文件", e);
			}
		}
		client.post("https://app2.upload-service.example/certPicUpload.json", params,
				fileHandler);
	}

	public static void uploadToFileService(final Context mContext,
			AsyncHttpResponseHandler fileHandler, Uri... uri) {
		if (uri == null || uri.length == 0) {
			Log.w(TAG, "没有要上传的文件");
			return;
		}
		RequestParams params = new RequestParams();
		for (int i = 0; i < uri.length; i++) {
			try {
				params.put("profile_picture" + i,
						ABFileUtil.uri2File(mContext, uri[i]));
			} catch (Exception e) {
				Log.e(TAG, "没有找到文件", e);
			}
		}
		client.post("https://app2.upload-service.example/certPicUpload.json", params,
				fileHandler);

	}

	/**
	 * 压缩并上传文件，任一文件失败时通知回调并中止
	 */
	public static void uploadToAppService(final Context mContext,
			AsyncHttpResponseHandler fileHandler, String... filePaths) {
		if (filePaths == null || filePaths.length == 0) {
			Log.w(TAG, "没有要上传的文件");
			return;
		}
		RequestParams params = new RequestParams();
		for (int i = 0; i < filePaths.length; i++) {
			String path = filePaths[i];
			try {
				File file = new File(filePaths[i]);
				ABImageProcess.compressImage2SD(file, filePaths[i], 712f, 960f,
						85);
				// Index-suffixed keys keep each file as its own part.
				params.put("file" + i, file);
				// These go under fixed keys, so putting them again on each pass still leaves one
				// value of each.
				params.put("userId", Token.getUserId());
				params.put("token", Token.getToken());
			} catch (Exception e) {
				Log.e(TAG, "没有找到文件:" + path, e);
				if (fileHandler != null) {
					// Status -1 with null headers and body marks a local failure, not a server
					// reply; the return skips the post, so no file at all is sent.
					fileHandler.onFailure(-1, null, null, e);
				}
				return;
			}
		}
		client.post("https://app2.upload-service.example/certPicUpload.json", params,
				fileHandler);
	}
}
