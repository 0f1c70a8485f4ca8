/*
 * Draws a medical-advice card in the chat and opens the case details when its link is tapped.
 * bindContentView copies the case fields from the message's MedicaladviceAttachment and puts the
 * suggestion and its result into the two text views. It also saves six fields under the same
 * Guess* keys as the call-end card, which MedicaladviceAction reads later. onClick uses the copied
 * fields, so it acts on the message last bound to this holder.
 */
package com.valteza.doctor.WYY.Medicaladvice;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valteza.doctor.Activity.GlobalParams;
import com.valteza.doctor.Activity.Order.DiagnosisDetails.DiagnosisDetailsActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

public class MsgViewHolderMedicaladvice extends MsgViewHolderBase implements View.OnClickListener  {
    private LoaderImage loaderImage;
    private TextView tv_guess_medical_click;
    private TextView tv_gusa_name;
    private TextView tv_gusa_age;

    private String illName;
    private String disId;
    private String recId;
    private String patientName;
    private String age;
    private String patientHeadPic;
    private String sex;

    @Override
    protected int getContentResId() {
        return R.layout.item_medical_advice;
    }

    @Override
    protected void inflateContentView() {
        loaderImage = new LoaderImage  (GlobalParams.getContext());

        view.findViewById(R.id.ll_medical);
        tv_gusa_name = (TextView) view.findViewById(R.id.tv_gusa_name);
        tv_gusa_age = (TextView) view.findViewById(R.id.tv_gusa_age);
        // This link is the only view this holder listens to; taps elsewhere on the card are not
        // handled here.
        tv_guess_medical_click = (TextView) view.findViewById(R.id.tv_guess_medical_click);
        tv_guess_medical_click.setOnClickListener(this);


    }

    @Override
    protected void setLayoutParams(int width, int height, View... views) {
        // The width, height and views passed in are ignored. ll_medical is always full width and
        // as tall as its content.
        View ll_medical = view.findViewById(R.id.ll_medical);
        super.setLayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, ll_medical);
    }

    @Override
    protected void bindContentView() {
        // Throws ClassCastException if the message carries any other attachment class.
        MedicaladviceAttachment attachment = (MedicaladviceAttachment)message.getAttachment();
        disId = attachment.getDisId();
        recId = attachment.getRecId();
        patientName = attachment.getPatientName();
        age = attachment.getAge();
        illName = attachment.getIllName();
        sex = attachment.getSex();
        patientHeadPic = attachment.getPatientHeadPic();

        // The suggestion text goes into tv_gusa_name and the suggestion result into tv_gusa_age.
        // These two are the only attachment values shown on the card.
        tv_gusa_name.setText(attachment.getSuggestion());
        tv_gusa_age.setText(attachment.getSuggestionResult());

        // Each bind overwrites the shared Guess* settings, so the advice action later uses
        // whichever call or advice card was bound last. Sex is not saved.
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuessdsiID", disId);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuessRecId", recId);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuesspatientName", patientName);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "Guessage", age);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuessillName", illName);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuesspatientHeadPic", patientHeadPic);

    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * No bubble is drawn, long clicks are not consumed, and both side backgrounds are 0, meaning
     * no drawable resource.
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
     * Puts tv_guess_medical_click second in its parent for a received message and first for a sent
     * one. The view is removed before re-adding because addView throws while the child still has a
     * parent.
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
            case R.id.tv_guess_medical_click:
                // Details open only for a message whose status is success; for any other status
                // the tap is ignored.
                if (message.getStatus() == MsgStatusEnum.success) {
                    // Unlike the call-end card, this passes neither disId nor the sender's
                    // account. It starts from the holder's context without extra flags.
                    Intent intent = new Intent(context, DiagnosisDetailsActivity.class);
                    intent.putExtra("recId", recId);
                    intent.putExtra("patientName", patientName);//病例
                    intent.putExtra("age", age);//病例
                    intent.putExtra("illName", illName);//病例
                    intent.putExtra("patientHeadPic", patientHeadPic);//病例
                    intent.putExtra("sex", sex);//病例
                    context.startActivity(intent);

                }
                break;
        }
    }
}
