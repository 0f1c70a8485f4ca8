package com.valteza.doctor.Ui;

/**
 * Wheel cheels adapter 滚轮适配器
 */
public interface WheelAdapter {
    /**
     * Gets items count 获取项计数
     * @return the count of wheel items 返回滚轮项的数量
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index. 通过索引获取滚轮项
     * @param index the item index 指数项
     * @return the wheel item text 返回滚轮项文本
     */
    public String getItem(int index);
    
    /**
     * Gets maximum item length.
     * @return the maximum item length 返回最大项长度
     */
    public int getMaximumLength(); 
}
