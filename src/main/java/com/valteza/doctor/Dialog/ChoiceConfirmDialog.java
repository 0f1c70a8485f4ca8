/*
 * Asks the user to confirm a withdrawal to a chosen bank card, showing cardholder name, bank,
 * account number and amount, then hands the card and amount to the hosting PayWayView. The
 * constructor fills each card line only when the matching BankBean field passes Util.isEmpty, so a
 * blank field keeps the layout's own text. The amount line is always written.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.Activity.Usercentre.MyPurse.ChoicePayWay.PayWayView;
import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.BankBean;
import com.valteza.doctor.MV.BaseDialog;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

/**
 *选择银行卡确定
 */
public class ChoiceConfirmDialog extends BaseDialog {
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvName;
    private TextView mTvBankType;
    private TextView mTvCard;
    private TextView mTvNum;

    private BankBean bean;
    private String num;
    private Context context;

    /**
     * bean must not be null, since its getters are read inside this constructor.
     */
    public ChoiceConfirmDialog(Context context, BankBean bean,String num){
        super(context);

        this.context=context;
        this.bean=bean;
        this.num=num;

        setContentView(R.layout.dialog_choicecard);

        mTvConfirm= (TextView)findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        mTvCancel= (TextView)findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvName= (TextView)findViewById(R.id.tv_name);
        mTvBankType=(TextView)findViewById(R.id.tv_type);
        mTvCard=(TextView)findViewById(R.id.tv_card);
        mTvNum=(TextView)findViewById(R.id.tv_num);

        String name=bean.getDocName();
        if (!Util.isEmpty(name)){
            mTvName.setText("持卡人姓名:"+name);
        }
        String type=bean.getBankName();
        if (!Util.isEmpty(type)){
            mTvBankType.setText("收款银行:"+type);
        }
        String card=bean.getBankId();
        if (!Util.isEmpty(card)){
            mTvCard.setText("收款账号:"+card);
        }
        mTvNum.setText("提现金额:¥"+num);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                ((PayWayView)context).Withdrawals(bean,num);
                break;
            default:
                break;
        }

        super.onClick(v);
    }

}
