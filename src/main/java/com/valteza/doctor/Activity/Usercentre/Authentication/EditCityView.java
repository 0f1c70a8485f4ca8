package com.valteza.doctor.Activity.Usercentre.Authentication;

import com.valteza.doctor.MV.IBaseView;

/**
 * @描述 搜索城市页面接口
 * 
 */
public interface EditCityView extends IBaseView{
	/**
	 * 关闭当前Activity
	 */
	public void finishActivity();
}
