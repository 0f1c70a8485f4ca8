/*
 * Opens a patient's three-tab view from intent extras and stores clientId, isSign and
 * isCallorpictury in shared preferences. It then chooses each side tab's content from ispatient,
 * isSign and status. Every branch that adds tabs gives the chat tab one shared message intent,
 * with chatstatus set per branch, and a combination no branch matches adds no tabs. The starting
 * tab comes from the CurrentTab extra. Later switches go through seleted, called from bottom-bar
 * clicks or from the "change" broadcast receiver.
 */
package com.valteza.doctor.Activity.PatientDetial;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valteza.doctor.R;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.doctor.WYY.SessionHelper;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-tab patient screen: index 0 personal data, 1 chat, 2 case history. Tabs 0 and 2 become
 * NoAuthorityActivity when access is not granted. The tab labels mirror the current tab.
 */
public class PatientDetialTHActivity extends TabActivity implements
		View.OnClickListener {
	private TextView tv_title1, tv_title2, tv_title3;

	private ImageView mBtnBack;
	private TextView mTvTitle;
	private ImageView mImgSearch;
	private ImageView mImgScan;

	private List<TextView> tabLabels = new ArrayList<TextView>();
	private TabHost tabHost;
	private String status;
	private String clientId;
	private String accId;
	private final int normal[] = { R.id.tv_title1, R.id.tv_title2,
			R.id.tv_title3 };
	private int[] bint = { R.color.main_color, R.color.sapi_background_color,
			R.color.white };
	private String istalk;
	private String isSign;
	private boolean ispatient;
	private String isCallorpictury;
	/**
	 * Index of the tab selected at start, 0 when the extra is absent; also passed to seleted.
	 */
	private int CurrentTab = 0;
	private MyBroadcastReceiver mMyBroadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.patient_detail_tab_frg);
		// clientId is both saved in preferences and passed to the data tabs.
		this.clientId = this.getIntent().getStringExtra("clientId");
		// 向SharedPreferencesUtils存入clientId
		SharedPreferencesUtils.setParam(this,
				"Medicaladvice_use_clientId", clientId);
		this.status = this.getIntent().getStringExtra("status");
		this.isSign = this.getIntent().getStringExtra("isSign");
		// 向SharedPreferencesUtils存入isSign
		SharedPreferencesUtils.setParam(this,
				"Medicaladvice_use_isSign", isSign);
		this.accId = this.getIntent().getStringExtra("accId");
		this.isCallorpictury = this.getIntent()
				.getStringExtra("isCallorpictury");
		// 向SharedPreferencesUtils存入isCallorpictury
		SharedPreferencesUtils.setParam(this,
				"Medicaladvice_use_isCallorpictury", isCallorpictury);
		this.CurrentTab = this.getIntent().getIntExtra("CurrentTab", 0);
		this.ispatient = this.getIntent().getBooleanExtra("ispatient", false);
		this.istalk = this.getIntent().getStringExtra("istalk");
		// init runs only after every extra is read, since it uses all of them.
		this.init();
	}

	private void init() {
		// initBottomBar must come before the tabs, because seleted at the end of init walks
		// tabLabels.
		initTopBar();
		initBottomBar();

		try {
			tabHost = this.getTabHost();
			// One chat intent serves every branch, carrying account, chat customization for accId,
			// rank "1" and isCallorpictury, and opening single-top. Each branch adds only
			// chatstatus.
			Intent intent = new Intent();
			intent.putExtra("account", accId);
			intent.putExtra("customization",
					SessionHelper.getP2pCustomization(accId));
			intent.putExtra("rank", "1");
			intent.putExtra("isCallorpictury", isCallorpictury);
			intent.setClass(this, P2PMessageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// ispatient selects between two access rules: patients are governed by istalk and
			// isSign, others by status.
			if (ispatient) {
				// For patients, chat is open ("1") unless istalk is "0"; a null istalk also opens
				// it.
				String chatstatus = "0";
				if ("0".equals(istalk)) {
					chatstatus = "0";
				} else {
					chatstatus = "1";
				}

				// isSign "0" replaces both side tabs with NoAuthorityActivity, using status "0"
				// for the health-information message and "1" for the case-history one. isSign "1"
				// shows the real data screens for clientId, and any other value adds no tabs.
				if ("0".equals(isSign)) {
					tabHost.addTab(tabHost
							.newTabSpec("tab_1")
							.setContent(
									new Intent(this,
											NoAuthorityActivity.class)
											.putExtra("status", "0"))
							.setIndicator("TAB1"));
					// putExtra returns the same intent, so the tab content is the shared chat
					// intent.
					tabHost.addTab(tabHost
							.newTabSpec("tab_2")
							.setContent(intent.putExtra("chatstatus", chatstatus))
							.setIndicator("TAB2"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_3")
							.setContent(
									new Intent(this,
											NoAuthorityActivity.class)
											.putExtra("status", "1"))
							.setIndicator("TAB3"));
				} else if ("1".equals(isSign)) {
					tabHost.addTab(tabHost
							.newTabSpec("tab_1")
							.setContent(
									new Intent(this, PersonalDataActivit.class)
											.putExtra("clientId", clientId))
							.setIndicator("TAB1"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_2")
							.setContent(intent.putExtra("chatstatus", chatstatus))
							.setIndicator("TAB2"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_3")
							.setContent(
									new Intent(this,
											CaseHistoryActivity.class)
											.putExtra("clientId", clientId))
							.setIndicator("TAB3"));
				}
			} else {
				// chatstatus starts closed and each status branch sets it; unknown statuses add no
				// tabs at all.
				String chatstatus = "0";
				// Statuses "1" and "2" build identical tabs: both side screens with clientId, and
				// chat open.
				if ("1".equals(status)) {
					chatstatus = "1";
					tabHost.addTab(tabHost
							.newTabSpec("tab_1")
							.setContent(
									new Intent(this, PersonalDataActivit.class)
											.putExtra("clientId", clientId))
							.setIndicator("TAB1"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_2")
							.setContent(intent.putExtra("chatstatus", chatstatus))
							.setIndicator("TAB2"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_3")
							.setContent(
									new Intent(this,
											CaseHistoryActivity.class)
											.putExtra("clientId", clientId))
							.setIndicator("TAB3"));
				} else if ("2".equals(status)) {
					chatstatus = "1";
					tabHost.addTab(tabHost
							.newTabSpec("tab_1")
							.setContent(
									new Intent(this, PersonalDataActivit.class)
											.putExtra("clientId", clientId))
							.setIndicator("TAB1"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_2")
							.setContent(intent.putExtra("chatstatus", chatstatus))
							.setIndicator("TAB2"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_3")
							.setContent(
									new Intent(this,
											CaseHistoryActivity.class)
											.putExtra("clientId", clientId))
							.setIndicator("TAB3"));
				} else if ("3".equals(status)) {
					// Status "3" closes chat and lets isSign decide the side tabs, as in the
					// patient branch.
					chatstatus = "0";
					if ("0".equals(isSign)) {
						tabHost.addTab(tabHost
								.newTabSpec("tab_1")
								.setContent(
										new Intent(this,
												NoAuthorityActivity.class)
												.putExtra("status", "0"))
								.setIndicator("TAB1"));
						tabHost.addTab(tabHost
								.newTabSpec("tab_2")
								.setContent(
										intent.putExtra("chatstatus", chatstatus))
								.setIndicator("TAB2"));
						tabHost.addTab(tabHost
								.newTabSpec("tab_3")
								.setContent(
										new Intent(this,
												NoAuthorityActivity.class)
												.putExtra("status", "1"))
								.setIndicator("TAB3"));
					} else if ("1".equals(isSign)) {
						tabHost.addTab(tabHost
								.newTabSpec("tab_1")
								.setContent(
										new Intent(this,
												PersonalDataActivit.class)
												.putExtra("clientId", clientId))
								.setIndicator("TAB1"));
						tabHost.addTab(tabHost
								.newTabSpec("tab_2")
								.setContent(
										intent.putExtra("chatstatus", chatstatus))
								.setIndicator("TAB2"));
						tabHost.addTab(tabHost
								.newTabSpec("tab_3")
								.setContent(
										new Intent(this,
												CaseHistoryActivity.class)
												.putExtra("clientId", clientId))
								.setIndicator("TAB3"));
					}
				} else if ("4".equals(status)) {
					// Status "4" closes chat and denies both side tabs.
					chatstatus = "0";
					tabHost.addTab(tabHost
							.newTabSpec("tab_1")
							.setContent(
									new Intent(this, NoAuthorityActivity.class)
											.putExtra("status", "0"))
							.setIndicator("TAB1"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_2")
							.setContent(intent.putExtra("chatstatus", chatstatus))
							.setIndicator("TAB2"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_3")
							.setContent(
									new Intent(this,
											NoAuthorityActivity.class)
											.putExtra("status", "1"))
							.setIndicator("TAB3"));
				} else if ("4".equals(status)) {
					chatstatus = "0";
					tabHost.addTab(tabHost
							.newTabSpec("tab_1")
							.setContent(
									new Intent(this, NoAuthorityActivity.class)
											.putExtra("status", "0"))
							.setIndicator("TAB1"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_2")
							.setContent(intent.putExtra("chatstatus", chatstatus))
							.setIndicator("TAB2"));
					tabHost.addTab(tabHost
							.newTabSpec("tab_3")
							.setContent(
									new Intent(this,
											NoAuthorityActivity.class)
											.putExtra("status", "1"))
							.setIndicator("TAB3"));
				}
			}
			// setCurrentTab alone does not recolour the labels, so seleted follows. An
			// out-of-range CurrentTab is ignored by TabHost and highlights no label.
			tabHost.setCurrentTab(CurrentTab);
			seleted(CurrentTab);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("EXCEPTION", e.getMessage());
		}
	}

	/**
	 * Registers the receiver that switches tabs on the "change" action; onDestroy unregisters it.
	 */
	private void initBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("change");
		mMyBroadcastReceiver = new MyBroadcastReceiver();
		registerReceiver(mMyBroadcastReceiver, intentFilter);
	}

	/**
	 * Inner class so it can reach tabHost and seleted directly.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// onReceive runs on the main thread, so touching tabHost here needs no locking.
			String action = intent.getAction();
			if (action.equals("change")) {
				// position is a string extra, e.g. "2" selects the case-history tab. A missing or
				// non-numeric value makes Integer.parseInt throw NumberFormatException.
				String position = intent.getStringExtra("position");
				tabHost.setCurrentTab(Integer.parseInt(position));
				seleted(Integer.parseInt(position));
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The receiver exists only if initBroadcast ran. The catch absorbs the exception
			// unregisterReceiver throws for a receiver that is not registered.
			if (mMyBroadcastReceiver != null) {
				unregisterReceiver(mMyBroadcastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initBottomBar() {
		// layout1 to layout3 map to tab indexes 0 to 2 in onClick.
		findViewById(R.id.layout1).setOnClickListener(this);
		findViewById(R.id.layout2).setOnClickListener(this);
		findViewById(R.id.layout3).setOnClickListener(this);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_title3 = (TextView) findViewById(R.id.tv_title3);
		// Adding order sets each label's index, which must match its tab index for seleted.
		tabLabels.add(tv_title1);
		tabLabels.add(tv_title2);
		tabLabels.add(tv_title3);
	}

	private void initTopBar() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		// Fixed screen title, the patient-details label.
		mTvTitle.setText("患者详情");
		mBtnBack = (ImageView) findViewById(R.id.btn_back);
		// The back button and the search and scan icons are hidden. Search and scan still get
		// listeners, but onClick has no case for them.
		mBtnBack.setVisibility(View.GONE);

		mImgSearch = (ImageView) findViewById(R.id.img_search);
		mImgSearch.setBackgroundResource(R.drawable.icon_search);
		mImgSearch.setOnClickListener(this);
		mImgSearch.setVisibility(View.GONE);

		mImgScan = (ImageView) findViewById(R.id.img_title);
		mImgScan.setVisibility(View.GONE);
		mImgScan.setOnClickListener(this);
	}

	/**
	 * Highlights label index with an orange background and white text, inverts the rest, and
	 * switches to that tab. An index outside 0 to 2 highlights nothing.
	 */
	private void seleted(int index) {
		// Walks every label once, so exactly one is highlighted for a valid index.
		for (int j = 0; j < tabLabels.size(); j++) {
			if (j == index) {
				tabLabels.get(j).setBackgroundColor(Color.parseColor("#fcb314"));
				tabLabels.get(j).setTextColor(Color.parseColor("#ffffff"));
				// The tab switch happens inside the loop, so it is skipped when index matches no
				// label.
				tabHost.setCurrentTab(index);
			} else {
				tabLabels.get(j).setBackgroundColor(Color.parseColor("#ffffff"));
				tabLabels.get(j).setTextColor(Color.parseColor("#fcb314"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on other views fall to default and do nothing.
		switch (v.getId()) {
		case R.id.layout1:
			seleted(0);
			break;
		case R.id.layout2:
			seleted(1);
			break;
		case R.id.layout3:
			seleted(2);
			break;
		default:
			break;
		}
	}
}
