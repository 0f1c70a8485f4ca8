package com.valteza.doctor.Activity.Main.Message;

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

public class MessageActivity extends EduActivity implements MessageView {

    private ImageView mBtnBack;
    private TextView mTvTitle;
    private RefreshListView mlvMessage;
    private MessageAdapter adapter;
    /**
     * Page numbers are 1-based. Pull-down resets this to 1 and load-more adds one before
     * requesting, and takes it back when the page fails or is empty.
     */
    private int pageIndex = 1;
    private MessagePresenter presenter;
    private List<MessageBean> messageData = new ArrayList<>();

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
                presenter.getMessageList(pageIndex);
                mlvMessage.onRefreshFinish();
            }

            @Override
            public void onLoadMoring() {
                pageIndex++;
                presenter.getMessageList(pageIndex);
                mlvMessage.onRefreshFinish();
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mlvMessage.setHeadAndFoot(true, true);
        adapter = new MessageAdapter(this, messageData);
        mlvMessage.setAdapter(adapter);
        // The first request is made here. The refresh listener only reaches the presenter after a
        // user gesture.
        presenter = new MessagePresenter(this, this);
        presenter.getMessageList(pageIndex);
    }

    private void initTitleView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("消息");
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void getmessagefail() {
        // A failed load-more gives its page back, so the next one asks for that page again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        mlvMessage.onRefreshFinish();
    }

    @Override
    public void getmessagesucced(List<MessageBean> messageBeans) {
        // A null or empty page changes nothing on screen. A load-more past the last page gives its
        // page back, so a later one asks for that page again.
        if (messageBeans != null && messageBeans.size() > 0) {
            // Page 1 replaces the whole list and later pages append. A pull-down that returns rows
            // therefore drops older ones.
            if (pageIndex == 1) {
                messageData.clear();
            }
            messageData.addAll(messageBeans);
            adapter.notifyDataSetChanged();
        } else if (pageIndex > 1) {
            pageIndex--;
        }
        // The refresh indicator is finished whether or not any rows arrived.
        mlvMessage.onRefreshFinish();
    }
}
