/*
 * Rotates ViewPager pages about their shared edge so that the swipe looks like a turning cube.
 */
package com.valteza.doctor.Activity.splash;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 立方体翻转的页面切换动画
 */
public class CubeTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {
		// Pages fully off screen are reset to no rotation.
		if (position < -1 || position > 1) {
			view.setRotationY(0);
			return;
		}
		// A page left of centre pivots on its right edge, and a page right of centre on its left
		// edge; at position -0.5 it turns -45 degrees about x = width.
		view.setPivotX(position < 0 ? view.getWidth() : 0);
		view.setPivotY(view.getHeight() * 0.5f);
		view.setRotationY(90f * position);
	}
}
