/*
 * Sends the certification screen's requests: submitting the doctor's details, uploading a
 * certificate image and deleting one. Each method builds its request, sends it and reports back
 * only through the AuthenticationView it was given. On a server reply it passes on the response's
 * status or message; on a network failure it passes a fixed status or text. The submit and delete
 * requests carry the current userId and token from Token, while the upload hands only the context
 * and file path to FileResourceClient. Calls are asynchronous and independent, so results can
 * arrive in any order.
 */
package com.valteza.doctor.Activity.Usercentre.Authentication;

import android.content.Context;

import com.valteza.doctor.Activity.ConstantValue;
import com.valteza.doctor.Bean.ImageInfo;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.FileResourceClient;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.Utils.Util;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 资格认证：提交认证、上传和删除证书图片
 */
public class AuthenticationPresenter extends BasePresenter {
    private AuthenticationView view;
    /**
     * Kept only for the upload call, which needs a Context.
     */
    private Context context;

    public AuthenticationPresenter(Context context, AuthenticationView view) {
        super(context, view);
        this.view = view;
        this.context = context;
    }

    /**
     * 提交认证
     */
    public void lunch(String name, String idNo, String address, String wtId, double longitude, double latitude, String cityId) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("name", name);
        params.put("idNo", idNo);
        // The address argument is sent under the key "hospital".
        params.put("hospital", address);
        params.put("wtId", wtId);
        // Coordinates are turned into text by concatenation, so 121.5 becomes "121.5". A very
        // small value such as 0.00001 would go out in exponent form, "1.0E-5".
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        params.put("cityId", cityId);
        BusinessClient.post(ConstantValue.certUrl, params, new MyHttpResponseHandler(view) {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    // Both outcomes hand the server's status string to the view.
                    view.AuthenticationOk(response.getStatus());
                } else {
                    view.AuthenticationDefeated(response.getStatus());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // On a transport failure the base handler runs first, then the view receives the
                // fixed status "0" instead of a server status.
                view.AuthenticationDefeated("0");
            }
        });
    }

    /**
     * 上传证书图片
     */
    public void updateImageFromUri(String path) {
        FileResourceClient.uploadToAppService(context, new MyHttpResponseHandler(view) {
            @Override
            public void onMyResponse(Response response) {
                if (response.isSucceed()) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setId(Util.toString(response.getString("picId")));
                    imageInfo.setUrl(Util.toString(response.getString("picUrl")));
                    // The id and url come from the response's picId and picUrl, and every image
                    // added here is tagged with type 3.
                    imageInfo.setType(3);
                    view.addImage(imageInfo);
                } else {
                    view.showToastMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                view.showToastMessage("图片上传失败");
            }
        }, path);
    }

    /**
     * 删除证书图片
     */
    public void delectImage(final String id, final int position) {
        RequestParams params = new RequestParams();
        params.put("userId", Token.getUserId());
        params.put("token", Token.getToken());
        params.put("picId", id);
        // The handler echoes id and position back so the view knows which image the result is for.
        // They are declared final so the anonymous handler can capture them.
        BusinessClient.post(ConstantValue.certPicDelUrl, params, new MyHttpResponseHandler(view) {
            @Override
            public void onMyResponse(Response response) {
                if (!response.isSucceed()) {
                    view.showToastMessage(response.getMsg());
                }
                // Called for both successful and error replies, after any error toast, so the view
                // must check the status before removing the image.
                view.DelectImage(response.getStatus(), id, position);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Only a toast is shown here. DelectImage is not invoked, so the view is never
                // told the delete was attempted.
                view.showToastMessage("删除失败");
            }
        });
    }
}
