/*
 * Shows a city picker. XmlParser reads the bundled cityList.xml asset into sortDataList, fillData
 * gives each entry a pinyin sort letter, and the list is sorted and shown under a header grid of
 * hot cities. The side bar jumps the list to the first city of the touched letter. Typing in the
 * keyword box filters the same parsed list into a second ListView. init reads the isuserinfo extra
 * before building the views, because both adapters take that flag at construction.
 */
package com.valteza.doctor.Activity.Usercentre.Authentication;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valteza.doctor.Activity.GlobalParams;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.NoScrollGridView;
import com.valteza.doctor.Ui.cityList.CharacterParser;
import com.valteza.doctor.Ui.cityList.CityBean;
import com.valteza.doctor.Ui.cityList.CityListAdapter;
import com.valteza.doctor.Ui.cityList.PinyinComparator;
import com.valteza.doctor.Ui.cityList.SideBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class EditCityActivity extends EduActivity implements EditCityView,
		SideBar.OnTouchingLetterChangedListener, TextWatcher {

	// 热门城市
	private NoScrollGridView mGridHotCity;

	private HotCityAdapter mHotCityAdapter;

	private ListView mListCity;

	private CityListAdapter mCityAdapter;

	private SideBar mSideCity;

	/**
	 * 排序器
	 */
	private PinyinComparator pinyinComparator;
	/**
	 * 字符抽取器
	 */
	private CharacterParser characterParser;
	/**
	 * Master city list, filled in three steps in order: parsing, letter assignment, then sorting.
	 * It is also the source every keyword filter scans.
	 */
	private List<CityBean> sortDataList = new ArrayList<CityBean>();

	// 搜索城市
	private LinearLayout mLayKeyWord;

	private LinearLayout mLayKeyWordInput;

	private Button mBtnCancelKeyWord;

	private EditText mEtKeyWord;
	private ListView mLvKeyWordCity;

	private CityListAdapter mKeyWordAdapter;

	// Global变量
	private ArrayList<CityBean> hotCity = GlobalParams.hotCityData;

	// keyword输入框输入后数据
	private List<CityBean> keyWordDataList = new ArrayList<CityBean>();
	/**
	 * Passed to every adapter, where it chooses which screen the result intent targets; it
	 * defaults to false when the extra is absent.
	 */
	private boolean isuserinfo = false;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_edit_city);
	}

	@Override
	public void init() {
		// Must come before initView, since the adapters created there copy this value once.
		isuserinfo=getIntent().getBooleanExtra("isuserinfo", false);
		initView();
		initHead();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		// 展开
		case R.id.lay_keyword:
			// Tapping the collapsed search bar swaps it for the input row, and the cancel button
			// swaps them back.
			mLayKeyWord.setVisibility(View.GONE);
			mLayKeyWordInput.setVisibility(View.VISIBLE);
			break;
		// 取消输入
		case R.id.btn_cancel_keyword:
			mLayKeyWord.setVisibility(View.VISIBLE);
			mLayKeyWordInput.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void initHead() {
		TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvTitle.setText("城市选择");
	}

	private void initView() {

		// 搜索城市
		mLayKeyWord = (LinearLayout) findViewById(R.id.lay_keyword);
		mLayKeyWord.setOnClickListener(this);
		mLayKeyWordInput = (LinearLayout) findViewById(R.id.lay_keyword_input);
		mBtnCancelKeyWord = (Button) findViewById(R.id.btn_cancel_keyword);
		mBtnCancelKeyWord.setOnClickListener(this);

		// 添加Header
		LinearLayout mLayHeader = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.headview_citylist, null);
		mGridHotCity = (NoScrollGridView) mLayHeader
				.findViewById(R.id.gri_hot_city);
		mGridHotCity.setIsIntercept(false);
		mHotCityAdapter = new HotCityAdapter(this, hotCity,isuserinfo);
		mGridHotCity.setAdapter(mHotCityAdapter);
		mListCity = (ListView) findViewById(R.id.lv_city);
		// The header is added here, before initData sets the list adapter a few lines later.
		mListCity.addHeaderView(mLayHeader);
		mSideCity = (SideBar) findViewById(R.id.sidebar_city);
		mSideCity.setOnTouchingLetterChangedListener(this);
		// Loads and sorts the cities before the keyword adapter and the text watcher exist.
		initData();

		mEtKeyWord = (EditText) findViewById(R.id.et_keyword);
		mLvKeyWordCity = (ListView) findViewById(R.id.lv_keyword_city);
		mKeyWordAdapter = new CityListAdapter(this, keyWordDataList,isuserinfo);
		mLvKeyWordCity.setAdapter(mKeyWordAdapter);
		mEtKeyWord.addTextChangedListener(this);

	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = 0;
		// Before initData has set an adapter, the position stays 0, which scrolls to the top.
		if (null == mCityAdapter) {
			position = 0;
		} else {
			// Only the first character of the touched letter string is looked up.
			position = mCityAdapter.getPositionForSection(s.charAt(0));
		}

		// -1 means no city starts with that letter, so the list does not move. The hot-city header
		// comes before the cities.
		if (position != -1) {
			mListCity.setSelection(position + mListCity.getHeaderViewsCount());
		}
	}

	/*
	 * 初始化数据
	 */
	public void initData() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		// 获取数据
		getData();
		// xml获取数据添加index
		fillData(sortDataList);

		// 根据a-z排序
		Collections.sort(sortDataList, pinyinComparator);

		mCityAdapter = new CityListAdapter(this, sortDataList,isuserinfo);
		mListCity.setAdapter(mCityAdapter);

	}

	/*
	 * 为ListView填充数据
	 */
	private void fillData(List<CityBean> sortDataList) {
		// Entries with a null name are skipped. The sort letter is replaced only when the first
		// pinyin character is A–Z, so other names keep the letter taken from the XML keys element.
		// For example, a name whose pinyin starts with "s" gets "S".
		for (CityBean infoBean : sortDataList) {
			if (null != infoBean && null != infoBean.getName()) {
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(infoBean.getName());
				String suoxie = CharacterParser.getFirstSpell(infoBean
						.getName());
				infoBean.setSuoxie(suoxie);
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					infoBean.setSortLetters(sortString);
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Each keystroke re-scans the whole master list and replaces the keyword list's contents.
		filterData(s.toString(), sortDataList);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 根据输入框中输入的信息过滤出数据
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr, List<CityBean> sortDataList) {
		List<CityBean> filterDateList = new ArrayList<CityBean>();
		// With empty text, no matching is done and keyWordDataList, the list the keyword adapter
		// was built with, is handed back.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = keyWordDataList;
		} else {
			filterDateList.clear();
			for (CityBean sortModel : sortDataList) {
				String cityname = sortModel.getCityName();
				String suoxie = sortModel.getSortLetters();
				// A city matches when its name contains the text, when its sort letters contain
				// it, or when its pinyin starts with it. For example, typing "bei" keeps a city
				// whose pinyin is "beijing".
				if (cityname.indexOf(filterStr.toString()) != -1
						|| suoxie.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(cityname).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		mKeyWordAdapter.updateListView(filterDateList);
	}

	public void getData() {
		try {
			// If opening or parsing fails, the error is only printed, and the list keeps whatever
			// entries were added before the failure.
			InputStream cityListXml = getResources().getAssets().open(
					"cityList.xml");
			XmlParser(cityListXml);
			cityListXml.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pull-parses the city XML. Each keys element's text becomes the sort letter for the dict
	 * elements that follow it. Inside a dict, the first string element becomes the city code, the
	 * second becomes the name, and later ones are ignored. A bean is appended only when its dict
	 * closes. Any exception stops parsing, but already appended beans remain.
	 */
	public void XmlParser(InputStream in) {

		CityBean infoBean = null;

		String pinYin = "";
		try {
			// 由XmlPullParserFactory创建一个XmlPullParser实例
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// 设置输入流 并指明编码方式
			xpp.setInput(in, "UTF-8");

			int evtType = xpp.getEventType(); // 产生第一个事件
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					if (xpp.getName().equals("keys")) {
						// nextText consumes the text and the closing tag, so the loop never sees
						// the END_TAG for keys.
						pinYin = xpp.nextText();
					} else if (xpp.getName().equals("dict")) {
						infoBean = new CityBean();
						infoBean.setSortLetters(pinYin);
					} else if (xpp.getName().equals("string")
							&& null == infoBean.getCityCode()) {
						infoBean.setCityCode(xpp.nextText());
					} else if (xpp.getName().equals("string")
							&& null == infoBean.getCityName()) {
						infoBean.setCityName(xpp.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if (xpp.getName().equals("dict")) {
						sortDataList.add(infoBean);
					}
					break;
				default:
					break;
				}

				evtType = xpp.next(); // 下一个事件
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
