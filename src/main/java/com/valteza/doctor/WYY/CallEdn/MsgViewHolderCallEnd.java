/*
 * Draws a chat card for a patient's phone-call request and lets the doctor act on it.
 * bindContentView copies the case fields out of the message's CallEndAttachment into this holder.
 * It also saves six of them as the Guess* settings that MedicaladviceAction later reads, and
 * writes the request text with the message's send time. The two buttons then use those copied
 * fields: one asks the server to connect the doctor's phone to the patient's, and the other opens
 * DiagnosisSuggestActivity with the case. Because bindContentView fills the fields, clicks act on
 * the message bound to this holder most recently.
 */
package com.valteza.doctor.WYY.CallEdn;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.valteza.doctor.WYY.DemoCache;
import com.loopj.android.http.RequestParams;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

public class MsgViewHolderCallEnd extends MsgViewHolderBase implements View.OnClickListener {
    private TextView tv_content;
    private Button btn_confirm;
    private Button btn_confirm_drawdiagn;

    /**
     * Copies of the bound attachment's values, refreshed on each bind and read later by the click
     * handler and the call request.
     */
    private String patientName;
    private String age;
    private String disId;
    private String recId;
    private String illName;
    private String patientHeadPic;
    private ConsultPresenter presenter;
    private String patientPhone;
    private String sex;

    @Override
    protected int getContentResId() {
        return R.layout.item_mack_call;
    }

    @Override
    protected void inflateContentView() {
        // item_mack_call must contain these ids. If one is missing, findViewById returns null and
        // the setOnClickListener call that follows throws.
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        btn_confirm_drawdiagn = (Button) view.findViewById(R.id.btn_confirm_drawdiagn);
        btn_confirm_drawdiagn.setOnClickListener(this);

    }

    @Override
    protected void setLayoutParams(int width, int height, View... views) {
        // The width, height and views passed in are ignored. The ll_medical container is always
        // sized to the full width and to the height of its content.
        View ll_medical = view.findViewById(R.id.ll_medical);
        super.setLayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, ll_medical);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the message carries a CallEndAttachment; any other attachment class
        // throws ClassCastException here.
        CallEndAttachment attachment = (CallEndAttachment)message.getAttachment();
        patientPhone = attachment.getPatientPhone();
        disId = attachment.getDisId();
        recId = attachment.getRecId();
        patientName = attachment.getPatientName();
        age = attachment.getAge();
        illName = attachment.getIllName();
        patientHeadPic = attachment.getPatientHeadPic();
        sex = attachment.getSex();

        // Each bind overwrites the shared Guess* settings, so they hold the case of whichever call
        // or advice card was bound last. MedicaladviceAction reads the same keys, including the
        // spelling GuessdsiID, so a key changed here must change there too. Sex and phone are not
        // saved.
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuessdsiID", disId);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuessRecId", recId);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuesspatientName", patientName);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "Guessage", age);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuessillName", illName);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuesspatientHeadPic", patientHeadPic);

        recId = attachment.getRecId();

        long time = message.getTime();

        // message.getTime() is in epoch milliseconds. The pattern keeps only minutes and uses the
        // device's default time zone, so one message can show different clock times on phones set
        // to different zones.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String sentAt=format.format(new Date(time));

       // The three-hour expiry appears only in this text. Nothing in this class checks the
       // message's age before the buttons act.
       tv_content.setText("患者"+attachment.getPatientName()+"在"+sentAt+"向你提交了预约电话申请 3小时后过期");

    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * With no bubble, long clicks left unconsumed and 0 for both side backgrounds (no drawable
     * resource), the card shows only its own layout.
     */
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
     * Moves tv_guess_medical_click inside the parent of ll_medical: it becomes the second child
     * for a received message and the first child for a sent one. The view is removed first because
     * addView throws if the child still has a parent.
     */
    private void layoutByDirection() {
        View ll_medical = findViewById(R.id.ll_medical);
        View tv_guess_medical_click = findViewById(R.id.tv_guess_medical_click);
        ViewGroup parent = (ViewGroup) ll_medical.getParent();
        parent.removeView(tv_guess_medical_click);
        if (isReceivedMessage()) {
            parent.addView(tv_guess_medical_click, 1);
        } else {
            parent.addView(tv_guess_medical_click, 0);
        }

        if (message.getStatus() == MsgStatusEnum.success) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                // A call can start only from a message whose status is success; for any other
                // status the tap does nothing.
                if (message.getStatus() == MsgStatusEnum.success) {
                    getCalling(patientPhone);
                }
                break;
            case R.id.btn_confirm_drawdiagn:
                // The sender's account is passed as accId, along with the case fields copied at
                // bind time.
                String accId = message.getFromAccount();
                // The intent is built from the context held by Token but started from this
                // holder's context.
                Intent intent = new Intent(Token.getMcontext(), DiagnosisSuggestActivity.class);
                intent.putExtra("accId", accId);
                intent.putExtra("recId", recId);
                intent.putExtra("disId", disId);
                intent.putExtra("patientName", patientName);
                intent.putExtra("age", age);
                intent.putExtra("illName", illName);
                intent.putExtra("patientHeadPic", patientHeadPic);
                intent.putExtra("sex", sex);
                context.startActivity(intent);
                break;
            default:
                break;
        }

    }
    /**
     * Asks the server to connect the doctor's own phone (caller) to the given number (callee) for
     * the stored recId, always with reqType "1". The outcome appears only as a toast; no state
     * here changes.
     */
    public void getCalling(String callee) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("reqType","1");

        // Token's accId is sent when it is neither null nor empty; otherwise the account from
        // DemoCache is sent.
        if (!"".equals(Token.getAccId()) && Token.getAccId() != null) {
            params.put("accId", Token.getAccId());
        } else {
            params.put("accId", DemoCache.getAccount());
        }

        params.put("caller", Token.getPhone());
        params.put("callee", callee);
        params.put("recId", recId);

        BusinessClient.post("https://app.example/calling.json", params,
                new FastHttpResponseHandler(){
                    private String hasDoctor="";
                    @Override
                    public void onResponse(Response response) {
                        String status = response.getStatus();
                        // Status "1" shows the dialing notice. Any other status shows the message
                        // text the server returned.
                        if ("1".equals(status)) {
                            MyToast.DefaultmakeText(context,
                                    "正在拨打，请稍后",
                                    Toast.LENGTH_SHORT);

                        } else {
                            MyToast.DefaultmakeText(context, response.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Network and HTTP errors run the parent handler first, then show the
                        // generic call-failed toast.
                        super.onFailure(statusCode, headers, responseBody, error);
                        MyToast.DefaultmakeText(context, "拨打失败", Toast.LENGTH_SHORT);
                    }
                });
    }
}
