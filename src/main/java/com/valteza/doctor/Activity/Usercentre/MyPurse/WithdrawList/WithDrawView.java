/*
 * Callbacks WithDrawPresenter uses to deliver a converted withdrawal page, or a request failure,
 * to the screen.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

/**
 * 提现清单
 */
public interface WithDrawView extends IBaseView {
    void getdepositfail();
    void getdepositsucced(List<WithDrawBean> withDrawBeans);
}
