/*
 * Wraps the process-wide Universal Image Loader singleton to show remote images in views. load
 * tags each view with its URL and returns early when that URL is already tagged. It also skips the
 * download for any URL in the static failedList, which the default listener fills on failure and
 * every instance shares. On success, the default listener crops the bitmap to maxWidth × maxHeight
 * when both are set, then applies it itself. Only the Context-only constructor, and the
 * four-argument one through it, initialise the singleton; the three-argument constructor relies on
 * an earlier init.
 */
package com.valteza.doctor.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.valteza.doctor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载工具类。
 */
public class LoaderImage {
	/**
	 * 聊天图片的显示配置
	 */
	public static DisplayImageOptions chatImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_image_loading)
			.showImageForEmptyUri(R.drawable.default_image_onfail)
			.showImageOnFail(R.drawable.default_image_onfail)
			.resetViewBeforeLoading(false).delayBeforeLoading(100)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer()).build();
	/**
	 * 用户头像的显示配置，加载中、空地址和失败时显示默认头像
	 */
	public static DisplayImageOptions userHeadImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.def_user)
			.showImageForEmptyUri(R.drawable.def_user)
			.showImageOnFail(R.drawable.def_user).resetViewBeforeLoading(false)
			.delayBeforeLoading(100).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.displayer(new SimpleBitmapDisplayer())
			.build();

	/**
	 * Shared by all instances and never cleared here, so a URL that failed once is skipped for the
	 * rest of the process.
	 */
	private static List<String> failedList = null;

	private Context context = null;

	/**
	 * 默认显示图片的宽
	 */
	private int maxWidth = 0;
	/**
	 * 默认显示图片的高
	 */
	private int maxHeight;

	/**
	 * Same settings as chatImageOptions; replaced through setOptions or the four-argument
	 * constructor.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_image_loading)
			.showImageForEmptyUri(R.drawable.default_image_onfail)
			.showImageOnFail(R.drawable.default_image_onfail)
			.resetViewBeforeLoading(false).delayBeforeLoading(100)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new SimpleBitmapDisplayer()).build();

	public LoaderImage(Context context, int maxHeight, int maxWidth) {

		this.context = context;
		this.maxHeight = maxHeight;
		this.maxWidth = maxWidth;
		// The first instance creates the list, and later instances reuse it.
		if (failedList == null) {
			failedList = new ArrayList<String>();
		}
	}

	public LoaderImage(Context context) {
		this(context, 0, 0);
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	/**
	 * Chains through the Context-only constructor so the singleton gets initialised, then
	 * overwrites the zero sizes that constructor stored.
	 */
	public LoaderImage(Context context, int maxHeight, int maxWidth,DisplayImageOptions options) {
		this(context);
		this.maxHeight = maxHeight;
		this.maxWidth = maxWidth;
		this.options = options;
	}

	public void load(ImageView imageView, String url,
			ImageLoadingListener imageLoadingListener) {
		if (imageView == null) {
			Log.e("LoaderImage", " ImageView控件为null:" + url);
			return;
		}
		// The tag must be null or a String. A match means this URL was already requested for the
		// view, so the load is not repeated.
		String tag = (String) imageView.getTag();
		if (tag != null && tag.equals(url)) {
			return;
		}
		if (!failedList.contains(url)) {
			imageView.setTag(url);
			// With false, the library does not read the view's measured size when it chooses the
			// decode size.
			ImageLoader.getInstance().displayImage(url,
					new ImageViewAware(imageView, false), this.options,
					imageLoadingListener);
		} else {
			// For a known-bad URL, a UserHeadImage is cleared so it draws its text instead; other
			// views keep whatever they showed.
			if (imageView instanceof UserHeadImage) {
				((UserHeadImage) imageView).setImageBitmap(null);
			}

			// The tag is set here as well, so later calls with the same URL stop at the tag check.
			imageView.setTag(url);
		}

	}

	public void stop() {
		ImageLoader.getInstance().stop();
	}

	/**
	 * 加载网络图片时调用。
	 *
	 * @param imageView
	 *            加载图片的控件。
	 * @param url
	 *            网络图片的url。
	 */
	public void load(ImageView imageView, String url) {
		// A fresh default listener turns on failure recording and the optional crop. Callers who
		// pass their own listener to the three-argument load get neither.
		load(imageView, url, new DefImageLoadingListener());
	}


	/**
	 * 空实现
	 */
	public void loadImageResource(ImageView imageView, String key) {
	}

	/**
	 * 默认的加载监听器
	 */
	private class DefImageLoadingListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String url, View view, FailReason failReason) {
			if (view instanceof UserHeadImage) {
				((UserHeadImage) view).setImageBitmap(null);
				view.setTag(url);
			}
			failedList.add(url);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			Bitmap tagetBitmap = bitmap;
			if (maxHeight != 0 && maxWidth != 0) {
				// Example: with maxWidth 200 and maxHeight 100, a 400×400 bitmap is scaled and
				// centre-cropped to 200×100. If either size is 0, the bitmap is used unchanged.
				tagetBitmap = ThumbnailUtils.extractThumbnail(tagetBitmap,
						maxWidth, maxHeight);
			}

			if (view instanceof ImageView) {

				((ImageView) view).setImageBitmap(tagetBitmap);
			} else {

				// Views that are not ImageViews get the bitmap as their background; the stored
				// context supplies the resources for the drawable.
				view.setBackgroundDrawable(new BitmapDrawable(context
						.getResources(), tagetBitmap));
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}

	}

	/**
	 * Affects every LoaderImage, since the caches belong to the singleton. failedList is left
	 * untouched, so URLs that failed earlier still stay skipped.
	 */
	public static void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
