/*
 * Callbacks for the collection list screen: loaded list, load or delete failure, row choice,
 * finished delete and confirmed delete.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

public interface CollectionMethodsView extends IBaseView {
    void  getdoctorsucced(List<BankBean> bean);

    void  getdoctorfail();

    void updateData(int position);

    void  delFinish();

    void delConfirm(BankBean bean);
}
