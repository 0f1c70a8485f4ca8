/*
 * A plain ViewPager subclass with the two standard constructors; the one taking AttributeSet is
 * the one used when the view is inflated from an XML layout.
 */
package com.valteza.doctor.Activity.splash;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页的ViewPager
 */
public class PageView extends ViewPager {

	public PageView(Context context) {
		super(context);
	}

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
