/*
 * Fetches one page of messages for the logged-in user and reports back through MessageView.
 * getMessageList posts the user id, token, page size and page index. A successful response is
 * mapped into MessageBeans and passed to getmessagesucced, while a server error or a failed
 * request ends in getmessagefail. Each call builds its own handler, so overlapping calls keep
 * separate result lists.
 */
package com.valteza.doctor.Activity.Main.Message;

import android.content.Context;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.Utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class MessagePresenter extends BasePresenter {


    private MessageView view;

    public MessagePresenter(Context context, MessageView view) {
        super(context, view);
        this.view = view;
    }

    public void getMessageList(int pageIndex) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        // The page size is fixed. Paging moves only the index the caller passes.
        params.put("pageSize", 1001);
        params.put("pageIndex", pageIndex);
        BusinessClient.post("https://api.example/messageInfo/dlist.json", params, new MyHttpResponseHandler(view) {

            // maps is replaced by the response's list, and messageBeans collects the converted
            // rows for this one request.
            private List<Map<String, String>> maps = new ArrayList<>();
            private List<MessageBean> messageBeans = new ArrayList<>();

            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    // Each map is one message, and every field goes through Util.toString before
                    // it is stored. An empty messageList gives an empty list, which
                    // MessageActivity treats as being past the last page.
                    maps = response.getListData("messageList");
                    for (Map<String, String> map : maps) {
                        MessageBean messageBean = new MessageBean();
                        messageBean.setMessageId(Util.toString(map.get("messageId")));
                        messageBean.setTitle(Util.toString(map.get("title")));
                        messageBean.setContents(Util.toString(map.get("contents")));
                        messageBean.setWebUrl(Util.toString(map.get("webUrl")));
                        messageBean.setStartTime(Util.toString(map.get("startTime")));
                        messageBeans.add(messageBean);
                    }
                    view.getmessagesucced(messageBeans);
                } else {
                    // A server-side error shows its message and fails the request like a network
                    // error.
                    view.showToastMessage(response.getMsg());
                    view.getmessagefail();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                // After the base handler's own failure handling, the view is told the page failed
                // so it can stop refreshing and give back its page index.
                super.onFailure(statusCode, headers, responseBody, throwable);
                view.getmessagefail();
            }
        });
    }
}
