/*
 * Small replacement (not the vendor's code) for the NetEase IM UI kit's chat screen
 * com.netease.nim.uikit.session.activity.P2PMessageActivity. Extras: "account" (the peer) and
 * "customization" (a SessionCustomization). Views are built in code: a ListView of the session's
 * messages (custom ones drawn by the holder NimUIKit has for their attachment class, the others as
 * text or picture) and one Button per action of the customization (text = its title). Activity
 * results go to the action whose button was pressed last (the real kit routes them to the action
 * that asked). The list reloads when a message of this session arrives or is sent.
 */
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the peer and the actions from the Intent once in onCreate, hands each action this activity
 * and the peer, then registers both observers, which onDestroy removes again. Any received batch
 * or status event for the peer's session triggers refresh, which swaps in a fresh copy of the
 * whole session from MsgService and redraws the list. Rows are built anew on every getView call,
 * ignoring convertView, with a new holder created through its no-argument constructor each time.
 */
public class P2PMessageActivity extends Activity {

    private String account;
    private final List<BaseAction> actions = new ArrayList<BaseAction>();
    private BaseAction current;
    private List<IMMessage> messages = new ArrayList<IMMessage>();
    private BaseAdapter adapter;

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> list) {
            for (IMMessage m : list) {
                if (inSession(m)) {
                    refresh();
                    return;
                }
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage m) {
            if (inSession(m)) {
                refresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra("account");
        SessionCustomization customization =
                (SessionCustomization) getIntent().getSerializableExtra("customization");
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        for (final BaseAction action : actions) {
            action.setContainer(this, account);
            Button button = new Button(this);
            button.setText(getString(action.getTitleId()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    current = action;
                    action.onClick();
                }
            });
            bar.addView(button);
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        refresh();
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean inSession(IMMessage m) {
        return account != null && account.equals(m.getSessionId());
    }

    private void refresh() {
        messages = NIMClient.getService(MsgService.class).getSessionMessages(account);
        adapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMMessage m = messages.get(position);
            Class<? extends MsgViewHolderBase> holder = NimUIKit.getMsgItemViewHolder(m.getAttachment());
            if (holder != null) {
                try {
                    return holder.getDeclaredConstructor().newInstance().getView(P2PMessageActivity.this, m);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (m.getMsgType() == MsgTypeEnum.image && m.getAttachment() instanceof ImageAttachment) {
                ImageView image = new ImageView(P2PMessageActivity.this);
                image.setAdjustViewBounds(true);
                image.setMaxHeight(400);
                image.setImageBitmap(BitmapFactory.decodeFile(((ImageAttachment) m.getAttachment()).getPath()));
                return image;
            }
            TextView text = new TextView(P2PMessageActivity.this);
            text.setText(m.getContent());
            return text;
        }
    }
}
