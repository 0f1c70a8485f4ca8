/*
 * Serves a caller-supplied list of fragments to a ViewPager, one page per entry.
 */
package com.valteza.doctor.Activity.splash;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 引导页的Fragment适配器
 */
public class MyZoneAdapter extends FragmentPagerAdapter {

	private List<Fragment> datas;

	public MyZoneAdapter(FragmentManager fm, List<Fragment> datas) {
		super(fm);
		this.datas = datas;
	}

	/**
	 * Replaces the list and notifies the pager, so the page count is read again.
	 */
	public void setDatas(List<Fragment> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return datas.get(position);
	}

	@Override
	public int getCount() {
		// A null list yields zero pages; getItem has no such guard.
		return datas == null ? 0 : datas.size();
	}
}
