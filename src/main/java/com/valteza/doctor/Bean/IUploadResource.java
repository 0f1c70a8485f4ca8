/*
 * View contract for image-upload screens: it supplies the current image keys, receives upload
 * progress and accepts newly added images.
 */
package com.valteza.doctor.Bean;

import com.valteza.doctor.MV.IBaseView;

public interface IUploadResource extends IBaseView {
    String getImageKeys();
    @Override
    void onProgress(int max, int progress);
    void addImage(ImageInfo imageInfo);


}
