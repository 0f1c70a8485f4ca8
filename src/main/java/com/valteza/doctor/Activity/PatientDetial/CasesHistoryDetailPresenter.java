/*
 * Loads one medical record's detail for a record id and turns the response into a detail bean plus
 * lists of questions, advices and images, which reach the view in a single getcasesdetail call. A
 * server reply marked unsuccessful shows its message as a toast and then reports failure. An HTTP
 * failure runs the base handler and then reports failure. The lists live on an anonymous handler
 * created for each request, so repeated requests never share or accumulate items.
 */
package com.valteza.doctor.Activity.PatientDetial;

import android.content.Context;

import com.valteza.doctor.Bean.ImageInfo;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.BasePresenter;
import com.valteza.doctor.MV.BusinessClient;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.Utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class CasesHistoryDetailPresenter extends BasePresenter {
    /**
     * Held as the concrete view type so the callbacks can reach getcasesdetail and
     * getcasesdetailfail.
     */
    private CasesHistoryDetailView view;

    public CasesHistoryDetailPresenter(Context context,
                                CasesHistoryDetailView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * Returns at once, and the outcome arrives later through the view callbacks. The session's
     * user id and token are sent alongside recId.
     */
    public void lunch( String recId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", Token.getUserId());
        requestParams.put("token", Token.getToken());
        requestParams.put("recId", recId);
        requestParams.put("qryType", "1");
        BusinessClient.post("https://app2.clinic-api.example/medicaldetail.json", requestParams,
                new MyHttpResponseHandler() {
                    // Per-request buffers: the two map lists are replaced by the parsed rows, and
                    // the three bean lists start empty and are filled below.
                    List<Map<String, String>> advicesmaps = new ArrayList<Map<String, String>>();
                    List<Map<String, String>> quslistsmaps = new ArrayList<Map<String, String>>();
                    List<ImageInfo> images = new ArrayList<ImageInfo>();
                    List<QuslistBean> quslists = new ArrayList<QuslistBean>();
                    List<AdviceBean> advices = new ArrayList<AdviceBean>();

                    @Override
                    public void onMyResponse(Response response) {
                        if (response.isSucceed()) {
                            CasesHistoryDetailBean casesDetail = new CasesHistoryDetailBean();
                            casesDetail.setRecId(Util.toString(response.getString("recId")));
                            casesDetail.setHosName(Util.toString(response.getString("hosName")));
                            casesDetail.setClinicDate(Util.toString(response.getString("clinicDate")));
                            casesDetail.setDctName(Util.toString(response.getString("dctName")));
                            casesDetail.setDescr(Util.toString(response.getString("descr")));
                            casesDetail.setResult(Util.toString(response.getString("result")));
                            casesDetail.setHosId(Util.toString(response.getString("hosId")));
                            Object[] objects = response.getArgs("piclist");
                            // Each picture URL becomes an ImageInfo with type 3, and with an id
                            // and key of 100 plus its index. Since 100+i is added before the
                            // string is appended, the third picture (i = 2) gets "102", not
                            // "1002".
                            for (int i = 0; i < objects.length; i++) {
                                ImageInfo imageInfo=new ImageInfo();
                                imageInfo.setId(100+i+"");
                                imageInfo.setType(3);
                                imageInfo.setKey(100+i+"");
                                imageInfo.setUrl(Util.toString(objects[i]));
                                images.add(imageInfo);
                            }
                            // Each question row is copied field by field through Util.toString,
                            // keeping server order.
                            quslistsmaps = response.getListData("quslist");
                            Iterator<Map<String, String>> q = quslistsmaps
                                    .iterator();
                            while (q.hasNext()) {
                                Map<String, String> qus = q.next();
                                QuslistBean quslist = new QuslistBean();
                                quslist.setContent(Util.toString(qus.get("content")));
                                quslist.setAnswer(Util.toString(qus.get("answer")));
                                quslist.setQusId(Util.toString(qus.get("qusId")));
                                quslist.setType(Util.toString(qus.get("type")));
                                quslists.add(quslist);
                            }
                            // Advice rows get the same treatment, keeping only type and content.
                            advicesmaps = response.getListData("advices");
                            Iterator<Map<String, String>> a = advicesmaps
                                    .iterator();
                            while (a.hasNext()) {
                                Map<String, String> adviceMap = a.next();
                                AdviceBean advice = new AdviceBean();
                                advice.setType(Util.toString(adviceMap.get("type")));
                                advice.setContent(Util.toString(adviceMap.get("content")));
                                advices.add(advice);
                            }
                            // When the parsed arrays and lists are empty, the view still gets the
                            // detail bean with empty lists.
                            view.getcasesdetail(casesDetail, quslists,
                                    advices, images);
                        } else {
                            // Shows the server's message first, then signals failure so the view
                            // can stop waiting.
                            view.showToastMessage(response.getMsg());
                            view.getcasesdetailfail();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Base handling runs first, then the view learns of the failure, and no
                        // detail callback follows.
                        super.onFailure(statusCode, headers, responseBody,
                                error);
                        view.getcasesdetailfail();
                    }
                });
    }
}
