/*
 * Lists the records returned by DiaeasesLitapal.getAll() under the questionnaire-management title.
 * InquityListAdapter draws each row and opens the detail screen for that disease. onClickEvent
 * does nothing because this screen registers no click views of its own.
 */
package com.valteza.doctor.Activity.Main.Inquiry;

import android.view.View;
import android.widget.ListView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.patient.Bean.DiaeasesLitapal;

import java.util.ArrayList;
import java.util.List;

/**
 *问诊表管理
 */
public class InquiryListActivity extends EduActivity{

    private ListView listView;
    private InquityListAdapter adapter;
    private List<DiaeasesLitapal> inquiryLists = new ArrayList<>();
    @Override
    public void init() {
        // The list is read once from DiaeasesLitapal.getAll() when the screen starts and is
        // not reloaded afterwards.
        setText(R.id.tv_title,"问诊表管理");
        listView = (ListView) findViewById(R.id.listview);
        inquiryLists = DiaeasesLitapal.getAll();
        adapter = new InquityListAdapter(this,inquiryLists);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_inquiry_list);
    }
}
