/*
 * Binds each saved collection method to a list row: bank name and matching logo, card number, card
 * background color and a selection dot. Logos are picked by exact equality with a fixed set of
 * bank names, and backgrounds by the color values red, purple, blue and green. The dot is shown
 * only in edit mode, drawn as chosen or not from isChoice. Tapping it reports the row position to
 * the hosting context through CollectionMethodsView.updateData.
 */
package com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.Util;

import java.util.List;

/**
 * 收款方式列表
 */
public class CollectionMethodsAdapter extends CommonAdapter<BankBean>{
        private LoaderImage loaderImage;
        private List<BankBean>datas;
        public CollectionMethodsAdapter(Context context, List<BankBean> datas) {
            super(context,datas,R.layout.item_collection_methods);
            this.context=context;
            this.datas=datas;
            loaderImage=new LoaderImage(context);
        }
        @Override
        public void convert(final int position, ViewHolder helper, BankBean item) {
            String bankName=item.getBankName();
            ImageView logo=helper.getView(R.id.iv_banklogo);
            // Cleared first so a name that matches none of the listed banks, or an empty name,
            // leaves no logo from an earlier binding of this row.
            logo.setImageDrawable(null);
            // An empty name also leaves the bank name text unchanged.
            if(!Util.isEmpty(bankName)){
                helper.setText(R.id.tv_bankname,bankName);
                if(bankName.equals("光大银行")){
                    logo.setImageResource(R.drawable.logo_gd);
                }
                else if(bankName.equals("建设银行")){
                    logo.setImageResource(R.drawable.logo_js);
                }
                else if(bankName.equals("农业银行")){
                    logo.setImageResource(R.drawable.logo_zn);
                }
                else if(bankName.equals("广东发展银行")){
                    logo.setImageResource(R.drawable.logo_gf);
                }
                else if(bankName.equals("交通银行")){
                    logo.setImageResource(R.drawable.logo_jt);
                }
                else if(bankName.equals("上海浦东发展银行")){
                    logo.setImageResource(R.drawable.logo_pf);
                }
                else if(bankName.equals("兴业银行")){
                    logo.setImageResource(R.drawable.logo_xy);
                }
                else if(bankName.equals("中国工商银行")){
                    logo.setImageResource(R.drawable.logo_gh);
                }
                else if(bankName.equals("中国民生银行")){
                    logo.setImageResource(R.drawable.logo_ms);
                }
                else if(bankName.equals("中国人民银行")){
                    logo.setImageResource(R.drawable.logo_rm);
                }
                else if(bankName.equals("中国银行")){
                    logo.setImageResource(R.drawable.logo_zy);
                }
                else if(bankName.equals("中国邮政")){
                    logo.setImageResource(R.drawable.logo_yz);
                }
                else if(bankName.equals("招商银行")){
                    logo.setImageResource(R.drawable.logo_zs);
                }
            }
            // Holds the card number, filled from bankNo by the list presenter; an empty value
            // leaves the text view unchanged.
            String bankNum=item.getBankId();
            if(!Util.isEmpty(bankNum)){
                helper.setText(R.id.tv_cardnumber,bankNum);
            }
           LinearLayout mLayBank=helper.getView(R.id.lay_bg);
           String bgColor=item.getColor();
            // Exactly these four values set a background; any other value leaves the row
            // background as it was.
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
            ImageView mIvPoint=helper.getView(R.id.iv_point);
            if(item.isEditor()){
                mIvPoint.setVisibility(View.VISIBLE);
            }
            if(item.isChoice()){
                mIvPoint.setBackgroundResource(R.drawable.point_bank_ischoice);
            }else{
                mIvPoint.setBackgroundResource(R.drawable.point_bank);
            }
            // This pair decides the dot's final visibility: visible in edit mode, gone otherwise.
            if(item.isEditor()){
                mIvPoint.setVisibility(View.VISIBLE);
            }else{
                mIvPoint.setVisibility(View.GONE);
            }
            // position is captured per binding, and the cast requires the adapter's context to
            // implement CollectionMethodsView, as CollectionMethodsActivity does.
            helper.getView(R.id.iv_point).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CollectionMethodsView) context).updateData(position);
                }
            });
        }
    }
