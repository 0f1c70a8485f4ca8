/*
 * Minimal screen on EduActivity: setContentLayout inflates the ss layout, while init and click
 * handling do nothing.
 */
package com.valteza.doctor.Activity;

import android.view.View;

import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

public class ss extends EduActivity {

    @Override
    public void init() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.ss);
    }

    @Override
    public void onClickEvent(View v) {

    }
}
