/*
 * Lists the user's collection methods and lets them add or delete one. The list arrives from the
 * presenter in getdoctorsucced, which builds a new adapter each time. The title action toggles
 * edit mode, which swaps the add row for the delete button and shows a selection dot on each row.
 * Tapping a dot calls updateData to make that row the single choice, the delete button opens a
 * confirm dialog for it, and delConfirm then delFinish close the dialog, leave edit mode and
 * reload. Returning from the add screen also reloads.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valteza.doctor.Dialog.DeleteConfirmDialog;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

import java.util.List;

public class CollectionMethodsActivity extends EduActivity implements CollectionMethodsView {
    /**
     * Request code used when opening the add screen.
     */
    public static int TO_ADD_CARD = 1001;
    private TextView mTvTitle;
    private TextView mTvFinish;
    private LinearLayout mLayAddCard;//  添加收款方式
    private Button mBtnDelete;// 删除银行卡
    private ListView mlvBank;
    private CollcetionMethodsPresenter presenter;
    private List<BankBean> data;
    private CollectionMethodsAdapter adapter;
     private boolean isEditor=false;
     /**
      * The row currently chosen for deletion; null means none, which makes the delete button show
      * a toast instead of the dialog.
      */
     private BankBean bean=null;
    private DeleteConfirmDialog dialog;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_collection_methods);
    }

    @Override
    public void init() {
        initTitleView();
        initview();
    }



    private void initview() {
        mLayAddCard = (LinearLayout) findViewById(R.id.lay_add_card);
        mLayAddCard.setOnClickListener(this);
        mlvBank = (ListView) findViewById(R.id.lv_bank);
        mBtnDelete = (Button) findViewById(R.id.btn_delete);
        mBtnDelete.setOnClickListener(this);
        presenter = new CollcetionMethodsPresenter(this,this);
        presenter.lunch();
    }

    private void initTitleView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("设置收款方式");
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mTvFinish.setOnClickListener(this);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText("编辑");
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lay_add_card:
                Intent intent = new Intent(this, AddCollectionMethodsActivity.class);
                startActivityForResult(intent, TO_ADD_CARD);
                break;
            case R.id.btn_delete:
                if(bean!=null){
                    dialog=new DeleteConfirmDialog(this,bean);
                    dialog.show();
                }else{
                    showToastMessage("请选择您要删除的银行卡");
                }
                break;
            case R.id.tv_finish:
                // Turning edit mode on or off both clear every row's choice; bean is reset inside
                // the loop, so it is cleared only when data holds at least one row.
                isEditor=!isEditor;
                for(int i=0;data!=null&&i<data.size();i++){
                    data.get(i).setEditor(isEditor);
                    data.get(i).setIsChoice(false);
                    bean=null;
                }
                cancelEditor();
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void getdoctorfail() {


    }

    @Override
    public void getdoctorsucced(List<BankBean> banks) {
        // With no saved methods the edit action is hidden, since there is nothing to select.
        if(banks.size()==0){
            mTvFinish.setVisibility(View.GONE);
        }else{
            mTvFinish.setVisibility(View.VISIBLE);
        }
        data=banks;
        adapter=new CollectionMethodsAdapter(this,data);
        mlvBank.setAdapter(adapter);

    }

    @Override
    public void updateData(int position) {

        // Keeps exactly one row chosen: position 2 in a list of four marks row 2 and unmarks rows
        // 0, 1 and 3.
        for(int i=0;i<data.size();i++) {
            if (position == i) {
                data.get(i).setIsChoice(true);
            } else {
                data.get(i).setIsChoice(false);
            }
        }
        bean=data.get(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void delFinish() {
        showToastMessage("删除收款方式成功");
        dialog.dismiss();
        // Delete is only reachable in edit mode, so flipping here returns to normal mode; the
        // reloaded rows also come back with editing off.
        isEditor=!isEditor;
        cancelEditor();
        presenter.lunch();
    }

    @Override
    public void delConfirm(BankBean bean){
        presenter.delete(bean.getOutlayId());

    }
   public void cancelEditor(){
       if(isEditor){
           mTvFinish.setText("取消");
           mBtnDelete.setVisibility(View.VISIBLE);
           mLayAddCard.setVisibility(View.GONE);
       }else{
           mTvFinish.setText("编辑");
           mBtnDelete.setVisibility(View.GONE);
           mLayAddCard.setVisibility(View.VISIBLE);
       }
   }

    /**
     *  从添加页面返回后，刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for any request and result code, including when the add screen was left without
        // adding a card.
        presenter.lunch();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
