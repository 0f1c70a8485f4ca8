/*
 * ListView with a text header that the user pulls down to ask for a refresh, and a text footer
 * shown when the list is scrolled to its end to ask for more data. Both are hidden by negative top
 * padding rather than removed. Pulling moves the header through three states: pull, release and
 * refreshing. The caller ends a refresh or a load by calling onRefreshFinish, which hides both
 * again. Both features stay off until setHeadAndFoot enables them, and scroll events are passed on
 * to the OnRefreshListener.
 */
package com.valteza.doctor.Ui.customlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的 ListView
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final int PULL_DOWN = 0;     // 下拉刷新
    private static final int RELEASE = 1;       // 松开刷新
    private static final int REFRESHING = 2;    // 正在刷新

    private TextView headerView;
    private TextView footerView;
    private int headerHeight;
    private int footerHeight;
    /**
     * Padding in pixels, 15 density-independent units, above and below the header and footer text.
     */
    private int pad;

    private boolean headEnabled = false;
    private boolean footEnabled = false;
    private int state = PULL_DOWN;
    private boolean isLoadingMore = false;
    /**
     * Y where the touch started. -1 means unknown, for example when ACTION_DOWN was not seen, and
     * the first move then takes its place.
     */
    private float downY = -1;

    private OnRefreshListener listener;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        pad = (int) (15 * context.getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText("下拉刷新");
        headerView.setPadding(0, pad, 0, pad);
        // measure(0, 0) is an UNSPECIFIED measure, giving the natural height: the text plus 2 ×
        // pad. A top padding of pad - headerHeight then makes the total height zero.
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        setHeaderTop(-headerHeight);
        // Added as not selectable, so the header does not act as a list item.
        addHeaderView(headerView, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("正在加载...");
        footerView.setPadding(0, pad, 0, pad);
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        setFooterShown(false);
        addFooterView(footerView, null, false);

        setOnScrollListener(this);
    }

    /**
     * 是否开启下拉刷新、加载更多
     */
    public void setHeadAndFoot(boolean head, boolean foot) {
        headEnabled = head;
        footEnabled = foot;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新或加载完成：收起头部和底部
     */
    public void onRefreshFinish() {
        state = PULL_DOWN;
        headerView.setText("下拉刷新");
        setHeaderTop(-headerHeight);
        isLoadingMore = false;
        setFooterShown(false);
    }

    /**
     * 头部上边距：-headerHeight 时完全收起，0 时完全显示
     */
    private void setHeaderTop(int top) {
        headerView.setPadding(0, pad + top, 0, pad);
    }

    private void setFooterShown(boolean shown) {
        // The hidden footer's top padding of pad - footerHeight cancels its full height, as for
        // the header.
        footerView.setPadding(0, shown ? pad : pad - footerHeight, 0, pad);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pulls are ignored while a refresh runs; the list then scrolls normally.
        if (headEnabled && state != REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downY == -1) {
                        downY = ev.getY();
                    }
                    // Half the finger distance, so the header moves at half speed. A 240 px drag
                    // with an 80 px header gives top = 120 - 80 = 40, past 0, so the state becomes
                    // RELEASE.
                    int diff = (int) ((ev.getY() - downY) / 2);
                    // Only a downward drag with the first row at the top moves the header;
                    // otherwise the event goes to normal list scrolling.
                    if (diff > 0 && getFirstVisiblePosition() == 0) {
                        int top = diff - headerHeight;
                        setHeaderTop(top);
                        if (top >= 0 && state == PULL_DOWN) {
                            state = RELEASE;
                            headerView.setText("松开刷新");
                        } else if (top < 0 && state == RELEASE) {
                            state = PULL_DOWN;
                            headerView.setText("下拉刷新");
                        }
                        // Consumes the move so the list itself does not scroll while the header is
                        // pulled.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    if (state == RELEASE) {
                        state = REFRESHING;
                        headerView.setText("正在刷新...");
                        // Top 0 shows the whole header while refreshing.
                        setHeaderTop(0);
                        if (listener != null) {
                            listener.onPullDownRefresh();
                        }
                    } else if (state == PULL_DOWN) {
                        // A pull that never passed the threshold springs back fully hidden.
                        setHeaderTop(-headerHeight);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once per load, because isLoadingMore blocks repeats until onRefreshFinish.
        // getCount() includes the header and footer, so the footer row itself must be the last
        // visible position.
        if (footEnabled && !isLoadingMore
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && getLastVisiblePosition() == getCount() - 1) {
            isLoadingMore = true;
            setFooterShown(true);
            // Scrolls to the newly shown footer so its loading text is visible.
            setSelection(getCount() - 1);
            if (listener != null) {
                listener.onLoadMoring();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every scroll callback is forwarded unchanged.
        if (listener != null) {
            listener.onScrollListener(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
