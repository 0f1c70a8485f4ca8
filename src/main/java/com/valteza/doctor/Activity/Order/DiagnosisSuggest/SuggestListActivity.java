/*
 * Lists paged advice suggestions for one disease, lets the doctor pick one and returns it to the
 * caller. setContentLayout reads the "disId" extra before init creates the presenter and requests
 * page 1. SuggestListPresenter then calls getDataSucced or getDataFail, which merge pages into the
 * data list behind SuggestAdapter. A row tap calls dataChange to mark the single selection, and
 * the confirm button returns the chosen bean with RESULT_OK.
 */
package com.valteza.doctor.Activity.Order.DiagnosisSuggest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valteza.doctor.Bean.SuggestBean;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.customlistview.OnRefreshListener;
import com.valteza.doctor.Ui.customlistview.RefreshListView;
import com.valteza.doctor.Utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class SuggestListActivity extends EduActivity implements SuggestListView {
    private RefreshListView mLvSuggest;
    private SuggestListPresenter mPresenter;
    private ArrayList<SuggestBean> data = new ArrayList<>();
    private SuggestAdapter adapter = null;
    /**
     * The page number is 1-based and is sent with each request; pull-down resets it to 1 and
     * load-more increments it before requesting.
     */
    private int pageIndex = 1;
    private SuggestBean tagBean = null;
    private Button mBtnConfirm;
    /**
     * This becomes true once a row is tapped; confirm refuses to return until then, and a
     * successful page-1 load resets it.
     */
    private boolean isChoose = false;
    private String disId;

    @Override
    public void init() {
        ((TextView) findViewById(R.id.tv_title)).setText("建议列表");

        mLvSuggest = (RefreshListView) findViewById(R.id.lv_suggest);
        mLvSuggest.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Resetting to 1 makes getDataSucced replace the list instead of appending to it.
                pageIndex = 1;
                mPresenter.getSuggestList("1", pageIndex, disId);
                mLvSuggest.onRefreshFinish();
            }

            @Override
            public void onLoadMoring() {
                // If this request fails, getDataFail steps the index back; for example, when page
                // 3 fails the index returns to 2, so the next load-more asks for page 3 again.
                pageIndex++;
                mPresenter.getSuggestList("1", pageIndex, disId);
                mLvSuggest.onRefreshFinish();
            }

            @Override
            public void onScrollListener(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mLvSuggest.setHeadAndFoot(true, true);

        mPresenter = new SuggestListPresenter(this, this);
        mPresenter.getSuggestList("1", pageIndex, disId);
        mBtnConfirm = (Button) findViewById(R.id.btn_suggest_confirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChoose) {
                    Intent intent = new Intent(SuggestListActivity.this, DiagnosisSuggestActivity.class);
                    // The bean travels back as the "data" extra, so SuggestBean must be
                    // Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("data", tagBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else MyToast.DefaultmakeText(SuggestListActivity.this, "请选择建议", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_suggestlist);
        disId = getIntent().getStringExtra("disId");
    }

    @Override
    public void dataChange(int position) {
        isChoose = true;
        // The tapped position gets tag "0" and every other row gets "1", so one row shows as
        // selected and tagBean holds it.
        for (int i = 0; i < data.size(); i++) {
            if (position == i) {
                data.get(i).setTag("0");
                tagBean = data.get(i);
            } else {
                data.get(i).setTag("1");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFail() {
        // Page 1 is never decremented, so a failed refresh retries page 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        mLvSuggest.onRefreshFinish();
    }

    @Override
    public void getDataSucced(List<SuggestBean> suggestBeans) {
        if (adapter == null) {
            adapter = new SuggestAdapter(this, data);
            mLvSuggest.setAdapter(adapter);
        }
        // A null or empty page leaves the current list untouched.
        if (suggestBeans != null && suggestBeans.size() > 0) {
            if (pageIndex == 1) {
                data.clear();
                isChoose = false;
            }
            data.addAll(suggestBeans);
            adapter.notifyDataSetChanged();
        }
        mLvSuggest.onRefreshFinish();
    }
}
