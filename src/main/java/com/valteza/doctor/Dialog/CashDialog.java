/*
 * Lets the user enter a withdrawal amount against a known balance and forwards it to the hosting
 * MyPurseView. The constructor shows the balance in the tip line and parses it into balance.
 * onTextChanged revalidates on every edit and records the outcome in isOk. onClick requires both a
 * non-blank field (checkValue) and isOk before calling withDrawals.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.doctor.Activity.Usercentre.MyPurse.MyPurseView;
import com.valteza.doctor.MV.BaseDialog;
import com.valteza.doctor.R;

/**
 * 提现界面
 */
public class CashDialog extends BaseDialog implements TextWatcher{
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvTip;

    private EditText mEtInCome;

    private Context context;
    private double balance;
    /**
     * Holds the result of the latest validation in onTextChanged; it starts true, so it does not
     * block confirm before anything has been typed.
     */
    private boolean isOk=true;
    public CashDialog(Context context, String num) {

        super(context);
        this.context=context;
        setContentView(R.layout.dialog_cash);

        mTvConfirm= (TextView)findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        mTvCancel= (TextView)findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvTip=(TextView)findViewById(R.id.tv_tip);
        mTvTip.setText("(账户余额:¥"+num+")");
        mEtInCome=(EditText)findViewById(R.id.ed_incomebalance);
        mEtInCome.addTextChangedListener(this);
        // num must be a numeric string, or parseDouble throws here after the views are already set
        // up.
        balance=Double.parseDouble(num);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (checkValue()&&isOk){
                    ((MyPurseView)context).withDrawals(mEtInCome.getText().toString());
                    dismiss();
                }
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // Empty text leaves isOk and the tip untouched; text that does not parse as a number, such
        // as ".", sets isOk false without changing the tip.
        if(text!=null&&!text.equals("")){
            double curNum;
            try {
                curNum=Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                isOk=false;
                return;
            }
            // With balance 100: "150" turns the tip orange with the over-balance warning, "0"
            // shows a toast, and "50" restores the grey tip, now printed as 100.0 because the
            // double is concatenated.
            if (curNum>balance){
                mTvTip.setText("输入金额超过账户余额");
                mTvTip.setTextColor(Color.parseColor("#fc8713"));
                isOk=false;
            }else if (curNum==0){
                Toast.makeText(context,"请输入提现金额",Toast.LENGTH_LONG).show();
                isOk=false;
            }else{
                mTvTip.setText("(账户余额:¥"+balance+")");
                mTvTip.setTextColor(Color.parseColor("#888888"));
                isOk=true;
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    public boolean checkValue(){
        boolean result= true;
        if (mEtInCome.getText().toString().trim().equals("")){
            Toast.makeText(context,"请输入提现的金额",Toast.LENGTH_SHORT).show();
            result=false;
        }else{
            result=true;
        }
        return result;
    }
}
