/*
 * Builds the suggestion-screen intent purely from the account given at construction and the stored
 * Guess* values, so it depends on some card having been bound before it is clicked.
 */
package com.valteza.doctor.WYY.Medicaladvice;

import android.content.Intent;

import com.valteza.doctor.Activity.Order.DiagnosisSuggest.DiagnosisSuggestActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.netease.nim.uikit.session.actions.BaseAction;

/**
 * Session action that opens the suggestion screen for the chat partner, with the case of the card
 * the chat showed last (stored by the card holders under the Guess* settings).
 */
public class MedicaladviceAction extends BaseAction {
    private String accId;
    /**
     * Icon and label are fixed; only the chat partner's account differs from one instance to
     * another.
     */
    public MedicaladviceAction(String accId) {
        super(R.drawable.addnotice_nol, R.string.medical_advice);
        this.accId=accId;

    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Token.getMcontext(), DiagnosisSuggestActivity.class);
        // The activity starts from Token's context rather than a chat activity, and this flag lets
        // the start succeed even when that context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("accId", accId);
        // Each value falls back to an empty string when no card has saved it yet. Sex is never
        // saved, so this path sends no sex extra.
        intent.putExtra("recId", SharedPreferencesUtils.getParam(Token.getMcontext(), "GuessRecId", ""));
        intent.putExtra("disId", SharedPreferencesUtils.getParam(Token.getMcontext(), "GuessdsiID", ""));
        intent.putExtra("patientName", SharedPreferencesUtils.getParam(Token.getMcontext(), "GuesspatientName", ""));
        intent.putExtra("age", SharedPreferencesUtils.getParam(Token.getMcontext(), "Guessage", ""));
        intent.putExtra("illName", SharedPreferencesUtils.getParam(Token.getMcontext(), "GuessillName", ""));
        intent.putExtra("patientHeadPic", SharedPreferencesUtils.getParam(Token.getMcontext(), "GuesspatientHeadPic", ""));
        Token.getMcontext().startActivity(intent);
    }
}
