/*
 * Shows a patient's personal data. init binds the text views and asks PersonalDataPresenter to
 * load the data for the clientId extra, and the success callback fills the name, sex, age, job and
 * allergy fields. A failed load changes nothing on screen.
 */
package com.valteza.doctor.Activity.PatientDetial;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

public class PersonalDataActivit extends EduActivity implements PersonalDataView {
	private String status;
	private TextView mTvName;
	private TextView mTvSex;
	private TextView mTvAge;
	private TextView mEtJob;
	private TextView mEtAgfood;
	private TextView mEtAgpill;
	private PersonalDataPresenter presenter;
	private String clientId;
	private String isSign;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_personaldata);
		clientId = getIntent().getStringExtra("clientId");
		status = getIntent().getStringExtra("status");
		isSign = getIntent().getStringExtra("isSign");

	}

	@Override
	public void init() {
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvSex = (TextView) findViewById(R.id.tv_sex);
		mTvAge = (TextView) findViewById(R.id.tv_age);
		mEtJob = (TextView) findViewById(R.id.et_job);
		mEtAgfood = (TextView) findViewById(R.id.et_agfood);
		mEtAgpill = (TextView) findViewById(R.id.et_agpill);
		// Views must be bound first, since the presenter's callback writes to them.
		presenter = new PersonalDataPresenter(this, this);
		// Results come back through getpersonaldatasucced or getpersonaldatafail.
		presenter.Lunch(clientId);
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning false leaves key-up events unconsumed.
		return false;
	}

	@Override
	public void getpersonaldatasucced(final PersonalDataBean personal) {
		// Name and sex must be non-null, as toString and trim are called on them.
		mTvName.setText(personal.getName().toString().trim());
		// "0" shows the female label; any other value, including empty, shows male.
		if ("0".equals(personal.getSex().toString().trim())) {
			mTvSex.setText("女");
		} else {
			mTvSex.setText("男");
		}

		// Values Util.isEmpty rejects are shown as blank text instead.
		mTvAge.setText(Util.isEmpty(personal.getAge())?"":personal.getAge());
		mEtJob.setText(Util.isEmpty(personal.getJob())?"":personal.getJob());
		mEtAgfood.setText(Util.isEmpty(personal.getAllergicFood())?"":personal.getAllergicFood());
		mEtAgpill.setText(Util.isEmpty(personal.getAllergicPill())?"":personal.getAllergicPill());
	}

	@Override
	public void getpersonaldatafail() {

	}

}
