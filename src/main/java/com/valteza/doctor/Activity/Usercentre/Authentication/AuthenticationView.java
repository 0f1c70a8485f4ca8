package com.valteza.doctor.Activity.Usercentre.Authentication;

import com.valteza.doctor.Bean.ImageInfo;
import com.valteza.doctor.MV.IBaseView;

/**
 * 资格认证
 */
public interface AuthenticationView extends IBaseView {
    /**
     * 提交成功
     */
    void AuthenticationOk(String status);

    /**
     * 提交失败
     */
    void AuthenticationDefeated(String status);

    /**
     * 删除证书图片的结果
     */
    void DelectImage(String status, String imageId, int position);

    /**
     * 上传成功的证书图片
     */
    void addImage(ImageInfo imageInfo);
}
