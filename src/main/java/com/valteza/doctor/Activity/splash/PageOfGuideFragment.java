/*
 * Builds one guide page from the index given at construction, and inflates a different layout for
 * 0, for 1 and for anything else. Only that last case wires up a button. The button opens the
 * login screen, stores the isFirst flag as "1" and finishes the host activity.
 */
package com.valteza.doctor.Activity.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valteza.doctor.Activity.Login.loginActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.SharedPreferencesUtils;

@SuppressLint("ValidFragment")
public class PageOfGuideFragment extends Fragment {

	private int type;
	private View view;
	private Button mBtnConfirm;
	public PageOfGuideFragment(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		if (type == 0) {
			view = View.inflate(getActivity(), R.layout.fragment_firstpageofguide, null);
		}else if(type == 1){
			view = View.inflate(getActivity(), R.layout.fragment_secondpageofguide, null);
		}else{
			// Any index other than 0 or 1 lands here, including negative ones, and gets the start
			// button.
			view = View.inflate(getActivity(), R.layout.fragment_thirdpageofguide, null);
			mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
			mBtnConfirm.setBackgroundResource(R.drawable.btn_home_selector);
			mBtnConfirm.setText("开始体验");
			mBtnConfirm.setTextSize(20);
			mBtnConfirm.setTextColor(Color.parseColor("#ffffff"));
			mBtnConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), loginActivity.class);
					startActivity(intent);
					// Storing "1" here makes SplashPresenter.onFinish take the returning-user
					// branch on the next launch instead of opening this guide again.
					SharedPreferencesUtils.setParam(getActivity(),"isFirst", "1");//设置首次的标记为否，
					getActivity().finish();
				}
			});
		}

		return view;
	}

}
