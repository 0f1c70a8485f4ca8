/*
 * Binds each DiagnosisDetailsBean into a row of item_diagnosis_details: the numeric type code
 * becomes a short label, and the content text is shown as is.
 */
package com.valteza.doctor.Activity.Order.DiagnosisDetails;

import android.content.Context;

import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;

import java.util.List;

/*
 * 诊疗建议详情adapter
 */
public class DiagnosisDetailsAdapter extends CommonAdapter<DiagnosisDetailsBean> {

    public DiagnosisDetailsAdapter(Context context, List<DiagnosisDetailsBean> datas) {
        super(context, datas, R.layout.item_diagnosis_details);
        this.context = context;
    }

    @Override
    public void convert(int position, ViewHolder helper, DiagnosisDetailsBean item) {

        // Cleared first so a null, empty or unknown type code leaves the label blank rather than
        // keeping an earlier value.
        helper.setText(R.id.tv_type, "");
        String type = item.getType();
        if (type != null && !"".equals(type)) {
            // Codes "1" to "4" map to observation, visit, medication and other, the same numbering
            // setListData in DiagnosisSuggestActivity assigns from slot index plus one.
            if (type.equals("1")) {
                helper.setText(R.id.tv_type, "观察:");
            }
            if (type.equals("2")) {
                helper.setText(R.id.tv_type, "就诊:");
            }
            if (type.equals("3")) {
                helper.setText(R.id.tv_type, "用药:");
            }
            if (type.equals("4")) {
                helper.setText(R.id.tv_type, "其它:");
            }
        }

        String content = item.getContent();
        // Null or empty content is shown as an empty string.
        if (content != null && !"".equals(content)) {
            helper.setText(R.id.tv_content, content);
        } else {
            helper.setText(R.id.tv_content, "");
        }
    }
}
