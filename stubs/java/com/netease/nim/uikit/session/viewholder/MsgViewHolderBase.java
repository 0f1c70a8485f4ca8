/*
 * Small replacement (not the vendor's code) for the NetEase IM UI kit's
 * com.netease.nim.uikit.session.viewholder.MsgViewHolderBase: draws one message of the chat list.
 * A subclass names its layout (getContentResId), finds its views (inflateContentView) and fills them
 * from `message` (bindContentView); the other protected members are the knobs the project's holders
 * override. A received message sits left, a sent one right, a middle item centred.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected View view;
    protected Context context;
    protected IMMessage message;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isShowBubble() {
        return true;
    }

    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean onItemLongClick() {
        return false;
    }

    /** Gives each view the width and height (where it already has layout params). */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                v.setLayoutParams(lp);
            }
        }
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /** Builds the row of one message (called by the chat list). */
    public View getView(Context context, IMMessage message) {
        this.context = context;
        this.message = message;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(isMiddleItem() ? Gravity.CENTER_HORIZONTAL
                : isReceivedMessage() ? Gravity.LEFT : Gravity.RIGHT);
        view = LayoutInflater.from(context).inflate(getContentResId(), row, false);
        row.addView(view);
        inflateContentView();
        bindContentView();
        if (isShowBubble()) {
            int background = isReceivedMessage() ? leftBackground() : rightBackground();
            if (background != 0) {
                view.setBackgroundResource(background);
            }
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClick();
            }
        });
        return row;
    }
}
