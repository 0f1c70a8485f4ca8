/*
 * Adds a callback for a finished submission to the image-upload view contract.
 */
package com.valteza.doctor.Bean;

public interface IHandleUpload extends IUploadResource {
    void onSubmitOver();

}
