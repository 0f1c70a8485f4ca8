/*
 * Binds each hot CityBean to a button, hiding the button for a null item. Tapping a button puts
 * the bean in the "hotcity" extra of a result intent and ends the host screen. The host context
 * must be an Activity that also implements EditCityView, because both casts are made on it.
 * isuserinfo picks the intent's target class.
 */
package com.valteza.doctor.Activity.Usercentre.Authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valteza.doctor.Activity.Usercentre.Userinfo.UserInfoActivity;
import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.cityList.CityBean;

import java.util.List;

/**
 * @描述 热门城市适配器
 * 
 */
public class HotCityAdapter extends CommonAdapter<CityBean> {
	private Context context;
	private boolean isuserinfo=false;
	public HotCityAdapter(Context context, List<CityBean> datas,boolean isuserinfo) {
		super(context, datas, R.layout.item_hot_city);
		this.context=context;
		this.isuserinfo=isuserinfo;
	}

	@Override
	public void convert(int position, ViewHolder helper,
			final CityBean item) {

		if(null==item||item.equals("")){
			helper.getView(R.id.btn_hot_city).setVisibility(View.GONE);
		}else{
			helper.getView(R.id.btn_hot_city).setVisibility(View.VISIBLE);
		helper.setText(R.id.btn_hot_city, item.getCityName());
		}
		helper.getView(R.id.btn_hot_city).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The component set on a result intent does not route it; the caller that started
				// this screen receives it either way.
				if(isuserinfo){
					intent.setClass(context, UserInfoActivity.class);
				}else{
					intent.setClass(context, SelectAddressActivity.class);
				}
				intent.putExtra("hotcity", item);
				((Activity)context).setResult(Activity.RESULT_OK, intent);
				((EditCityView)context).finishActivity();
			}
		});
	}

}
