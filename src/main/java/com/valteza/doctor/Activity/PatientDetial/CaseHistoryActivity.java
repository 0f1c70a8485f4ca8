/*
 * Shows one client's case records in a paged pull-to-refresh list, with the client id taken from
 * the launching intent. A pull-down restarts at page 1 and load-more moves to the next page. The
 * presenter's success or failure callback then merges the results into records and adjusts
 * pageIndex. The first page replaces the list and later pages are appended. An empty or failed
 * later page steps pageIndex back so that page is asked for again.
 */
package com.valteza.doctor.Activity.PatientDetial;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.customlistview.OnRefreshListener;
import com.valteza.doctor.Ui.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历列表页
 */
public class CaseHistoryActivity extends EduActivity implements CaseHistoryView {

    private RefreshListView mlvCaseHistory;
    private CaseHistoryAdapter adapter;
    private CaseHistoryPresenter presenter;
    private int pageIndex = 1;
    /**
     * Cleared on page 1 and appended to on later pages; the adapter is built on this list, and
     * notifyDataSetChanged is called after each change.
     */
    private List<CaseHistoryBean> records = new ArrayList<>();

    private String clientId;

    private String status;
    private String isSign;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_casehistory);
        clientId = getIntent().getStringExtra("clientId");
        status = getIntent().getStringExtra("status");
        isSign = getIntent().getStringExtra("isSign");
    }

    @Override
    public void init() {
        initview();
    }

    private void initview() {
        mlvCaseHistory = (RefreshListView) findViewById(R.id.lv_casehostory);
        mlvCaseHistory.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                pageIndex = 1;
                presenter.lunch(pageIndex, clientId);
                mlvCaseHistory.onRefreshFinish();
            }

            @Override
            public void onLoadMoring() {
                pageIndex++;
                presenter.lunch(pageIndex, clientId);
                mlvCaseHistory.onRefreshFinish();
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mlvCaseHistory.setHeadAndFoot(true, true);
        adapter = new CaseHistoryAdapter(this, records);
        mlvCaseHistory.setAdapter(adapter);

        presenter = new CaseHistoryPresenter(this, this);
        // The first load uses pageIndex 1, its value at declaration.
        presenter.lunch(pageIndex, clientId);
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    public void getcasehistorysucced(List<CaseHistoryBean> caseHistorys) {
        if (caseHistorys != null && caseHistorys.size() > 0) {
            if (pageIndex == 1) {
                // A pull-down sets pageIndex to 1, so a fresh first page replaces the old rows
                // instead of stacking on top of them.
                records.clear();
            }
            records.addAll(caseHistorys);
            adapter.notifyDataSetChanged();
        } else if (pageIndex > 1) {
            // A load-more past the last page gives its page back, so a later one asks for it again.
            pageIndex--;
        }

        mlvCaseHistory.onRefreshFinish();
    }

    @Override
    public void getcasehistoryfail() {
        // A failure on a later page undoes the load-more increment. For example, if page 3 fails,
        // pageIndex drops back to 2 and the next load-more asks for 3 again; page 1 is never
        // lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        mlvCaseHistory.onRefreshFinish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
