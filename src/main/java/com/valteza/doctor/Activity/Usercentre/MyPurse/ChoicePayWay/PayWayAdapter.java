/*
 * Binds each BankBean to a card row and reports row taps back to the hosting screen. convert fills
 * name, number and logo only when they are present, and picks the background drawable from the
 * item's colour word. It draws the selection dot from isChoice. The click handler passes the row
 * index to PayWayView.updateData, which changes the flags and refreshes this adapter.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.ChoicePayWay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.BankBean;
import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.Util;

import java.util.List;

public class PayWayAdapter extends CommonAdapter<BankBean> {
    private List<BankBean> datas ;
    private LoaderImage loaderImage;
    public PayWayAdapter(Context context, List<BankBean> datas) {
        super(context, datas, R.layout.item_collection_methods);
        this.context=context;
        this.datas=datas;
        loaderImage=new LoaderImage(context);
    }

    @Override
    public void convert(final int position, ViewHolder helper, BankBean item){
        final String bankName=item.getBankName();
        if(!Util.isEmpty(bankName)){
            helper.setText(R.id.tv_bankname, bankName);
        }
        final String bankNum=item.getBankId();
        if(!Util.isEmpty(bankNum)){
            helper.setText(R.id.tv_cardnumber, bankNum);
        }
        final String picUrl=item.getPicUrl();
        if(!Util.isEmpty(picUrl)){
            final ImageView imageView = helper.getView(R.id.iv_banklogo);
            loaderImage.load(imageView,picUrl);
        }
        LinearLayout mLayBank = helper.getView(R.id.lay_bg);
        String bgColor=item.getColor();
        // Only "red", "purple", "blue" and "green" are recognised; any other word, including an
        // empty one, leaves the row's background as it already was.
        if(bgColor.equals("red")){
            mLayBank.setBackgroundResource(R.drawable.bank_red);
        }
        if(bgColor.equals("purple")){
            mLayBank.setBackgroundResource(R.drawable.bank_purple);
        }
        if(bgColor.equals("blue")){
            mLayBank.setBackgroundResource(R.drawable.bank_blue);
        }
        if(bgColor.equals("green")){
            mLayBank.setBackgroundResource(R.drawable.bank_green);
        }

        ImageView mIvPoint = helper.getView(R.id.iv_point);
        if(item.isEditor()){
            mIvPoint.setVisibility(View.VISIBLE);
        }
        // The dot's drawable follows isChoice, so after updateData only the tapped row shows the
        // chosen style.
        if(item.isChoice()){
            mIvPoint.setBackgroundResource(R.drawable.point_bank_ischoice);
        }else{
            mIvPoint.setBackgroundResource(R.drawable.point_bank);
        }
        mIvPoint.setVisibility(View.VISIBLE);
        // The context given to the constructor must implement PayWayView, or the cast fails on
        // tap. The position is captured on each bind, so a recycled row reports its current index.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PayWayView)context).updateData(position);
            }
        });

    }
}
