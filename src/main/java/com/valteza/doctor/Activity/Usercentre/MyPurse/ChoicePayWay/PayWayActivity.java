/*
 * Lets the user pick one bank card as the withdrawal destination and submit the withdrawal. init
 * loads the card list through the presenter into PayWayAdapter, and a row tap calls updateData to
 * mark that card as the only chosen one. Confirm opens a ChoiceConfirmDialog with the card and the
 * balance from the launching intent. Withdrawals sends them to the presenter, and the returned
 * status picks a success or failure screen, after which this activity closes.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.ChoicePayWay;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.BankBean;
import com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList.WithdrawalsFailActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList.WithdrawalsSuccedActivity;
import com.valteza.doctor.Dialog.ChoiceConfirmDialog;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

import java.util.List;

/**
 * @包名 com.valteza.doctor.Activity.Usercentre.MyPurse.ChoicePayWay
 * @描述：选择收款方式
 */
public class PayWayActivity extends EduActivity implements PayWayView {

    private Button mBtnConfirm;
    private TextView mTvTitle;
    private ListView mlvBank;
    private PayWayAdapter adapter;
    private List<BankBean> data;
    private BankBean bean=null;//当前选择银行
    private String balance = "";
    private PayWayPresenter presenter;
    /**
     * Request codes for the two result screens; onActivityResult treats both alike.
     */
    public static final int FAIL=10001;
    public static final int SUCCESS=10002;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_payway);
    }

    @Override
    public void init() {
        initTitleView();
        initview();
    }

    private void initview(){
        balance = getIntent().getStringExtra("balance");
        mlvBank = (ListView) findViewById(R.id.lv_bank);
        mBtnConfirm = (Button)findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);
        presenter=new PayWayPresenter(this,this);
        presenter.lunch();
    }
    private void initTitleView(){
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mTvTitle.setText("选择收款方式");
    }
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // A chosen card and a non-empty balance are both required; missing either one
                // shows the same choose-a-method prompt.
                if(bean!=null&&!Util.isEmpty(balance)){
                    ChoiceConfirmDialog dialog = new ChoiceConfirmDialog(PayWayActivity.this, bean, balance);
                    dialog.show();
                }else {
                    showToastMessage("请选择支付方式");
                }
                break;
        }
    }

    @Override
    public void getdoctorsucced(List<BankBean> bankBeans) {
        data = bankBeans;
        adapter=new PayWayAdapter(this,data);
        mlvBank.setAdapter(adapter);
    }

    @Override
    public void getdoctorfail() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void updateData(int position) {
        // Before the list loads, data is null and taps are ignored. Example: with three cards and
        // position 1, items 0 and 2 get isChoice false and item 1 gets true. The adapter shares
        // this list, so notifyDataSetChanged redraws the new marks.
        if(data!=null){
            for(int i=0;i<data.size();i++){
                if(position==i){
                    data.get(i).setIsChoice(true);
                }else{
                    data.get(i).setIsChoice(false);
                }
            }
            bean=data.get(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void Withdrawals(BankBean bankBean, String balance) {
        // If either value is missing, no request is sent and nothing is shown.
        if(bankBean!=null&&!Util.isEmpty(balance)){
            presenter.outlayInsert(bankBean.getOutlayId(),balance);
        }
    }

    @Override
    public void outLayInsert(String status) {
        // Only the exact status "1" counts as success; any other string opens the failure screen.
        if(status.equals("1")){
            Intent intent = new Intent(PayWayActivity.this,WithdrawalsSuccedActivity.class);
            intent.putExtra("balance",balance);
            intent.putExtra("from","0");
            startActivityForResult(intent,SUCCESS);
        }else{
           Intent intent = new Intent(PayWayActivity.this,WithdrawalsFailActivity.class);
            intent.putExtra("from","0");
            startActivityForResult(intent,FAIL);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from either screen, whatever its code, closes this picker.
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
