/*
 * Callbacks UserInfoPresenter drives: save success or failure, and the loaded profile with its
 * hospital list, or load failure.
 */
package com.valteza.doctor.Activity.Usercentre.Userinfo;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

/**
 * 个人信息
 */
public interface UserInfoView extends IBaseView {
    void savesucced();

    void savefail();

    void getUserInfo(Userinfo userinfo, List<Hospital> hospitals);

    void getUserInfofail();
}
