/*
 * Renders an RTS consultation card in the chat list and launches follow-up screens from it.
 * bindContentView reads the GuessAttachment of the bound message and caches its fields in the
 * holder. It also saves six of them to shared preferences and fills the views. onClick later reads
 * those cached fields to build its intents, so a click acts on the message bound most recently.
 * inflateContentView must run before bindContentView, which uses the loader and views it creates.
 */
package com.valteza.doctor.WYY;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteza.doctor.Activity.GlobalParams;
import com.valteza.doctor.Activity.Order.DiagnosisSuggest.DiagnosisSuggestActivity;
import com.valteza.doctor.Activity.Order.Inquiry.InquiryDetailsActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.doctor.Utils.UserHeadImage;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class MsgViewHolderGuess extends MsgViewHolderBase implements View.OnClickListener{
	/**
	 * Copied from the attachment on every bind and read by onClick; when the holder is reused, the
	 * next bind replaces them.
	 */
	private String patientName;
	private String age;
	private String illName;
	private String recId;
	private String sex;
	private String disId;
	private String patientHeadPic;
	
	 private TextView tv_gusa_name,tv_gusa_age,tv_guse_disname,tv_guess_medical_click;
	 private RelativeLayout ll_medical;
	 private Button btn_confirm;
	 private UserHeadImage img_userimg;
	 private LoaderImage loaderImage;


	/**
	 * Layout inflated for the card; the ids looked up below must exist in it.
	 */
	@Override
    protected int getContentResId() {
        return R.layout.item_gusa_medical;
    }

    @Override
    protected void inflateContentView() {
    	loaderImage=new LoaderImage(GlobalParams.getContext());
        img_userimg = (UserHeadImage) view.findViewById(R.id.img_userimg);
        tv_gusa_name=(TextView) view.findViewById(R.id.tv_gusa_name);
       	tv_gusa_age=(TextView) view.findViewById(R.id.tv_gusa_age);
       	tv_guse_disname=(TextView) view.findViewById(R.id.tv_guse_disname);
        ll_medical=(RelativeLayout) view.findViewById(R.id.ll_medical);
        ll_medical.setOnClickListener(this);
        btn_confirm=(Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
    }

    
    /**
     * Ignores the width, height and views passed in and always makes the card full width and as
     * tall as its content.
     */
    @Override
    protected void setLayoutParams(int width, int height, View... views) {
        View ll_medical = view.findViewById(R.id.ll_medical);
        super.setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, ll_medical);

    }
    
    @Override
    protected void bindContentView() {
    	// Throws ClassCastException if a message with another attachment type is bound to this
    	// holder.
    	GuessAttachment attachment = (GuessAttachment) message.getAttachment();
        disId = attachment.getDisId();
        recId = attachment.getRecId();
        patientName = attachment.getPatientName();
        age = attachment.getAge();
        illName = attachment.getIllName();
        sex = attachment.getSex();
        patientHeadPic = attachment.getPatientHeadPic();
        
        // These keys are shared, not per message: each bind overwrites them, so they hold the
        // values of the card bound last.
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuessdsiID", disId);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuessRecId", recId);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuesspatientName", patientName);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "Guessage", age);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuessillName", illName);
        SharedPreferencesUtils.setParam(Token.getMcontext(), "GuesspatientHeadPic", patientHeadPic);

        
        // The default drawable is shown while loading and kept on failure; on success nothing is
        // done here, and the image is left to the loader.
        loaderImage.load(img_userimg, attachment.getPatientHeadPic(), new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View loadingView) {
				img_userimg.setImageResource(R.drawable.img_doctordefault);

			}

			@Override
			public void onLoadingFailed(String imageUri, View loadingView,
					FailReason failReason) {
				img_userimg.setImageResource(R.drawable.img_doctordefault);
			}

			@Override
			public void onLoadingComplete(String imageUri, View loadingView,
					Bitmap loadedImage) {
			}

			@Override
			public void onLoadingCancelled(String imageUri, View loadingView) {
			}

		});
        
        tv_gusa_name.setText(attachment.getPatientName());
        tv_gusa_age.setText(attachment.getAge());
        tv_guse_disname.setText(attachment.getIllName());
    }

   

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean onItemLongClick() {
        return false;
    }

    /**
     * Moves the click label within the card's parent: to index 1 for received messages and index 0
     * for sent ones. The label is removed first because addView throws IllegalStateException for a
     * view that already has a parent.
     */
    private void layoutByDirection() {
        View rtsLayout = findViewById(R.id.ll_medical);
        View tv_guess_click = findViewById(R.id.tv_guess_medical_click);

        ViewGroup parent = (ViewGroup) rtsLayout.getParent();
        parent.removeView(tv_guess_click);

        if (isReceivedMessage()) {
            // 添加在后面
            parent.addView(tv_guess_click, 1);
           
        } else {
            // 添加在前面
            parent.addView(tv_guess_click, 0);
           
        }

        if (message.getStatus() == MsgStatusEnum.success) {
            
        }
    }

	/**
	 * The confirm button opens DiagnosisSuggestActivity with the sender's account and the cached
	 * fields. Tapping the card opens InquiryDetailsActivity only once the message status is
	 * success, and that intent carries neither accId nor disId.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			String accId = message.getFromAccount();
			
            Intent suggestIntent = new Intent(Token.getMcontext(), DiagnosisSuggestActivity.class);
            
            
            suggestIntent.putExtra("accId", accId);
            suggestIntent.putExtra("recId", recId);
            suggestIntent.putExtra("disId", disId);
            suggestIntent.putExtra("patientName", patientName);
       		suggestIntent.putExtra("age", age);
            suggestIntent.putExtra("illName", illName);
            suggestIntent.putExtra("patientHeadPic", patientHeadPic);
            suggestIntent.putExtra("sex", sex);
           
            context.startActivity(suggestIntent);
			break;
		case R.id.ll_medical:
			if (message.getStatus() == MsgStatusEnum.success) {
				Intent intent = new Intent(context, InquiryDetailsActivity.class);  
				intent.putExtra("recId", recId);
				intent.putExtra("patientName", patientName);
				intent.putExtra("age", age);
				intent.putExtra("illName", illName);
				intent.putExtra("patientHeadPic", patientHeadPic);
				intent.putExtra("sex", sex);
				context.startActivity(intent);
			}
			break;
		default:
			break;
		}
		
	}

}
