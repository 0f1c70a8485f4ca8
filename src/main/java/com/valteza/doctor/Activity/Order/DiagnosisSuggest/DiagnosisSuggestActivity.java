/*
 * Lets a doctor write a diagnosis result plus up to four typed suggestions (observation, visit,
 * medication, other), then saves them and notifies the patient. Each suggestion is either typed or
 * picked from SuggestListActivity. Parallel arrays indexed 0 to 3 (buttons, edit fields and
 * isChoice flags) hold each slot's state; setEtFocus toggles one slot and showChoice repaints the
 * others. Saving runs checkValue, then setListData builds beans and calls the presenter. On
 * success, getDataSucced sends an IM custom message to accId, broadcasts an order-status update
 * and reopens the patient detail screen.
 */
package com.valteza.doctor.Activity.Order.DiagnosisSuggest;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.doctor.Activity.PatientDetial.PatientDetialTHActivity;
import com.valteza.doctor.Bean.SuggestBean;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.doctor.WYY.CustomAttachmentType;
import com.valteza.doctor.WYY.Medicaladvice.MedicaladviceAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DiagnosisSuggestActivity extends EduActivity implements View.OnFocusChangeListener, DiagnosisSuggestView {

    private Button mBtnObservation, mBtnDoctor, mBtnMedication, mBtnOther;
    private LinearLayout mLayObservation, mLayDoctor, mLayMedication, mLayOther;
    private EditText mEtObservation, mEtDoctor, mEtMedication, mEtOther;
    private EditText mEtDiagnosisSuggest;
    private TextView mTvSave;
    /**
     * mBtnMark and mEtContent share indexes 0 to 3 with isChoice, in the order observation, visit,
     * medication, other; every index-based method relies on this order.
     */
    private Button[] mBtnMark = null;
    private EditText[] mEtContent = null;
    private boolean isObservation = false, isDoctor = false, isMedication = false, isOther = false;
    /**
     * isChoice[i] true means slot i is selected: its field is enabled, its button is yellow, and
     * setListData includes it when saving.
     */
    private boolean[] isChoice = null;
    private DiagnosisSuggestPresenter mPresenter;
    /**
     * Request codes for SuggestListActivity; onActivityResult maps each one back to slot 0 to 3.
     */
    public final static int OBSERVATION_CODE = 10001;//观察
    public final static int DOCTOR_CODE = 10002;//就诊
    public final static int MEDICATION_CODE = 10003;//用药
    public final static int OTHER_CODE = 10004;//其它
    /**
     * Cleared and rebuilt by setListData on every save.
     */
    private List<DiagnosisSuggestBean> datas = new ArrayList<DiagnosisSuggestBean>();

    private String recId = "", disId = "", patientName, age, illName, patientHeadPic, accId;
    /**
     * A comma-terminated list of the chosen type names, built in setListData and sent in the IM
     * attachment.
     */
    private String suggest = "";

    private View focusView;
    private String sex = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_diagnosis_suggest);
    }

    @Override
    public void init() {
        // These extras are passed on unchanged after a successful save, into the IM attachment or
        // the detail-screen Intent; disId also goes to SuggestListActivity.
        recId = getIntent().getStringExtra("recId");
        disId = getIntent().getStringExtra("disId");
        patientName = getIntent().getStringExtra("patientName");
        age = getIntent().getStringExtra("age");
        illName = getIntent().getStringExtra("illName");
        patientHeadPic = getIntent().getStringExtra("patientHeadPic");
        sex=getIntent().getStringExtra("sex");
        accId = getIntent().getStringExtra("accId");
        initView();
    }

    @Override
    public void onClickEvent(View v) {
        // The same Intent, carrying disId, is used for all four pickers; only the request code
        // tells onActivityResult which slot the chosen suggestion belongs to.
        Intent intent = new Intent(this, SuggestListActivity.class);
        intent.putExtra("disId", disId);
        switch (v.getId()) {
            case R.id.lay_observation:
                startActivityForResult(intent, OBSERVATION_CODE);
                break;
            case R.id.lay_doctor:
                startActivityForResult(intent, DOCTOR_CODE);
                break;
            case R.id.lay_medication:
                startActivityForResult(intent, MEDICATION_CODE);
                break;
            case R.id.lay_other:
                startActivityForResult(intent, OTHER_CODE);
                break;

            // A slot's button toggles it only while its field is empty; once the field has text,
            // pressing the button does nothing, so a filled slot cannot be deselected this way.
            case R.id.btn_observation:
                if ("".equals(mEtObservation.getText().toString().trim())) {
                    setEtFocus(0);
                }
                break;
            case R.id.btn_doctor:
                if ("".equals(mEtDoctor.getText().toString().trim())) {
                    setEtFocus(1);
                }
                break;
            case R.id.btn_medication:
                if ("".equals(mEtMedication.getText().toString().trim())) {
                    setEtFocus(2);
                }
                break;
            case R.id.btn_other:
                if ("".equals(mEtOther.getText().toString().trim())) {
                    setEtFocus(3);
                }
                break;
            case R.id.tv_finish://保存
                // Nothing is sent unless checkValue passes; setListData then relies on the content
                // field that checkValue has just set.
                if (checkValue()) {
                    setListData();
                }
                break;
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("诊疗建议");

        mTvSave = ((TextView) findViewById(R.id.tv_finish));
        mTvSave.setVisibility(View.VISIBLE);
        mTvSave.setText("保存");
        mTvSave.setOnClickListener(this);

        mLayObservation = ((LinearLayout) findViewById(R.id.lay_observation));
        mLayObservation.setOnClickListener(this);

        mLayDoctor = ((LinearLayout) findViewById(R.id.lay_doctor));
        mLayDoctor.setOnClickListener(this);

        mLayMedication = ((LinearLayout) findViewById(R.id.lay_medication));
        mLayMedication.setOnClickListener(this);

        mLayOther = ((LinearLayout) findViewById(R.id.lay_other));
        mLayOther.setOnClickListener(this);

        mBtnObservation = ((Button) findViewById(R.id.btn_observation));
        mBtnObservation.setOnClickListener(this);

        mBtnDoctor = ((Button) findViewById(R.id.btn_doctor));
        mBtnDoctor.setOnClickListener(this);

        mBtnMedication = ((Button) findViewById(R.id.btn_medication));
        mBtnMedication.setOnClickListener(this);

        mBtnOther = ((Button) findViewById(R.id.btn_other));
        mBtnOther.setOnClickListener(this);

        mEtObservation = ((EditText) findViewById(R.id.et_observation));
        mEtObservation.setOnFocusChangeListener(this);

        mEtDoctor = ((EditText) findViewById(R.id.et_doctor));
        mEtDoctor.setOnFocusChangeListener(this);

        mEtMedication = ((EditText) findViewById(R.id.et_medication));
        mEtMedication.setOnFocusChangeListener(this);

        mEtOther = ((EditText) findViewById(R.id.et_other));
        mEtOther.setOnFocusChangeListener(this);

        mEtDiagnosisSuggest = ((EditText) findViewById(R.id.et_diagnosis_suggest));
        mEtDiagnosisSuggest.setOnFocusChangeListener(this);

        mBtnMark = new Button[]{mBtnObservation, mBtnDoctor, mBtnMedication, mBtnOther};
        mEtContent = new EditText[]{mEtObservation, mEtDoctor, mEtMedication, mEtOther};

        // Every slot starts unselected, with a gray button and a white, disabled field.
        for (int i = 0; i < mBtnMark.length; i++) {
            mBtnMark[i].setBackgroundResource(R.drawable.rounded_rectangle_hollow_gray);
            mBtnMark[i].setTextColor(Color.parseColor("#dddddd"));
        }

        for (int i = 0; i < mBtnMark.length; i++) {
            mEtContent[i].setBackgroundResource(R.drawable.et_login_wihte);
            mEtContent[i].setEnabled(false);
        }

        isChoice = new boolean[]{isObservation, isDoctor, isMedication, isOther};
        // An invisible focusable view takes the initial focus, so no edit field is focused when
        // the screen opens.
        focusView = findViewById(R.id.view_focus);
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        focusView.requestFocusFromTouch();
        mPresenter = new DiagnosisSuggestPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, a null Intent or a missing "data" extra leaves all slots unchanged.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                SuggestBean bean = (SuggestBean) data.getSerializableExtra("data");
                if (bean != null) {
                    if (requestCode == OBSERVATION_CODE) {
                        setData(0, bean);
                    }
                    if (requestCode == DOCTOR_CODE) {
                        setData(1, bean);
                    }
                    if (requestCode == MEDICATION_CODE) {
                        setData(2, bean);
                    }
                    if (requestCode == OTHER_CODE) {
                        setData(3, bean);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_diagnosis_suggest:
                // Index 4 matches none of the four slot fields, so focusing the diagnosis field
                // paints all of them white. hasFocus is not read, so each focus event repaints,
                // whether focus is gained or lost.
                setEtBg(4);
                break;
            case R.id.et_observation:
                setEtBg(0);
                break;
            case R.id.et_doctor:
                setEtBg(1);
                break;
            case R.id.et_medication:
                setEtBg(2);
                break;
            case R.id.et_other:
                setEtBg(3);
                break;
        }
    }

    /**
     * isChoice is forced to false first so the toggle in setEtFocus always ends in the selected
     * state; a slot that was already selected stays selected and receives the picked text instead
     * of being switched off.
     */
    public void setData(int index, SuggestBean bean) {
        isChoice[index] = false;
        setEtFocus(index);
        mEtContent[index].setText(bean.getContent());
    }

    public void setEtBg(int tag) {
        for (int i = 0; i < mEtContent.length; i++) {
            if (i == tag) {
                mEtContent[i].setBackgroundResource(R.drawable.et_login_orange);
            } else {
                mEtContent[i].setBackgroundResource(R.drawable.et_login_wihte);
            }
        }
    }

    /**
     * Flips slot tag and repaints every slot. If the target is now selected, it is focused,
     * enabled and highlighted; otherwise it is disabled, with a white field and a gray button. The
     * other slots are redrawn by showChoice from their current flags.
     */
    public void setEtFocus(int tag) {
        isChoice[tag] = !isChoice[tag];
        for (int i = 0; i < mEtContent.length; i++) {
            if (i == tag) {
                if (isChoice[i]) {
                    mEtContent[i].requestFocus();
                    mEtContent[i].setEnabled(true);
                    mBtnMark[i].setBackgroundResource(R.drawable.rounded_rectangle_yellow);
                    mBtnMark[i].setTextColor(Color.parseColor("#ffffff"));
                } else {
                    mEtContent[i].setBackgroundResource(R.drawable.et_login_wihte);
                    mEtContent[i].setEnabled(false);
                    mBtnMark[i].setBackgroundResource(R.drawable.rounded_rectangle_hollow_gray);
                    mBtnMark[i].setTextColor(Color.parseColor("#dddddd"));
                }
            } else {
                showChoice(isChoice[i], i);
            }

        }
    }

    /**
     * Unlike the toggled slot in setEtFocus, this changes neither the field background nor the
     * focus.
     */
    public void showChoice(boolean chosen, int tag) {
        if (chosen) {
            mEtContent[tag].setEnabled(true);
            mBtnMark[tag].setBackgroundResource(R.drawable.rounded_rectangle_yellow);
            mBtnMark[tag].setTextColor(Color.parseColor("#ffffff"));
        } else {
            mEtContent[tag].setEnabled(false);
            mBtnMark[tag].setBackgroundResource(R.drawable.rounded_rectangle_hollow_gray);
            mBtnMark[tag].setTextColor(Color.parseColor("#dddddd"));
        }
    }

    private String content;

    /**
     * Returns true only when the diagnosis text is non-empty and at least one of the four
     * suggestion fields has text. As a side effect, it stores the trimmed diagnosis text in
     * content for setListData and getDataSucced.
     */
    public boolean checkValue() {
        boolean flag = false;
        content = mEtDiagnosisSuggest.getText().toString().trim();
        String observation = mEtObservation.getText().toString().trim();
        String doctor = mEtDoctor.getText().toString().trim();
        String medication = mEtMedication.getText().toString().trim();
        String other = mEtOther.getText().toString().trim();
        if (content == null || "".equals(content)) {
            showToastMessage("诊断结果不能为空");
        } else if ("".equals(observation) && "".equals(doctor) && "".equals(medication) && "".equals(other)) {
            showToastMessage("诊断建议不能为空");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void getDataFail() {
        showToastMessage("保存诊断建议失败");
    }

    /**
     * Runs after a successful save. It packages the patient fields, suggest and content into a
     * custom P2P IM message to accId. It then broadcasts the action "com.medicaladvice" with the
     * new order status, reopens the patient detail screen and finishes.
     */
    @Override
    public void getDataSucced() {
        MedicaladviceAttachment attachment = new MedicaladviceAttachment(CustomAttachmentType.MEDICCALADVICE);
        attachment.setPatientName(patientName);
        attachment.setAge(age);
        attachment.setIllName(illName);
        attachment.setPatientHeadPic(patientHeadPic);
        attachment.setRecId(recId);
        attachment.setDisId(disId);
        attachment.setSuggestion(suggest);
        attachment.setSuggestionResult(content);
        attachment.setMessageAttachType("1001");
        attachment.setSex(sex);
        IMMessage message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.P2P, "", attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, true);

        Intent intent = new Intent();
        Intent detailIntent = new Intent(DiagnosisSuggestActivity.this, PatientDetialTHActivity.class);
        intent.setAction("com.medicaladvice");
        intent.putExtra("msgType", "Diaoprocessed");
        // The three values are read from SharedPreferences and default to "0" when absent.
        String medicaladvice_use_clientId = SharedPreferencesUtils.getParam(this, "Medicaladvice_use_clientId", "0");
        String medicaladvice_use_isSign = SharedPreferencesUtils.getParam(this, "Medicaladvice_use_isSign", "0");
        String medicaladvice_use_isCallorpictury = SharedPreferencesUtils.getParam(this, "Medicaladvice_use_isCallorpictury", "0");

        // An isCallorpictury value of "1" sets order status "2" in both the broadcast and the
        // detail Intent; any other value, including the default "0", sets "3".
        if ("1".equals(medicaladvice_use_isCallorpictury)) {
            detailIntent.putExtra("status", "2");
            intent.putExtra("upDataOrderStatus", "2");
        }else{
            detailIntent.putExtra("status", "3");
            intent.putExtra("upDataOrderStatus", "3");
        }
        sendBroadcast(intent);
        detailIntent.putExtra("clientId",medicaladvice_use_clientId);
        // CLEAR_TOP removes the activities above an existing PatientDetialTHActivity instance in
        // the task instead of stacking a new one over them.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailIntent.putExtra("isSign",medicaladvice_use_isSign );
        detailIntent.putExtra("accId", accId);
        detailIntent.putExtra("isCallorpictury", medicaladvice_use_isCallorpictury);
        detailIntent.putExtra("CurrentTab", 1);
        startActivity(detailIntent);
        finish();
    }

    /**
     * 根据生日得到年龄
     *
     * @param birthday 生日
     * @return 年龄
     */
    public static int getAgeByBirthday(Date birthday) {
        Calendar cal = Calendar.getInstance();

        // Throws when the birthday is later than the current time.
        if (cal.getTime().before(birthday)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(birthday);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // The year difference is reduced by one while this year's birthday is still ahead. For
        // example, with a year gap of 30, birth month 5 day 20 and current month 5 day 10, the
        // result is 29; with current month 6, it is 30.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                // monthNow<monthBirth
                age--;
            }
        }
        return age;
    }

    /**
     * Builds one DiagnosisSuggestBean per selected slot, typed "1" to "4" by slot index plus one
     * and holding the field's trimmed text, and appends the matching type name to suggest. For
     * example, with observation and medication selected, datas holds types "1" and "3" and suggest
     * becomes "观察,用药,".
     */
    public void setListData() {
        suggest = "";
        datas.clear();
        for (int i = 0; i < isChoice.length; i++) {
            if (isChoice[i]) {
                DiagnosisSuggestBean bean = new DiagnosisSuggestBean();
                bean.setType(i + 1 + "");
                if ((i + 1) == 1) {
                    suggest = suggest + "观察,";
                } else if ((i + 1) == 2) {
                    suggest = suggest + "就诊,";
                } else if ((i + 1) == 3) {
                    suggest = suggest + "用药,";

                } else if ((i + 1) == 4) {
                    suggest = suggest + "其他,";
                }
                // A selected slot with an empty field is still included, with empty content.
                bean.setContent(mEtContent[i].getText().toString().trim());
                datas.add(bean);
            }
        }
        // The result of the save comes back through getDataSucced or getDataFail.
        mPresenter.updateSuggest(recId, content, datas);
    }
}
