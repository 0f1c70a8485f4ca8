/*
 * Renders the question list with two row layouts chosen by the question's type code. Type "1"
 * gives a text-answer row, and types "2" and "3" give a row holding a nested list of options. The
 * list it reads is the one the activity passes in, later replaced through setData. Each row shows
 * a numbered title and shows the delete icon only for non-system questions. Delete taps go back
 * through DeleteClick, and the row's extra view appears only when isshow is set.
 */
package com.valteza.doctor.Activity.Main.Inquiry.InquiryDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteza.doctor.MV.adapter.CommonAdapter;
import com.valteza.doctor.MV.adapter.ViewHolder;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.ItemListView;
import com.valteza.doctor.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class InquiryDetailAdapter extends BaseAdapter {

    private Context context;
    private static final int TYPE_ANSWER = 1;
    private static final int TYPE_SELECT = 2;
    private List<InquiryDetail> inquiryDetails = new ArrayList<>();
    /**
     * Scratch value for the current getView call only; nothing reads it between calls.
     */
    private int currentType;
    private static final int TYPE_COUNT = 10;
    private DeleteClick deleteClick;
    private String diseId = "";
    public InquiryDetailAdapter(Context context,List<InquiryDetail> inquiryDetails,String diseId,DeleteClick deleteClick) {
        this.context = context;
        this.inquiryDetails = inquiryDetails;
        this.diseId = diseId;
        this.deleteClick = deleteClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Types "2" and "3" share one layout, and getView tells them apart again only to pick the
        // title suffix.
        if ("1".equals(inquiryDetails.get(position).getType())) {
            return TYPE_ANSWER;
        } else if ("2".equals(inquiryDetails.get(position).getType())||"3".equals(inquiryDetails.get(position).getType())) {
            return TYPE_SELECT;
        }else {
            return 100;
        }
    }
    /**
     * Appends to the current list, creating it first if it is null, then redraws.
     */
    public void addData(List<InquiryDetail> inquiries) {
        if(inquiryDetails == null) {
            inquiryDetails = new ArrayList<InquiryDetail>();
        }
        inquiryDetails.addAll(inquiries);
        notifyDataSetChanged();
    }
    public void setData(List<InquiryDetail> datas){
        // Keeps the caller's list by reference, so later changes the caller makes to it appear
        // after the next notify.
        inquiryDetails = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return inquiryDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return inquiryDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is reordered or reloaded.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        currentType = getItemViewType(position);
        if (currentType == TYPE_ANSWER) {
            final InquiryDetail inquiryDetail = inquiryDetails.get(position);
            AnswerHolder holder = null;
            if (holder == null) {
                holder = new AnswerHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_one, null);
                holder.mImgDelete = (ImageView) convertView.findViewById(R.id.img_delete);
                holder.mTVAnswerTitle = (TextView) convertView.findViewById(R.id.tv_answertitle);
                holder.mView = convertView.findViewById(R.id.view);
                convertView.setTag(holder);
            } else {
                holder = (AnswerHolder) convertView.getTag();
            }
            // Numbering is position plus one, so the first row reads "(1)" followed by the
            // content. Because the activity puts system questions first in one list, the numbers
            // run on through both groups without restarting.
            holder.mTVAnswerTitle.setText("("+ Util.toString(position+1) + ")" + inquiryDetail.getContent());
            // System questions (isSys "1") hide the delete icon; every other value, including an
            // empty one, shows it.
            if ("1".equals(inquiryDetail.getIsSys())){
                holder.mImgDelete.setVisibility(View.GONE);
            }else {
                holder.mImgDelete.setVisibility(View.VISIBLE);
            }
            // The listener captures this row's question, so the callback receives the qusId of the
            // row that was drawn.
            holder.mImgDelete.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    deleteClick.deleteinquiry(inquiryDetail.getQusId());
                }
            });
            // The activity sets isshow only on the last system question of a load.
            if (inquiryDetail.isshow()){
                holder.mView.setVisibility(View.VISIBLE);
            }else {
                holder.mView.setVisibility(View.GONE);
            }
        }else if (currentType == TYPE_SELECT) {
            final InquiryDetail inquiryDetail = inquiryDetails.get(position);
            SelectHolder holder = null;
            if (holder == null) {
                holder = new SelectHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_two, null);
                holder.mImgDelete = (ImageView) convertView.findViewById(R.id.img_delete);
                holder.mTvSelectTitle = (TextView) convertView.findViewById(R.id.tv_answertitle);
                holder.mLvSelect = (ItemListView) convertView.findViewById(R.id.listview);
                holder.mLinAll = (LinearLayout) convertView.findViewById(R.id.lin_all);
                holder.mView = convertView.findViewById(R.id.view);
                convertView.setTag(holder);
            } else {
                holder = (SelectHolder) convertView.getTag();
            }
            // Type "3" titles get the multiple-choice suffix and type "2" titles the single-choice
            // suffix.
            if (("3").equals(inquiryDetail.getType())){
                holder.mTvSelectTitle.setText("("+ Util.toString(position+1) + ")" + inquiryDetail.getContent()+"(可多选)");
            }else if (("2").equals(inquiryDetail.getType())){
                holder.mTvSelectTitle.setText("("+ Util.toString(position+1) + ")" + inquiryDetail.getContent()+"(单选)");
            }
            if ("1".equals(inquiryDetail.getIsSys())){
                holder.mImgDelete.setVisibility(View.GONE);
            }else {
                holder.mImgDelete.setVisibility(View.VISIBLE);
            }
            holder.mImgDelete.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    deleteClick.deleteinquiry(inquiryDetail.getQusId());
                }
            });
            if (inquiryDetail.isshow()){
                holder.mView.setVisibility(View.VISIBLE);
            }else {
                holder.mView.setVisibility(View.GONE);
            }
            List<String> strings = new ArrayList<>();
            // Options arrive as one string joined by the literal separator ",|,", with the pipe
            // escaped for the regex. Example: "A,|,B,|,C" splits into three rows A, B and C. A
            // string without the separator becomes a single row, and an empty string gives one
            // blank row.
            String[] opction = inquiryDetail.getOptions().split(",\\|,");
            for (int i =0; i < opction.length; i++){
                strings.add(opction[i]);
            }
            // A fresh option adapter is built on each getView call for this row.
            SelectAdapter adapter = new SelectAdapter(context, strings);
            holder.mLvSelect.setAdapter(adapter);

        }
        return convertView;
    }

    class SelectHolder{
        TextView mTvSelectTitle;
        LinearLayout mLinAll;
        ItemListView mLvSelect;
        ImageView mImgDelete;
        View mView;
    }

    class AnswerHolder{
        TextView mTVAnswerTitle;
        ImageView mImgDelete;
        View mView;
    }
    /**
     * Adapter for the nested option list: each string is written into the tv_diasease text of
     * item_item_inquiry.
     */
    class SelectAdapter extends CommonAdapter<String>{

        private TextView mTvDiasease;
        public SelectAdapter(Context context, List<String> datas) {
            super(context, datas, R.layout.item_item_inquiry);
        }

        @Override
        public void convert(int position, ViewHolder helper, String item) {
            mTvDiasease = helper.getView(R.id.tv_diasease);
            mTvDiasease.setText(item);
        }
    }
    /**
     * Implemented by InquiryDetailActivity, which asks for confirmation before deleting.
     */
    public interface DeleteClick{
        void deleteinquiry(String qusId);
    }
}
