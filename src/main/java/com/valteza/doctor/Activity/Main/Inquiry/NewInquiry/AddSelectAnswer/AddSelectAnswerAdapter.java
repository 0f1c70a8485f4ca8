/*
 * Shows an editable list of answer options, one row per AnswerBean in a list that the caller owns
 * and shares. Each row's text box writes every edit back into its bean, so the caller reads the
 * typed options straight from that list. A row's delete button removes it unless only three rows
 * remain, then redraws the list.
 */
package com.valteza.doctor.Activity.Main.Inquiry.NewInquiry.AddSelectAnswer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valteza.doctor.R;
import com.valteza.doctor.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class AddSelectAnswerAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, so rows added or removed on either
     * side show on the other.
     */
    private List<AnswerBean> answerBeans = new ArrayList<>();
    private Context context;

    public AddSelectAnswerAdapter(Context context, List<AnswerBean> datas) {
        this.answerBeans = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return answerBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return answerBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so convertView is never null here and a new holder is
        // built every time.
        convertView = View.inflate(context, R.layout.item_add_answer, null);
        AnswerHolder answerHolder = null;
        if (convertView != null) {
            answerHolder = new AnswerHolder();
            answerHolder.mEtopions = (EditText) convertView.findViewById(R.id.et_options);
            answerHolder.mRlDelete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            convertView.setTag(answerHolder);
        } else {
            answerHolder = (AnswerHolder) convertView.getTag();
        }

        // After each edit, the box's text is stored in the bean at this position. The setText call
        // below also fires this, which stores the same text back.
        answerHolder.mEtopions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AnswerBean option = answerBeans.get(position);
                if (option == null) {
                    option = new AnswerBean();
                }
                option.setOpction(s.toString());
            }
        });

        // A bean whose option Util.isEmpty treats as empty gets a cleared box. A null bean leaves
        // the box as it was inflated.
        if (answerBeans.get(position) != null) {
            if (!Util.isEmpty(answerBeans.get(position).getOpction())) {
                answerHolder.mEtopions.setText(answerBeans.get(position).getOpction());
            } else {
                answerHolder.mEtopions.setText("");
            }
        }

        answerHolder.mRlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With exactly three rows the delete is refused with a toast. Otherwise the row is
                // removed from the shared list and later rows shift up: deleting position 1 of 4
                // leaves 3 rows, and the old position 2 is redrawn at 1.
                if (answerBeans.size() == 3) {
                    Toast.makeText(context, "至少有三个选项", Toast.LENGTH_SHORT).show();
                } else {
                    answerBeans.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps a row's two views together so they are looked up once per inflated row.
     */
    class AnswerHolder {
        EditText mEtopions;
        RelativeLayout mRlDelete;
    }
}
