/*
 * Shows a three-page introduction pager. init builds one PageOfGuideFragment for each page index
 * from 0 to 2, hands that list to the adapter, and sets a cube-style transition between pages.
 */
package com.valteza.doctor.Activity.splash;

import android.support.v4.app.Fragment;
import android.view.View;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

import java.util.ArrayList;

public class GuideActivity extends EduActivity {


	private PageView mVpGuide;
	private ArrayList<Fragment> datas;
	private MyZoneAdapter mAdapter;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	public void init() {
		mVpGuide = (PageView) findViewById(R.id.vp_guide);
		datas = new ArrayList<Fragment>();
		// The order of these adds sets the page order. Only index 2 gets the button that leaves
		// the guide.
		datas.add(new PageOfGuideFragment(0));
		datas.add(new PageOfGuideFragment(1));
		datas.add(new PageOfGuideFragment(2));
		mAdapter = new MyZoneAdapter(getSupportFragmentManager(),null);
		mAdapter.setDatas(datas);
		mVpGuide.setAdapter(mAdapter);
		//切换页面之间的动画
		mVpGuide.setPageTransformer(true, new CubeTransformer());
	}

	@Override
	public void onClickEvent(View view) {

	}


}
