/*
 * Small replacement (not the vendor's code) for loopj's com.loopj.android.image.SmartImageView: an
 * ImageView whose setImageUrl hands loading on to universal-image-loader (initialised here with its
 * defaults if the app has not done so), showing the loading picture meanwhile and the fallback one
 * on failure or without a URL.
 */
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url, Integer fallbackResource, Integer loadingResource) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(getContext().getApplicationContext()));
        }
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        if (loadingResource != null) {
            options.showImageOnLoading(loadingResource);
        }
        if (fallbackResource != null) {
            options.showImageOnFail(fallbackResource).showImageForEmptyUri(fallbackResource);
        }
        loader.displayImage(url, this, options.build());
    }
}
