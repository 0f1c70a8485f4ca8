/*
 * Chat input action that picks an image from the album (code 4) or takes a photo (code 6), has it
 * cropped, and sends it as a peer-to-peer image message. onClick starts the picker with a helper
 * bound to a fixed temporary file. onActivityResult then drives the steps: a camera or album
 * result goes to cropping, and the crop result triggers sending.
 */
package com.valteza.doctor.WYY;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valteza.doctor.Activity.GlobalParams;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.ABFileUtil;
import com.valteza.doctor.Utils.PhotoHelper;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class SendImageAction extends BaseAction{

    private int code;
    private transient Activity activity;
  
    private String capturePath = null;// 照相路径
    private transient PhotoHelper mPhotoHelper;

    public SendImageAction(int code) {
        // Code 4 gets the album icon and label; every other code gets the camera ones, though
        // onClick acts only for 4 and 6.
        super(code == 4 ? R.drawable.nim_message_plus_photo_selector : R.drawable.nim_message_plus_video_selector, code == 4 ? R.string.picture : R.string.takepicture/*6 对应相机*/);

        this.code = code;
        // Same file for every capture, so each photo overwrites the previous one.
        capturePath = ABFileUtil.getAppTmpPath() + "/TMP.jpg";


    }


    @Override
    public void onClick() {
        activity = getActivity();
        // A new helper is made on each click, and onActivityResult uses it, so results can be
        // handled only after this action has been clicked.
        mPhotoHelper = new PhotoHelper(activity, capturePath);
        if (4 == code)
        	mPhotoHelper.takePictureFromAlbum();
        else if (6 == code)
        	mPhotoHelper.takePhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 super.onActivityResult(requestCode, resultCode, data);
    	 // 1001: camera, 1002: album, 1004: cropped image ready
    	 if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
    		 mPhotoHelper.startPhotoZoom(Uri.fromFile(new File(capturePath)));

         }else if(requestCode == 1002 && resultCode == Activity.RESULT_OK && null != data){
        	 Uri originalUri = data.getData(); // 获得图片的uri
        	 mPhotoHelper.startPhotoZoom(originalUri);
       	  
       	}else if(requestCode == 1004 && resultCode == Activity.RESULT_OK && null != data){
       		  
       		 // 创建文件图片消息
      		 IMMessage message = MessageBuilder.createImageMessage(getAccount(), SessionTypeEnum.P2P, new File(capturePath), null);
      		// The file at capturePath is sent rather than anything taken from data, so the cropped
      		// image has to be in that file when this runs.
      		NIMClient.getService(MsgService.class).sendMessage(message, false);
       		  
        }
	}

}
