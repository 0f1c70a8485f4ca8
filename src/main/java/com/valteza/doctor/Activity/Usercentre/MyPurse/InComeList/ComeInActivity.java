/*
 * Shows the signed-in user's income records in a pull-to-refresh list, ten per page. The activity
 * owns the row list and the current page number. Its refresh listener asks ComeInPresenter for a
 * page, and the presenter calls back getincomesucced or getincomefail, which add rows or step the
 * page number back. The adapter is built on the same list object, so rows are changed in place and
 * then announced with notifyDataSetChanged.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.InComeList;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.customlistview.OnRefreshListener;
import com.valteza.doctor.Ui.customlistview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入清单
 */
public class ComeInActivity extends EduActivity implements ComeInView {
    private ImageView mBtnBack;
    private TextView mTvTitle;
    private RefreshListView mlvMessage;
    private ComeInAdapter adapter;
    private ComeInPresenter presenter;
    /**
     * 1-based page last requested; pull-down resets it to 1 and load-more raises it before the
     * request goes out.
     */
    private int pageIndex = 1;
    private List<ComeInBean> comeInBeans = new ArrayList<>();
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message);
    }

    @Override
    public void init() {
        initTitleView();
        initview();
    }
    private void initview() {
        mlvMessage = (RefreshListView) findViewById(R.id.lv_message);
        mlvMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                pageIndex=1;
                presenter.lunch(pageIndex);
                // The refresh indicator is closed right after sending, before any reply, and
                // closed again in getincomesucced when data arrives.
                mlvMessage.onRefreshFinish();
            }
            @Override
            public void onLoadMoring() {
                pageIndex++;
                presenter.lunch(pageIndex);
                mlvMessage.onRefreshFinish();
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mlvMessage.setHeadAndFoot(true,true);
        adapter = new ComeInAdapter(this, comeInBeans);
        mlvMessage.setAdapter(adapter);
        presenter = new ComeInPresenter(this,this);
        // Loads page 1 once the adapter and presenter both exist, since the callbacks use both.
        presenter.lunch(pageIndex);
    }
    private void initTitleView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("收入清单");
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
    }

    @Override
    public void onClickEvent(View v) {

    }
    @Override
    public void getincomefail() {
        // Steps back after a failed load-more so the next one asks for the same page again:
        // failing on page 3 leaves 2, and the next load-more requests 3 again; page 1 is never
        // lowered.
        if(pageIndex>1){
            pageIndex--;
        }
    }
    @Override
    public void getincomesucced(List<ComeInBean> comeInBeans) {
        if(comeInBeans!=null&&comeInBeans.size()>0){
            // Page 1 replaces the rows instead of extending them, so a pull-down after three pages
            // shows only the fresh ten; a null or empty result skips this block and leaves the
            // current rows as they are.
            if(pageIndex==1){
                this.comeInBeans.clear();
            }
            this.comeInBeans.addAll(comeInBeans);
            adapter.notifyDataSetChanged();
        }
        mlvMessage.onRefreshFinish();
    }
}
