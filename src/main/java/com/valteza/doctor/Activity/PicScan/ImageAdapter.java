/*
 * Pager adapter over a prepared list of ZoomImageView pages. Each page is the list's own view,
 * added to the pager when requested and removed when the pager drops it, so views are reused
 * rather than recreated.
 */
package com.valteza.doctor.Activity.PicScan;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valteza.doctor.Ui.ZoomImageView;

import java.util.List;

/**
 * 图片浏览的页面适配器：每页一个ZoomImageView（图片由PicScanActivity加载）
 */
public class ImageAdapter extends PagerAdapter {

    private List<ZoomImageView> zooms;

    /**
     * context and urls are accepted but not stored. Only the view list is kept, and its size is
     * the page count.
     */
    public ImageAdapter(Context context, List<ZoomImageView> zooms, List<String> urls) {
        this.zooms = zooms;
    }

    @Override
    public int getCount() {
        return zooms.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the page's key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so this relies on destroyItem having removed it before
        // the same position is created again.
        container.addView(zooms.get(position));
        return zooms.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
