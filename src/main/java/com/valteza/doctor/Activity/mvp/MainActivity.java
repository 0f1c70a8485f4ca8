/*
 * Hosts the four main screens as tabs of a TabActivity, and each tab runs its own activity from an
 * Intent. The int extra CurrentTab picks the shown tab, both on first creation and when a new
 * intent reaches a running instance through onNewIntent.
 */
package com.valteza.doctor.Activity.mvp;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.valteza.doctor.Activity.Main.ConsultActivity;
import com.valteza.doctor.Activity.Main.Message.MessageActivity;
import com.valteza.doctor.Activity.Patient.PatlentTabFragActivity;
import com.valteza.doctor.Activity.Usercentre.UserCentreActivity;
import com.valteza.doctor.R;

/**
 * 主界面：首页、患者、消息、我的四个tab。
 * int extra "CurrentTab"（0首页 1患者 2消息 3我的）选择显示的tab，也是云信通知的入口。
 */
public class MainActivity extends TabActivity {

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_tabs);
		tabHost = this.getTabHost();
		// The order of the addTab calls fixes the CurrentTab indices, so inserting a tab shifts
		// the index every caller uses.
		tabHost.addTab(tabHost.newTabSpec("tab_1").setIndicator("首页")
				.setContent(new Intent(this, ConsultActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab_2").setIndicator("患者")
				.setContent(new Intent(this, PatlentTabFragActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab_3").setIndicator("消息")
				.setContent(new Intent(this, MessageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("tab_4").setIndicator("我的")
				.setContent(new Intent(this, UserCentreActivity.class)));
		// When the extra is missing, the default 0 selects the first tab.
		tabHost.setCurrentTab(getIntent().getIntExtra("CurrentTab", 0));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent replaces the stored intent, so later getIntent calls see the new extra instead
		// of the launch one.
		setIntent(intent);
		tabHost.setCurrentTab(intent.getIntExtra("CurrentTab", 0));
	}
}
