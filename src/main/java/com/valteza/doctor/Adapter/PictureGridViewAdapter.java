/*
 * Binds ImageInfo entries to grid cells for adding, viewing and deleting pictures. Type 0 entries
 * show a drawable and call addImage when tapped. Type 3 entries load their URL, open
 * PicScanActivity on tap while clicks are enabled, and show a delete button wired to delectImage.
 * Subclasses supply those hooks. getImageKeys and toAlist both walk the data and skip non-picture
 * entries. toAlist also leaves the count of skipped entries in NoNum, and toPictureDetail reads
 * that count right after a second call to turn the tapped position into an index in the URL list.
 */
package com.valteza.doctor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.valteza.doctor.Activity.PicScan.PicScanActivity;
import com.valteza.doctor.Bean.ImageInfo;
import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.ActivityAnimationUtils;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.Util;
import com.loopj.android.image.SmartImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class PictureGridViewAdapter extends CommonAdapter<ImageInfo> {

	/**
	 * Gates only the taps that open the viewer; the add sign and the delete button ignore it.
	 */
	private boolean mResponseClick = true;
	private LoaderImage mLoaderImage;

	public PictureGridViewAdapter(Context context, List<ImageInfo> datas) {
		super(context, datas, R.layout.item_gv_image);
		mLoaderImage = new LoaderImage(context);
	}

	public PictureGridViewAdapter(Context context) {
		this(context, null);
	}

	@Override
	public void convert(final int position, ViewHolder helper,
			final ImageInfo item) {

		// Items whose type is neither 0 nor 3 get no image, listener or delete-button change here.
		final SmartImageView imageView = helper.getView(R.id.iv_imageContent);
		ImageView delectImageView = helper.getView(R.id.iv_delectimg);

		// type 0 is the "add" sign, type 3 is an uploaded picture
		if (item.getType() == 0) {
			imageView.setImageResource(item.getResource());
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					addImage();
				}
			});
			delectImageView.setVisibility(View.GONE);
		} else if (item.getType() == 3) {

			imageView.setImageUrl(item.getUrl(),
					R.drawable.default_image_onfail,
					R.drawable.default_image_loading);

			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (canResponseClick()) {
						// position counts the sign and any other non-picture entries;
						// toPictureDetail converts it before use.
						toPictureDetail(position);
					}
				}
			});
			delectImageView.setVisibility(View.VISIBLE);
			delectImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delectImage(item, position);
				}
			});
		}
	}

	/**
	 * Fetches and decodes an image on the calling thread. It returns null for a malformed URL, if
	 * connecting or reading throws before decoding finishes, or when BitmapFactory can't decode
	 * the stream. A connect timeout of 0 means no time limit.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setConnectTimeout(0);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 获取当前所有图片id。如果一个都没有则返回空字符串，其他情况返回以","隔开的id序列
	 */
	public String getImageKeys() {
		// With no entries the result is "", and with only the sign the loop also leaves "".
		if (getCount() < 1) {
			return "";
		}
		String result = "";
		for (ImageInfo imageInfo : getData()) {
			if (imageInfo.getType() == 0) {
				continue;
			}
			// The first id goes in without a comma: ids "a" and "b" after the sign give "a,b".
			if (Util.isEmpty(result)) {
				result = result + imageInfo.getId();
			} else {
				result = result + "," + imageInfo.getId();
			}
		}
		return result;
	}

	/**
	 * 添加加号图标,添加到第一条，请在添加其他图片前添加
	 */
	public void addImageSign() {
		addToFirst(createImageSign());
	}

	public void addImageSign(int position) {
		getData().add(position, createImageSign());
	}

	// 创建加号图标
	private ImageInfo createImageSign() {
		// getImageKeys skips this entry by its type, so its id "1" never appears in the key
		// string.
		ImageInfo image = new ImageInfo();
		image.setType(0);
		image.setResource(R.drawable.btn_add_photo);
		image.setId("1");
		return image;
	}

	public void addImageArray(String[] imgArray) {
		addData(convertArrayToList(imgArray));
	}

	private List<ImageInfo> convertArrayToList(String[] imgList) {
		// Null or empty input gives null, which is passed on to addData.
		if (imgList == null || imgList.length == 0)
			return null;
		List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
		for (String string : imgList) {
			ImageInfo image = new ImageInfo();
			// Each string becomes the entry's id; no URL is set here.
			image.setType(3);
			image.setId(string);
			imageInfos.add(image);
		}
		return imageInfos;
	}

	/**
	 * Called when the add sign is tapped.
	 */
	protected abstract void addImage();

	protected abstract void handleExistImage();

	/**
	 * Called from a delete tap with the entry and its adapter position, which counts the sign.
	 */
	protected abstract void delectImage(ImageInfo imageInfo, int position);

	/**
	 * This counts entries that the last toAlist call skipped. The click position is shifted by the
	 * count of those ahead of it to index into the URL list.
	 */
	private int NoNum = 0;

	/**
	 * 将集合转化为List<String>形式,去掉了添加图片的那个条目
	 */
	public List<String> toAlist(List<ImageInfo> imageInfo) {
		// NoNum is reset before the null check, so null or empty input leaves it at 0.
		NoNum = 0;
		if (imageInfo == null || imageInfo.size() == 0)
			return null;
		List<String> urls = new ArrayList<String>();
		for (int x = 0; x < imageInfo.size(); x++) {
			// Comparing the type as text matches type 3 only; every other type, the sign included,
			// adds to NoNum.
			if (("" + imageInfo.get(x).getType()).equals("3")) {
				urls.add(imageInfo.get(x).getUrl());
			} else {
				NoNum++;
			}
		}
		return urls;
	}

	/**
	 * 进入看图页面
	 * 
	 * @param position
	 */
	private void toPictureDetail(int position) {
		Intent intent = new Intent(context, PicScanActivity.class);
		// This call builds the full URL list; the NoNum it sets is overwritten by the next call.
		intent.putStringArrayListExtra("img_urls", (ArrayList<String>) toAlist(datas));
		// Only the entries skipped ahead of the tapped one count: with the sign at index 0, a tap
		// at position 2 opens URL index 1.
		toAlist(datas.subList(0, position));
		intent.putExtra("position", position - NoNum);
		if (context instanceof Activity) {
			ActivityAnimationUtils.startNewActivity((Activity) context, intent);
			// NoNum is reset only when the context is an Activity.
			NoNum=0;
		}
	}

	protected boolean canResponseClick() {
		return mResponseClick;
	}

	public void setResponseClick(boolean canResponseClick) {
		this.mResponseClick = canResponseClick;
	}
}
