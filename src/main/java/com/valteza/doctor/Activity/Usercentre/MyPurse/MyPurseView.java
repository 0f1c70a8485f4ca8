/*
 * Callbacks a wallet screen implements: the result of loading the purse, and a withdrawal request
 * with the entered amount.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse;

import com.valteza.doctor.MV.IBaseView;

/**
 * 我的钱包
 */
public interface MyPurseView extends IBaseView {
    void getpursesucced(MyPurse myPurse);

    void getpursefail();

    /**
     * 输入提现金额后进行提现
     */
    void withDrawals(String money);
}
