/*
 * Lets the user type a keyword and search for patients, showing the results in a pull-to-refresh
 * list. The search button and a pull-down both read the keyword from the text box. They refuse an
 * empty keyword with a toast and otherwise ask the presenter for a page, while load-more asks for
 * the next page using the last stored keyword. The presenter answers through getpatientsucced,
 * which hands the returned list to the adapter.
 */
package com.valteza.doctor.Activity.Patient.PatientSearch;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;

import com.valteza.doctor.Activity.Patient.Patient;
import com.valteza.doctor.Activity.Patient.PatientAdapter;
import com.valteza.doctor.Activity.Patient.PatlentPresenter;
import com.valteza.doctor.Activity.Patient.PatlentView;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.customlistview.OnRefreshListener;
import com.valteza.doctor.Ui.customlistview.RefreshListView;
import com.valteza.doctor.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class PatientSearchActivity extends EduActivity implements PatlentView {

    private EditText mEtSearch;
    private Button mBtSearch;
    private RefreshListView listView;
    /**
     * The adapter is built on this list, but this class never adds to it; results reach the
     * adapter through setData instead.
     */
    private List<Patient> patients = new ArrayList<>();
    private PatientAdapter adapter;
    private PatlentPresenter presenter;
    /**
     * Page number sent with each request: it starts at 1, a pull-down resets it to 1, and each
     * load-more raises it by one.
     */
    private int pageIndex = 1;
    /**
     * Last keyword read from the text box; load-more reuses it without reading the box again, so
     * it stays empty until a search or pull-down has stored one.
     */
    private String name = "";

    @Override
    public void init() {
        setText(R.id.tv_title, "搜索患者");
        mEtSearch = (EditText) findViewById(R.id.ed_search);
        mBtSearch = (Button) findViewById(R.id.btn_search);
        listView = (RefreshListView) findViewById(R.id.listview);
        mBtSearch.setOnClickListener(this);

        adapter = new PatientAdapter(this, patients, "3");
        listView.setAdapter(adapter);
        listView.setHeadAndFoot(false, false);
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                pageIndex = 1;
                name = mEtSearch.getText().toString();
                if(Util.isEmpty(name)){
                    showToastMessage("请填写关键字");
                }else {
                    presenter.getpatient(pageIndex, name, "3");
                }
                // The refresh indicator is closed as soon as getpatient returns, without waiting
                // for the presenter's callback.
                listView.onRefreshFinish();
            }

            @Override
            public void onLoadMoring() {
                pageIndex++;
                presenter.getpatient(pageIndex, name, "3");
                listView.onRefreshFinish();
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The refresh callbacks above read this field when they run, so it has to be assigned
        // before the user can trigger a refresh.
        presenter = new PatlentPresenter(this,this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                name = mEtSearch.getText().toString();
                if(Util.isEmpty(name)){
                    showToastMessage("请填写关键字");
                }else {
                    // Sends the current pageIndex, which is 1 until a pull-down or load-more has
                    // changed it.
                    presenter.getpatient(pageIndex, name, "3");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void getpatientsucced(List<Patient> patients) {
        // The parameter shadows the field of the same name, so the received list goes straight to
        // the adapter and the field is left as it was.
        adapter.setData(patients);
    }

    @Override
    public void getpatientfail() {

    }
}
