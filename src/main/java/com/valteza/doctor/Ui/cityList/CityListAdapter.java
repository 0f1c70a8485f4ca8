/*
 * Adapter for an alphabetically grouped city list. Each row shows a city name, and a letter header
 * appears only where the sort letters differ from the row above, so the data must already be
 * sorted by letter. getPositionForSection lets an index bar jump to a letter. Tapping a name sets
 * an OK result carrying the CityBean under "hotcity" and closes the hosting screen.
 */
package com.valteza.doctor.Ui.cityList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valteza.doctor.Activity.Usercentre.Authentication.EditCityView;
import com.valteza.doctor.Activity.Usercentre.Authentication.SelectAddressActivity;
import com.valteza.doctor.Activity.Usercentre.Userinfo.UserInfoActivity;
import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;

import java.util.List;

/**
 * 城市列表适配器：每组第一项上方显示首字母；点选城市后以 "hotcity" 返回
 */
public class CityListAdapter extends CommonAdapter<CityBean> {
    /**
     * Chooses the class named in the result intent: UserInfoActivity when true, otherwise
     * SelectAddressActivity.
     */
    private boolean isuserinfo = false;

    public CityListAdapter(Context context, List<CityBean> datas, boolean isuserinfo) {
        super(context, datas, R.layout.item_ui_city_list);
        this.isuserinfo = isuserinfo;
    }

    /**
     * 换成新的数据并刷新
     */
    public void updateListView(List<CityBean> list) {
        setData(list);
    }

    /**
     * 首字母为 section 的第一项的位置，没有时返回 -1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < datas.size(); i++) {
            String letters = datas.get(i).getSortLetters();
            if (letters != null && letters.length() > 0
                    && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void convert(int position, ViewHolder helper, final CityBean item) {
        String letters = item.getSortLetters() == null ? "" : item.getSortLetters();
        // The header is hidden when this row has the same letters as the row above. Position 0
        // always shows it, because previous is null and letters is never null.
        String previous = position == 0 ? null : datas.get(position - 1).getSortLetters();
        TextView catalog = helper.getView(R.id.tv_ui_city_catalog);
        if (letters.equals(previous)) {
            catalog.setVisibility(View.GONE);
        } else {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(letters);
        }
        helper.setText(R.id.tv_ui_city_name, item.getCityName());
        // A new listener is set on each bind, so a recycled row view always reports the item now
        // bound to it.
        helper.getView(R.id.tv_ui_city_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be the hosting Activity and must also implement EditCityView, or
                // the casts below throw ClassCastException.
                Intent intent = new Intent();
                if (isuserinfo) {
                    intent.setClass(context, UserInfoActivity.class);
                } else {
                    intent.setClass(context, SelectAddressActivity.class);
                }
                intent.putExtra("hotcity", item);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((EditCityView) context).finishActivity();
            }
        });
    }
}
