/*
 * Callbacks EvaluatePresenter uses to deliver the evaluation list, a list failure or a successful
 * submit to the screen.
 */
package com.valteza.doctor.Activity.Usercentre.Evaluate;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

/**
 * 评价
 */
public interface EvaluateView extends IBaseView {
    void getimpresssucced(List<EvaluateBean> evaluateBeans);

    void getimpressfail();

    void submitsucced();
}
