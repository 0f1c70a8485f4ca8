/*
 * Gives the app's temporary folder under external storage, creating it on demand, and turns an
 * image Uri into a File. A file Uri is used by its path; any other Uri is resolved by asking the
 * content resolver for the media DATA column.
 */
package com.valteza.doctor.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件相关工具
 */
public class ABFileUtil {

	/** 临时文件目录（拍照、裁剪用），不存在时创建 */
	public static String getAppTmpPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "valteza_doctor/tmp");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** file:// 直接取路径；content:// 向媒体库查询文件路径 */
	public static File uri2File(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		try {
			int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// Only the first row is read. getColumnIndexOrThrow throws IllegalArgumentException if
			// the provider has no DATA column.
			cursor.moveToFirst();
			return new File(cursor.getString(index));
		} finally {
			cursor.close();
		}
	}
}
