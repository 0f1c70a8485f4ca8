/*
 * Callbacks for delivering the bank list, reporting its load failure and confirming an added card.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods;

import com.valteza.doctor.MV.IBaseView;

import java.util.List;

public interface AddCollectionMethodsView extends IBaseView{
    void  succed(List<BankBean> result);

    void fail();

    void addSucessed();


}
