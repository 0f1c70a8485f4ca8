/*
 * Screen where the user picks a bank from a wheel and types a card number to add a collection
 * method. Creating it asks the presenter for the bank list; succed stores that list in datas and
 * fills the wheel with the names, and only after that does tapping the bank label open the wheel.
 * Confirming the wheel records the index in which and shows that bank's name, and the save button
 * validates both fields before posting the card number with the bank id at that index. A
 * successful add returns RESULT_OK to the caller and finishes.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.StrericWheelAdapter;
import com.valteza.doctor.Ui.WheelView;
import com.valteza.doctor.Utils.Util;

import java.util.List;

public class AddCollectionMethodsActivity extends EduActivity implements AddCollectionMethodsView {
    private ImageView mBtnBack;
    private TextView mTvTitle;
    private TextView mTvFinish;
    private TextView mTvName;
    private TextView mTvSelectBank;//  请选择银行
    private EditText mEtCardcode;//  输入卡号
    private Button mBtnConfirm;// 保存
    private RelativeLayout mRelWheel; //wheel的布局
    private WheelView mWeelView;  //wheel
    private Button mBtnWheelConfirm;
    private Button mBtnWheelCancel;
    private StrericWheelAdapter mWheelAdapter;
    private AddCollcetionMethodsPresenter mPresenter;

    /**
     * Index into datas of the last bank confirmed on the wheel; the wheel reopens at this item.
     */
    public int which = 0;

    /**
     * Stays null until the bank list arrives, which keeps the wheel closed before then.
     */
    private List<BankBean> datas=null;
    private String cardNum="";
    private String bankName="";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_addcollectionmethods);
    }

    @Override
    public void init() {
        initTitleView();
        initView();
    }

    private void initView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvName.setText(Token.getName());
        mTvSelectBank = (TextView) findViewById(R.id.tv_select_bank);
        mTvSelectBank.setOnClickListener(this);
        mEtCardcode = (EditText) findViewById(R.id.et_cardcode);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        mRelWheel = (RelativeLayout) findViewById(R.id.rel_wheel);
        mWeelView = (WheelView) findViewById(R.id.weelview);
        mWeelView.TEXT_SIZE= dip2px(this, 24);
        mBtnWheelCancel = (Button) findViewById(R.id.btn_wheel_cancel);
        mBtnWheelCancel.setOnClickListener(this);
        mBtnWheelConfirm = (Button) findViewById(R.id.btn_wheel_confirm);
        mBtnWheelConfirm.setOnClickListener(this);

        mPresenter=new AddCollcetionMethodsPresenter(this, this);
        mPresenter.lunch();

    }

    /**
     * Converts density-independent pixels to pixels, rounding to nearest by adding 0.5 before
     * truncating: 24 dp at density 2.0 gives 48.5, which becomes 48; at density 1.5 it gives 36.5,
     * which becomes 36.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_select_bank:
                if(datas!=null){
                    mWeelView.setCurrentItem(which);
                    mRelWheel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_confirm:
                // datas.get(which) relies on the label having been changed from its prompt, which
                // in this code happens only in the wheel confirm branch.
                if (checkValue()) {
                    mPresenter.addCard(cardNum,datas.get(which).getBankId());
                }
                break;
            case R.id.btn_wheel_cancel:
                mRelWheel.setVisibility(View.GONE);
                break;
            case R.id.btn_wheel_confirm:
                which=mWeelView.getCurrentItem();
                mTvSelectBank.setText(datas.get(which).getBankName());
                mRelWheel.setVisibility(View.GONE);
                break;
        }
    }

    private void initTitleView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("添加收款方式");
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mTvFinish.setVisibility(View.GONE);
        mTvFinish.setText("编辑");
        mBtnBack = (ImageView) findViewById(R.id.btn_back);

    }

    @Override
    public void succed(List<BankBean> datas) {
        this.datas=datas;
        // Names go in the same order as datas, so a wheel index can be used directly as an index
        // into datas.
        String[] banks=new String[datas.size()];
        for(int i=0;i<datas.size();i++){
            banks[i]=datas.get(i).getBankName();
        }
        mWheelAdapter = new StrericWheelAdapter(banks);
        mWeelView.setAdapter(mWheelAdapter);
    }

    @Override
    public void fail() {
        showToastMessage("获取银行信息失败");
    }

    @Override
    public void addSucessed() {
        setResult(RESULT_OK);
        finish();
    }

    public boolean checkValue(){

        boolean result=false;
        cardNum=mEtCardcode.getText().toString().trim();
        bankName=mTvSelectBank.getText().toString().trim();
        // The label text itself is the check: while it still reads 请选择银行 no bank counts as chosen.
        // cardNum and bankName are stored as a side effect for the save click to use.
        if(bankName.equals("请选择银行")){
            showToastMessage("请选择银行");
        }
        else if(Util.isEmpty(cardNum)){
            showToastMessage("请输入银行卡号");
        }
        else{
            result=true;
        }
        return result;
    }

}
