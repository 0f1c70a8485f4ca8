/*
 * Shows two service switches for the signed-in user and keeps them in step with the server through
 * MyServicePresenter. On start it attaches listeners to both toggles, creates the presenter and
 * asks for the current profile, and the reply sets each toggle on only when its field is "1". A
 * user flip sends the new state under type "2" or "3", and a confirmed change is written back to
 * the same toggle.
 */
package com.valteza.doctor.Activity.Usercentre.MyService;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.valteza.doctor.Activity.Main.Consult;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;

public class MyServiceActiyity extends EduActivity implements MyServiceView {

    private ToggleButton mTogBtn2;
    private ToggleButton mTogBtn3;
    private MyServicePresenter presenter;
    /**
     * Last state sent for each toggle: switchone pairs with mTogBtn2 (type "2"), and switchtwo
     * pairs with mTogBtn3 (type "3").
     */
    private boolean switchone;
    private boolean switchtwo;

    @Override
    public void init() {
        setText(R.id.tv_title, "我的服务");
        mTogBtn2 = (ToggleButton) findViewById(R.id.mTogBtn2);
        mTogBtn3 = (ToggleButton) findViewById(R.id.mTogBtn3);
        mTogBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mTogBtn2.isChecked()) {
                    switchone = true;
                } else {
                    switchone = false;
                }
                // presenter is only assigned further down in init, so this relies on no toggle
                // event firing before that assignment.
                presenter.updatestatus("2", switchone);
            }
        });
        mTogBtn3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mTogBtn3.isChecked()) {
                    switchtwo = true;
                } else {
                    switchtwo = false;
                }
                presenter.updatestatus("3", switchtwo);
            }
        });
         presenter = new MyServicePresenter(this,this);
        presenter.getdoctorInfo();
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_myservice);
    }


    @Override
    public void updatestatesucced(String type, boolean isswitch) {
        if("2".equals(type)){
            mTogBtn2.setChecked(isswitch);
        }
        if("3".equals(type)){
            mTogBtn3.setChecked(isswitch);
        }
    }

    @Override
    public void updatestatefail() {

    }

    @Override
    public void getdoctorsucced(Consult consult) {
        // setChecked fires the listeners above when it changes a toggle's state, so a toggle
        // flipped here also sends its status back through updatestatus.
        if(consult != null){
            if("1".equals(consult.getCallSwitch())){
                mTogBtn2.setChecked(true);
            }else{
                mTogBtn2.setChecked(false);
            }
          if("1".equals(consult.getIsSign())){
              mTogBtn3.setChecked(true);
          }else{
              mTogBtn3.setChecked(false);
          }
        }
    }

    @Override
    public void getdoctorfail() {

    }
}
