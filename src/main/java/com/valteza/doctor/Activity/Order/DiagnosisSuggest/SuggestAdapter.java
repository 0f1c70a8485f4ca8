/*
 * Binds each SuggestBean to an item_suggest row, showing its content and a pressed or normal
 * marker chosen from its tag, and forwards row clicks to the hosting context. The context is cast
 * to SuggestListView on click, so the adapter only works inside an activity implementing that
 * interface, such as SuggestListActivity, which re-tags the beans and refreshes.
 */
package com.valteza.doctor.Activity.Order.DiagnosisSuggest;

import android.content.Context;
import android.view.View;

import com.valteza.doctor.Bean.SuggestBean;
import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;

import java.util.List;

public class SuggestAdapter extends CommonAdapter<SuggestBean> {
    private Context context;
    public SuggestAdapter(Context context, List<SuggestBean> datas) {
        super(context, datas, R.layout.item_suggest);
        this.context = context;
    }

    @Override
    public void convert(final int position, ViewHolder helper, SuggestBean item) {
        String content = item.getContent();
        // Null or empty content falls back to a fixed message, so the row is never blank.
        if (content != null && !"".equals(content)) {
            helper.setText(R.id.tv_content, content);
        } else {
            helper.setText(R.id.tv_content, "很抱歉，没有成功获取到建议内容");
        }

        String tag = item.getTag();
        if (tag != null && !"".equals(tag)) {
            if (tag.equals("0")) {    ///0为选中，1的话未选中
                helper.getView(R.id.iv_tag).setBackgroundResource(R.drawable.shape_suggest_press);
            } else {
                helper.getView(R.id.iv_tag).setBackgroundResource(R.drawable.shape_suggest_normal);
            }

        }

        // The position is captured as final, so each listener reports the row it was bound for.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SuggestListView) context).dataChange(position);
            }
        });
    }
}
