/*
 * Binds each MessageBean to a row showing its contents and start time, plus a button that opens
 * MessageDetailActivity on that message's web address. The list passed in is the caller's own, so
 * appending to it and calling notifyDataSetChanged adds rows.
 */
package com.valteza.doctor.Activity.Main.Message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean> {

    /**
     * Reassigned on every convert call for the row being bound, so these fields keep no per-row
     * state.
     */
    private TextView mTvContent;
    private TextView mTvMessageTime;
    private ImageView mTvLookDetail;
    private List<MessageBean> datas;

    public MessageAdapter(Context context, List<MessageBean> datas) {
        super(context, datas, R.layout.item_message);
        // The detail button calls startActivity on this context.
        this.context = context;
        this.datas = datas;
    }

    @Override
    public void convert(int position, ViewHolder helper, final MessageBean item) {
        mTvContent = helper.getView(R.id.tv_content);
        mTvContent.setText(item.getContents());
        mTvMessageTime = helper.getView(R.id.tv_message_time);
        mTvMessageTime.setText(item.getStartTime());
        mTvLookDetail = helper.getView(R.id.tv_look_detail);
        mTvLookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                // MessageDetailActivity reads this same "webUrl" key.
                intent.putExtra("webUrl", item.getWebUrl());
                context.startActivity(intent);
            }
        });
    }
}
