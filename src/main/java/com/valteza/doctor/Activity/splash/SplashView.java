/*
 * Callbacks through which SplashPresenter drives SplashActivity: navigation targets, the update
 * prompt, and the show, done and error states of the data-sync indicator.
 */
package com.valteza.doctor.Activity.splash;

import com.valteza.doctor.Bean.AppVersion;
import com.valteza.doctor.MV.IBaseView;

public interface SplashView extends IBaseView {
    void intentGuideActivity();
    void intentLoginActitity();

    //首页
    void intentMainActivity();

    void tipUpdataDiolag(AppVersion appVersionBean);

    //完善信息Activity
    void intentEditmessageActivity();

    //声明Activity
    void initentDisclaimerActivity();

    void initentAuthenticationActivity();

    void ShowSynchronousData();

    void DissSynchronousData();

    void ErrorSynchronousData();

}
