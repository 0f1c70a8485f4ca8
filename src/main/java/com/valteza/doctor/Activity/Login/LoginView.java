/*
 * Callbacks that LoginPresenter uses to report verification code and login results to the login
 * screen.
 */
package com.valteza.doctor.Activity.Login;

import com.valteza.doctor.MV.IBaseView;

public interface LoginView extends IBaseView {

    //获取验证码
    void getVerificationCode();
    void getVerificationCodeFail();
    //登录
    void loginfail();
    void intentMainActivity();
    void intentDisclaimerActivity();

}
