/*
 * Searches addresses inside one city through the Baidu POI search API and returns the chosen one
 * to the caller. The city name and id arrive as intent extras and can be replaced by starting
 * EditCityActivity for a result. Typing two or more characters starts a search, and each
 * successful answer rebuilds the list adapter. Tapping a row returns the address, coordinates, POI
 * city name and the current cityId.
 */
package com.valteza.doctor.Activity.Usercentre.Authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.cityList.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * selectcity 编辑的界面 进入到选择地址的页面
 * 
 */
public class SelectAddressActivity extends EduActivity {

	/**
	 * Request code matched in onActivityResult to recognize the city picker's answer.
	 */
	private static final int EDITOR_CITY = 0x6c;
	private LinearLayout mLlSelectCity;
	private EditText mEtKeyword;
	private Button mBtnCancelKeyword;
	private TextView mTvCityname;
	private ListView lv_keyword_city;
	/**
	 * These start empty, take the intent extras in setContentLayout, and change when a city is
	 * picked.
	 */
	private String cityId="";
    private String cityName="";
	private AddressAdapter adapter;
	public class AddressAdapter extends CommonAdapter<PoiInfo>{
		private Context mcontext;
		public AddressAdapter(Context context, List<PoiInfo> datas, int itemLayoutId) {
			super(context, datas, R.layout.item_addresslist);
			this.mcontext = context;
		}

		@Override
		public void convert(int position, ViewHolder helper,final PoiInfo item) {
			TextView tvName = helper.getView(R.id.addressname);
			tvName.setText(item.address);
			// The whole row is clickable, not just the address text.
			helper.getConvertView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("addressStr", item.address);
					intent.putExtra("latitude",item.location.latitude);
					intent.putExtra("longitude",item.location.longitude);
					intent.putExtra("cityName",item.city);
					// cityId comes from the activity's current state, not from the POI; cityName,
					// by contrast, is the POI's own city.
					intent.putExtra("cityId",cityId);
					((Activity)context).setResult(Activity.RESULT_OK,intent);
					((Activity)context).finish();
				}
			});
		}
		
		
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_select_address);
		// Read here so cityName is set before init writes it to the label.
		cityId=getIntent().getStringExtra("cityId");
		cityName=getIntent().getStringExtra("cityName");
	}

	@Override
	public void init() {
		mLlSelectCity = (LinearLayout) findViewById(R.id.ll_select_city);
		mLlSelectCity.setOnClickListener(this);
		mEtKeyword = (EditText) findViewById(R.id.et_keyword);
		mEtKeyword.setOnClickListener(this);
		mBtnCancelKeyword = (Button) findViewById(R.id.btn_cancel_keyword);
		mBtnCancelKeyword.setOnClickListener(this);
		mTvCityname = (TextView) findViewById(R.id.tv_cityname);
		mTvCityname.setText(cityName);
		lv_keyword_city = (ListView) findViewById(R.id.lv_keyword_city);
		// allPoi is still the empty list from its field initializer here; real results arrive in
		// poiListener.
		adapter = new AddressAdapter(this, allPoi, 0);
		lv_keyword_city.setAdapter(adapter);
		mEtKeyword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Searches only once the text has at least two characters, using the trimmed text,
				// the current cityName and the first result page.
				if (s.length() > 1) {
					mPoiSearch.searchInCity((new PoiCitySearchOption())
							.city(cityName)
							.keyword(mEtKeyword.getText().toString().trim())
							.pageNum(0));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		// Created after the watcher is attached but within the same init call. It is released in
		// onDestroy.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPoiSearch.destroy();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel_keyword:
			// Clearing the text fires onTextChanged with length 0, so no search is sent.
			mEtKeyword.setText("");
			// Empties the list held by the current adapter, which after any search is the latest
			// result list.
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
			break;
		case R.id.ll_select_city:
			Intent intent = new Intent(this, EditCityActivity.class);
			startActivityForResult(intent, EDITOR_CITY);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 页面返回监听器
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 编辑城市
			case EDITOR_CITY:
				CityBean cityBean = (CityBean) data
						.getSerializableExtra("hotcity");
				// cityName takes the picked value even when it is empty, and later searches use
				// it. The label and cityId change only for non-empty values.
				cityName = cityBean.getCityName();
				if (null != cityName
						&& !cityName.equals(""))
					mTvCityname.setText(cityName);

				String cityCode = cityBean.getCityCode();

				if (null != cityCode && !cityCode.equals(""))
					cityId = cityCode;
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private List<PoiInfo> poiInfos = new ArrayList<PoiInfo>();
	/***
	 * 百度地图检索使用
	 */
	private PoiSearch mPoiSearch = null;
	private List<PoiInfo> allPoi = new ArrayList<PoiInfo>();
	/**
	 * Answers come back asynchronously. A null result, RESULT_NOT_FOUND, or any other error shows
	 * the same toast and leaves the list as it was.
	 */
	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
		}

		@Override
		public void onGetPoiResult(PoiResult result) {
			if (result != null
					&& result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					// Each success swaps in a new list and a new adapter, so the adapter field
					// always points at the latest results.
					allPoi = result.getAllPoi();
					adapter = new AddressAdapter(SelectAddressActivity.this, allPoi, 0);
					lv_keyword_city.setAdapter(adapter);
				} else{
					Toast.makeText(SelectAddressActivity.this, "未找到结果",
							Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(SelectAddressActivity.this, "未找到结果",
						Toast.LENGTH_LONG).show();
			}
		}
	};

}
