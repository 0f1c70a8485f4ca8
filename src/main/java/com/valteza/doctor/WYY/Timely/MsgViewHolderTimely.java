/*
 * Renders a custom chat message reporting that a patient made a phone consultation, with two
 * buttons for the doctor. Binding copies the TimelyAttachment fields into the holder and into
 * shared preferences. The buttons then use those copied fields: one places a call through a server
 * request, and the other opens the diagnosis suggestion screen. Because the holder's fields are
 * replaced on every bind, a click acts on the message bound to this holder most recently.
 */
package com.valteza.doctor.WYY.Timely;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.doctor.Activity.Main.ConsultPresenter;
import com.valteza.doctor.Activity.Order.DiagnosisSuggest.DiagnosisSuggestActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.FastHttpResponseHandler;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.MyToast;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.loopj.android.http.RequestParams;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import org.apache.http.Header;

public class MsgViewHolderTimely extends MsgViewHolderBase implements View.OnClickListener {
	private TextView tv_content;
	private Button btn_confirm,btn_confirm_drawdiagn;
	private String patientPhone;
	private String recId;
	private String disId;
	private String patientName;
    private String age;
    private String illName;
    private String patientHeadPic;
    private ConsultPresenter presenter;
	private String sex;
	@Override
	protected int getContentResId() {
		return R.layout.item_timely;
	}

	@Override
	protected void inflateContentView() {
		// Both buttons report to this holder's onClick, which tells them apart by view id.
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		btn_confirm_drawdiagn = (Button) view.findViewById(R.id.btn_confirm_drawdiagn);
		btn_confirm_drawdiagn.setOnClickListener(this);
	}

	@Override
	protected void setLayoutParams(int width, int height, View... views) {
		View ll_medical = view.findViewById(R.id.ll_medical);
		super.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, ll_medical);
	}

	@Override
	protected void bindContentView() {
		TimelyAttachment attachment = (TimelyAttachment) message.getAttachment();
		patientPhone = attachment.getPatientPhone();
		disId = attachment.getDisId();
		recId = attachment.getRecId();
		patientName = attachment.getPatientName();
		age = attachment.getAge();
		illName = attachment.getIllName();
		patientHeadPic = attachment.getPatientHeadPic();
		sex = attachment.getSex();
		// These keys are shared by all messages of this type, so each bind overwrites the values
		// stored by the previous one.
		SharedPreferencesUtils.setParam(Token.getMcontext(),"GuessdsiID",disId);
		SharedPreferencesUtils.setParam(Token.getMcontext(),"GuessRecId",recId);
		SharedPreferencesUtils.setParam(Token.getMcontext(),"GuesspatientName",patientName);
		SharedPreferencesUtils.setParam(Token.getMcontext(),"Guessage",age);
		SharedPreferencesUtils.setParam(Token.getMcontext(),"GuessillName",illName);
		SharedPreferencesUtils.setParam(Token.getMcontext(),"GuesspatientHeadPic",patientHeadPic);
		recId = attachment.getRecId();
		tv_content.setText("患者"+attachment.getPatientName()+"与你进行了电话咨询");
	}

	/**
	 * Shown as a centred notice without a bubble or background; returning false leaves a long
	 * press unconsumed.
	 */
	@Override
	protected boolean isMiddleItem() {
		return true;
	}

	@Override
	protected boolean isShowBubble() {
		return false;
	}

	@Override
	protected boolean onItemLongClick() {
		return false;
	}

	@Override
	protected int leftBackground() {
		return 0;
	}

	@Override
	protected int rightBackground() {
		return 0;
	}

	/**
	 * Moves tv_guess_medical_click within ll_medical's parent, to index 1 for received messages
	 * and index 0 for sent ones; it is removed first so it is never added twice.
	 */
	private void layoutByDirection() {
		View ll_medical = findViewById(R.id.ll_medical);
		View tv_guess_medical_click = findViewById(R.id.tv_guess_medical_click);

		ViewGroup content = (ViewGroup) ll_medical.getParent();
		content.removeView(tv_guess_medical_click);
		if (isReceivedMessage()) {
			content.addView(tv_guess_medical_click, 1);
		} else {
			content.addView(tv_guess_medical_click, 0);
		}
		if (message.getStatus() == MsgStatusEnum.success) {
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				// The call is requested only when the message status is success; otherwise the
				// click does nothing.
				if (message.getStatus() == MsgStatusEnum.success){
					getCalling(patientPhone);
				}
				break;
			case R.id.btn_confirm_drawdiagn:
				// The message sender's account is passed along with the fields cached by
				// bindContentView.
				String accId = message.getFromAccount();
				Intent intent = new Intent(Token.getMcontext(), DiagnosisSuggestActivity.class);
				intent.putExtra("accId",accId);
				intent.putExtra("recId",recId);
				intent.putExtra("disId",disId);
				intent.putExtra("patientName",patientName);
				intent.putExtra("age",age);
				intent.putExtra("illName",illName);
				intent.putExtra("patientHeadPic",patientHeadPic);
				intent.putExtra("sex",sex);
				context.startActivity(intent);
				break;
		}
	}
	/**
	 * Asks the server to connect the logged-in user's phone, as caller, with the given callee
	 * under the current recId. The result arrives asynchronously and is shown as a toast.
	 */
	public void getCalling(String  callee){
		RequestParams params = new RequestParams();
		params.put("userId",Token.getUserId());
		params.put("token",Token.getToken());
		params.put("reqType","1");
		params.put("accId",Token.getAccId());
		params.put("caller",Token.getPhone());
		params.put("callee",callee);
		params.put("recId",recId);
		BusinessClient.post("https://api.clinic.example/calling.json",params,new FastHttpResponseHandler() {
			private String hasDoctor = "";
			@Override
			public void onResponse(Response response) {
				String status = response.getStatus();
				// Status "1" means the call is being placed; any other status shows the server's
				// own message.
				if ("1".equals(status)){
					MyToast.DefaultmakeText(MsgViewHolderTimely.this.context, "正在拨打，请稍后", Toast.LENGTH_SHORT);
				}else {
					MyToast.DefaultmakeText(MsgViewHolderTimely.this.context, response.getMsg(), Toast.LENGTH_SHORT);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On a network or HTTP failure, the base handler runs first and then a generic
				// dial-failed toast is shown.
				super.onFailure(statusCode, headers, responseBody, error);
				MyToast.DefaultmakeText(MsgViewHolderTimely.this.context, "拨打失败", Toast.LENGTH_SHORT);
			}
		});
	}
}
