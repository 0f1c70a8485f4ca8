/*
 * Confirms logout: on confirm it posts the user id and token to the logout endpoint, calls the
 * Outlogin callback and closes, while cancel just closes. The caller supplies the Outlogin that
 * runs once the request has been sent.
 */
package com.valteza.doctor.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Dialog.adapter.BaseDialog;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.R;
import com.loopj.android.http.RequestParams;

/**
 * 退出登录确认
 */
public class LoginOutDialog extends BaseDialog {

    private TextView mTvConfirm;
    private TextView mTvCancel;

    private Context context;
    private Outlogin outlogin;
    public LoginOutDialog(Context context,Outlogin outlogin) {
        super(context);

        this.context = context;
        this.outlogin=outlogin;
        setContentView(R.layout.dialog_loginout);

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                RequestParams params = new RequestParams();
                params.put("userId", Token.getUserId());
                params.put("token", Token.getToken());
                // The response handler is empty, so the server's answer is ignored and does not
                // gate the local logout below.
                BusinessClient.post("https://api.example/logout.json", params, new MyHttpResponseHandler() {
                    @Override
                    public void onMyResponse(Response response) {

                    }
                });
                // Runs right after post returns, without waiting for onMyResponse, so it fires
                // whatever the request's outcome.
                outlogin.outlogin();
                dismiss();
                break;
            default:
                break;
        }

        super.onClick(v);
    }

    /**
     * Callback the caller passes in to be told that the user confirmed logout.
     */
    public interface Outlogin{
        void outlogin();
    }
}
