/*
 * Shows the user's withdrawal records in a pull-to-refresh list, ten per page. The activity keeps
 * the row list and page number. Refresh gestures call WithDrawPresenter.outlaylist, and its
 * callbacks getdepositsucced and getdepositfail add rows or step the page back. The adapter shares
 * the row list, so changes are made in place and then signalled with notifyDataSetChanged.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList;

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
 * 提现清单
 */
public class WithDrawListActivity extends EduActivity implements WithDrawView {
    private ImageView mBtnBack;
    private TextView mTvTitle;
    private RefreshListView mlvMessage;
    private WithDrawAdapter adapter;
    private WithDrawPresenter presenter;
    /**
     * 1-based page last requested; reset to 1 on pull-down, raised by one before each load-more
     * request.
     */
    private int pageIndex = 1;
    private List<WithDrawBean> drawBeans = new ArrayList<>();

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
                pageIndex = 1;
                presenter.outlaylist(pageIndex);
                mlvMessage.onRefreshFinish();
            }

            @Override
            public void onLoadMoring() {
                pageIndex++;
                presenter.outlaylist(pageIndex);
                // The indicator closes as soon as the request is sent, and again when
                // getdepositsucced runs.
                mlvMessage.onRefreshFinish();
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mlvMessage.setHeadAndFoot(true, true);
        adapter = new WithDrawAdapter(this, drawBeans);
        mlvMessage.setAdapter(adapter);
        presenter = new WithDrawPresenter(this, this);
        // Initial page-1 load, made only after the adapter and presenter exist because the
        // callbacks need both.
        presenter.outlaylist(pageIndex);
    }

    private void initTitleView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("提现清单");
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void getdepositfail() {
        // Undoes the load-more increment so the same page is asked for next time: a failure at
        // page 4 leaves 3, and page 1 stays 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void getdepositsucced(List<WithDrawBean> withDrawBeans) {
        if (withDrawBeans != null && withDrawBeans.size() > 0) {
            // A page-1 result replaces all rows, so a pull-down after several pages shows just the
            // new ten; a null or empty result leaves the rows unchanged.
            if (pageIndex == 1) {
                drawBeans.clear();
            }
            drawBeans.addAll(withDrawBeans);
            adapter.notifyDataSetChanged();
        }
        mlvMessage.onRefreshFinish();
    }
}
