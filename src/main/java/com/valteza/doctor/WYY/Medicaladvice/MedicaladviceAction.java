package com.valteza.doctor.WYY.Medicaladvice;

import android.content.Intent;

import com.valteza.doctor.Activity.Order.DiagnosisSuggest.DiagnosisSuggestActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.R;
import com.netease.nim.uikit.session.actions.BaseAction;

/**
 * Session action that opens the suggestion screen for the chat partner. Only the account given at
 * construction is passed on.
 */
public class MedicaladviceAction extends BaseAction {
    private String accId;
    public MedicaladviceAction(String accId) {
        super(R.drawable.addnotice_nol, R.string.medical_advice);
        this.accId=accId;

    }

    @Override
    public void onClick() {
        Intent intetn = new Intent(Token.getMcontext(), DiagnosisSuggestActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity.
        intetn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intetn.putExtra("accId", accId);
        Token.getMcontext().startActivity(intetn);
    }
}
