/*
 * Starts the camera, the gallery picker or the system crop screen for an Activity, each under its
 * own request code. The camera and the crop both write to the single capturePath given at
 * construction, so a crop result replaces a photo taken there. The gallery result instead comes
 * back as a Uri that can be handed to startPhotoZoom.
 */
package com.valteza.doctor.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照 / 相册选图 / 裁剪。结果回到 activity 的 onActivityResult：
 * 1001 拍照（图片在 capturePath），1002 相册（data.getData()），1004 裁剪完成（图片在 capturePath）。
 */
public class PhotoHelper {

	private static final int TAKE_PHOTO = 1001;
	private static final int PICK_ALBUM = 1002;
	private static final int CROP_PHOTO = 1004;

	private Activity activity;
	private String capturePath;

	public PhotoHelper(Activity activity, String capturePath) {
		this.activity = activity;
		this.capturePath = capturePath;
	}

	/** 拍照，照片写到 capturePath */
	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera app writes the full-size image to this file Uri
		// instead of returning a thumbnail in the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
		activity.startActivityForResult(intent, TAKE_PHOTO);
	}

	/** 从相册选图 */
	public void takePictureFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PICK_ALBUM);
	}

	/** 裁剪图片，结果写到 capturePath */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
		// Because return-data is false, the cropped image is not placed in the result Intent; it
		// is read from capturePath.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, CROP_PHOTO);
	}
}
