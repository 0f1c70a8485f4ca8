/*
 * Screen subclass of EduActivity whose layout, setup and click hooks all have empty bodies, so it
 * sets no content view.
 */
package com.valteza.doctor.Activity.Order.OrderDetail;

import android.view.View;

import com.valteza.doctor.MV.EduActivity;

public class OrderDetailActivity extends EduActivity {
    @Override
    public void setContentLayout() {

    }

    @Override
    public void init() {

    }

    @Override
    public void onClickEvent(View view) {

    }

}
