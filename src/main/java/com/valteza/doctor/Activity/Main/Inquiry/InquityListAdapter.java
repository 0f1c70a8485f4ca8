/*
 * Binds each DiaeasesLitapal to a row showing its name with the questionnaire suffix, and makes
 * the row open InquiryDetailActivity. The extras it sends, "diseId" and "titlename", are the exact
 * keys InquiryDetailActivity.init reads, so renaming either side breaks the hand-off.
 */
package com.valteza.doctor.Activity.Main.Inquiry;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail.InquiryDetailActivity;
import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;
import com.valteza.patient.Bean.DiaeasesLitapal;

import java.util.List;

public class InquityListAdapter extends CommonAdapter<DiaeasesLitapal> {

    private TextView mTvdisname;
    private Context context;
    public InquityListAdapter(Context context, List<DiaeasesLitapal> datas) {
        super(context, datas, R.layout.item_inquiry_list);
        this.context = context;
    }

    @Override
    public void convert(int position, ViewHolder helper, final DiaeasesLitapal item) {
        mTvdisname = helper.getView(R.id.tv_diseasesname);
        mTvdisname.setText(item.getName()+"问诊表");
        // Only the ll_dis view inside the row gets the listener, so taps elsewhere in the row do
        // nothing here.
        helper.getView(R.id.ll_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InquiryDetailActivity.class);
                intent.putExtra("diseId",item.getDisId());
                // The title is built the same way as the row text, so the detail screen's header
                // matches the tapped row.
                intent.putExtra("titlename",item.getName()+"问诊表");
                context.startActivity(intent);
            }
        });
    }
}
