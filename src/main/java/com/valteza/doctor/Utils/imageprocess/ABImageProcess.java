/*
 * Shrinks an image file by decoding it at a power-of-two sample size and saving the result as
 * JPEG.
 */
package com.valteza.doctor.Utils.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class ABImageProcess {

	/**
	 * 把图片缩到 maxWidth x maxHeight 以内，按 quality 压成JPEG写到 savePath。
	 * 不是图片的文件保持不变。
	 */
	public static void compressImage2SD(File file, String savePath, float maxWidth,
			float maxHeight, int quality) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the size, without allocating pixel memory. A file that is
		// not an image leaves the size unset, which returns early.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return;
		}
		int sampleSize = 1;
		// Doubling stops once both sides fit. For example, 4000x3000 with a 1280x720 limit gives a
		// sample size of 8, so the result is about 500x375.
		while (options.outWidth / sampleSize > maxWidth
				|| options.outHeight / sampleSize > maxHeight) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = new FileOutputStream(savePath);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
