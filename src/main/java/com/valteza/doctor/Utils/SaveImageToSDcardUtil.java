/*
 * Downloads a single URL over HttpURLConnection into a file under external storage. Every failure
 * returns false instead of throwing.
 */
package com.valteza.doctor.Utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片保存到存储卡（在后台线程调用）
 */
public class SaveImageToSDcardUtil {

	/**
	 * 把 url 的图片存到 存储卡/dirName/fileName，成功返回 true
	 */
	public boolean ToSDCard(String url, String dirName, String fileName) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		File file = new File(dir, fileName);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Only a 200 answer is saved. Any other code, 404 for example, returns false before a
			// file is opened.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				// Copies in 8192-byte chunks until read returns -1 at the end of the stream. An
				// existing file with the same name is overwritten.
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception ends up here and removes the partly written file, including the one
			// Android raises for network use on the main thread.
			file.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
