package com.valteza.doctor.Ui.customlistview;

import android.widget.AbsListView;

/**
 * RefreshListView 的回调
 */
public interface OnRefreshListener {
    /**
     * 下拉刷新
     */
    void onPullDownRefresh();

    /**
     * 上拉加载更多
     */
    void onLoadMoring();

    /**
     * 列表滚动
     */
    void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
