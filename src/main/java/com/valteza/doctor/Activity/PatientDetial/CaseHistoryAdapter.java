/*
 * Binds each case record to an item_case row, filling in the hospital, date, doctor and
 * description text. It also wires the row's detail image to open CaseHistoryDetialActivity,
 * passing the record's recId and type as intent extras. The detail screen reads those extras to
 * load the record and decide which sections to show.
 */
package com.valteza.doctor.Activity.PatientDetial;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;

import java.util.List;

public class CaseHistoryAdapter extends CommonAdapter<CaseHistoryBean> {
    /**
     * These widget fields are overwritten on every convert call, so they only ever hold the views
     * of the row bound most recently.
     */
    private TextView mTvHospital;
    private TextView mTvDate;
    private TextView mTvDoctorname;
    private TextView mTvJibing;
    private ImageView mImgLookDetail;
    private List<CaseHistoryBean> datas;

    public CaseHistoryAdapter(Context context, List<CaseHistoryBean> datas) {
        super(context, datas, R.layout.item_case);
        this.context = context;
        this.datas = datas;
    }

    @Override
    public void convert(int position, ViewHolder helper, final CaseHistoryBean item) {
        mTvHospital = helper.getView(R.id.tv_hospital);
        mTvHospital.setText(item.getHosName());
        mTvDate = helper.getView(R.id.tv_date);
        mTvDate.setText(item.getClinicDate());
        mTvDoctorname = helper.getView(R.id.tv_doctorname);
        mTvDoctorname.setText(item.getDctName());
        mTvJibing=helper.getView(R.id.tv_jibing);
        mTvJibing.setText(item.getDescr());
        mImgLookDetail= helper.getView(R.id.img_look_detail);
        // The listener captures this row's final item, so each row opens its own record.
        mImgLookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, CaseHistoryDetialActivity.class);
                intent.putExtra("recId",item.getRecId());
                intent.putExtra("type",item.getType());
                context.startActivity(intent);
            }
        });
    }
}
