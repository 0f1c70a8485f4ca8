/*
 * Asks the user to confirm removing a bank card, showing its holder name, bank and account number,
 * and passes the card to the hosting CollectionMethodsView on confirm. Each label is written only
 * when the matching BankBean value is non-empty per Util.isEmpty; otherwise the layout's text
 * stays.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.BankBean;
import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.CollectionMethodsView;
import com.valteza.doctor.MV.BaseDialog;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

/**
 *删除银行卡
 */
public class DeleteConfirmDialog extends BaseDialog {
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvName;
    private TextView mTvBankType;
    private TextView mTvCard;

    private BankBean bean;
    private Context context;

    /**
     * bean is dereferenced right away, so it must not be null.
     */
    public DeleteConfirmDialog(Context context, BankBean bean){
        super(context);

        this.context=context;
        this.bean=bean;

        setContentView(R.layout.dialog_deletecard);

        mTvConfirm= (TextView)findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);

        mTvCancel= (TextView)findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);

        mTvName= (TextView)findViewById(R.id.tv_name);
        mTvBankType=(TextView)findViewById(R.id.tv_type);
        mTvCard=(TextView)findViewById(R.id.tv_card);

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

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:

                ((CollectionMethodsView)context).delConfirm(bean);
                break;
            default:
                break;
        }

        // BaseDialog's onClick runs after either branch.
        super.onClick(v);
    }

}
