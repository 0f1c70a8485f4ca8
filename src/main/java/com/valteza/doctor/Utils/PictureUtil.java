/*
 * Creates an empty .jpg in the shared Pictures folder, named JPEG_ followed by a yyyyMMdd_HHmmss
 * time stamp. createTempFile inserts random digits before .jpg, so two calls in the same second
 * get different files.
 */
package com.valteza.doctor.Utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照用的图片文件
 */
public class PictureUtil {

	/** 在公共图片目录下新建一个空的JPEG文件 */
	public static File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
	}
}
