/*
 * Callbacks ComeInPresenter uses to hand a converted income page, or a failed request, back to the
 * screen.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.InComeList;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

/**
 * 收入清单view 接口
 */
public interface ComeInView extends IBaseView {
    void getincomefail();
    void getincomesucced(List<ComeInBean> comeInBeans);
}
