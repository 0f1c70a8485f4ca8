package com.valteza.doctor.Activity.Usercentre.MyPurse.ChoicePayWay;

import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.BankBean;
import com.valteza.doctor.MV.IBaseView;

import java.util.List;

/**
 * @包名 com.valteza.doctor.Activity.Usercentre.MyPurse.ChoicePayWay
 * @接口名 PayWayView
 * @描述 选择收款方式
 */
public interface PayWayView extends IBaseView {
    /**
     * 获取银行卡列表
     * */
    void getdoctorsucced(List<BankBean> bankBeans);

    /**
     * 获取银行卡失败
     * */
    void getdoctorfail();

    /**
     * 显示Dialog
     * */
    void showDialog();

    /**
     * 更新数据
     * @param position
     */
    void updateData(int position);

    /**
     * 进行提现
     * @param bankBean
     * @param balance
     */
    void Withdrawals(BankBean bankBean,String balance);

    /**
     * 提现结果
     * @param status
     */
    void outLayInsert(String status);

}
