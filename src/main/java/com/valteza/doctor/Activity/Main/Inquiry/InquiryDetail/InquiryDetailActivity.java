/*
 * Shows one disease's questionnaire. InquiryDetailPresenter loads the questions and calls back
 * into getinqDet, which fills the details list that InquiryDetailAdapter also holds. A tap on an
 * isSys "0" row opens that question in NewInquiryActivity, and the confirm button opens a blank
 * one. Both use the same request code, and a RESULT_OK return reloads the list. A delete runs from
 * the adapter's icon through deleteinquiry and a confirmation dialog to presenter.qusoperate, and
 * a successful delete reloads as well.
 */
package com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.NewInquiryActivity;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊表详情
 */
public class InquiryDetailActivity extends EduActivity implements InquiryDetailView ,InquiryDetailAdapter.DeleteClick{

    private InquiryDetailPresenter presenter;
    private String titlename = "";
    private String diseId = "";
    private ListView listView;
    private InquiryDetailAdapter adapter;
    private List<InquiryDetail> details = new ArrayList<>();
    /**
     * Request code shared by the add and edit launches, so onActivityResult reloads after either
     * one.
     */
    private static final int TO_NEWQUESTION = 1002;
    @Override
    public void init() {
        titlename = getIntent().getStringExtra("titlename");
        diseId = getIntent().getStringExtra("diseId");
        setText(R.id.tv_title,titlename);
        listView = (ListView) findViewById(R.id.listview);
        // The adapter receives the same list object that getinqDet clears and refills in place. It
        // is built before the load request below because getinqDet uses it when the reply arrives.
        adapter = new InquiryDetailAdapter(this,details,diseId,this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows with isSys "0" open the editor; "1" rows and any other value ignore
                // the tap. The clicked InquiryDetail goes along as the serializable "inquiry"
                // extra.
                if ("0".equals(details.get(position).getIsSys())){
                    Intent intent = new Intent(InquiryDetailActivity.this, NewInquiryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("inquiry",details.get(position));
                    intent.putExtra("diseId",diseId);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,TO_NEWQUESTION);
                }
            }
        });
        presenter = new InquiryDetailPresenter(this,this);
        presenter.getInqDet(diseId);
        // The activity itself is registered as the listener, and onClickEvent picks out the
        // confirm button by its id.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.btn_confirm:
                Intent intent = new Intent(this, NewInquiryActivity.class);
                intent.putExtra("diseId",diseId);
                // Unlike the edit path, this launch carries no "inquiry" extra and sets optype
                // "1".
                intent.putExtra("optype","1");
                startActivityForResult(intent,TO_NEWQUESTION);
                break;
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_inquiry_detail);
    }

    @Override
    public void getinqDet(List<InquiryDetail> details) {
        // Rebuilds the list with system questions (isSys "1") first and all others after, each
        // group kept in reply order. Only the last system question gets isshow true, which makes
        // the adapter show its extra view. Example: isSys values 0,1,1,0 come out ordered 1,1,0,0,
        // and the second "1" row is flagged.
        List<InquiryDetail> systemDetails = new ArrayList<>();
        List<InquiryDetail> customDetails = new ArrayList<>();
        // A null or empty reply empties the list, and the adapter is refreshed either way.
        if(!Util.isEmpty(details)){
            for (int i =0; i < details.size(); i++){
                InquiryDetail inquiryDetail = details.get(i);
                if ("1".equals(inquiryDetail.getIsSys())){
                    systemDetails.add(inquiryDetail);
                }else {
                    customDetails.add(inquiryDetail);
                }
            }
            for (int i = 0; i < systemDetails.size(); i++){
                if (i==(systemDetails.size()-1)){
                    systemDetails.get(i).setIsshow(true);
                }
            }
            this.details.clear();
            this.details.addAll(systemDetails);
            this.details.addAll(customDetails);

        }else {
            this.details.clear();
        }
        adapter.setData(this.details);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getinqDetFail() {
        showToastMessage("请求失败");
    }

    @Override
    public void DeleQuestionSucced() {
        // A confirmed delete refetches the whole list rather than removing the row locally.
        presenter.getInqDet(diseId);
    }

    @Override
    public void DeleQuestionFail() {
        showToastMessage("删除失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_NEWQUESTION&&resultCode == RESULT_OK){
            presenter.getInqDet(diseId);
        }
    }

    @Override
    public void deleteinquiry(final String qusId) {
        // The delete request is sent only if the user confirms in the dialog.
        IsDeleteDialog isDeleteDialog = new IsDeleteDialog(this, new IsDeleteDialog.IsDeteltlist() {
            @Override
            public void isdelete() {
                presenter.qusoperate(qusId);
            }
        });
        isDeleteDialog.show();
    }
}
