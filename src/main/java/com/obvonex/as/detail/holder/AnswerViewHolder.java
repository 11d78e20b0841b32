/*
 * Fills one answer row: the source name goes to one text view and the option text to the other,
 * with a fixed placeholder when the option is blank.
 */
package com.obvonex.as.detail.holder;

import android.view.View;
import android.widget.TextView;

import com.obvonex.as.R;
import com.obvonex.as.core.BaseViewHolder;
import com.obvonex.as.datasource.entity.item.AnswerItem;

public class AnswerViewHolder extends BaseViewHolder<AnswerItem> {

    private TextView sourceView;
    private TextView answerView;

    public AnswerViewHolder(View itemView) {
        super(itemView);
        sourceView = itemView.findViewById(R.id.tv_detail_answer_source);
        answerView = itemView.findViewById(R.id.tv_detail_answer);
    }

    @Override
    public void bind(AnswerItem answerItem) {
        sourceView.setText(answerItem.getName());
        // Trimming first means an option made only of spaces also gets the placeholder; getOption
        // must not return null, since trim is called on it directly.
        if (!answerItem.getOption().trim().equals("")) {
            answerView.setText(answerItem.getOption());
        } else {
            answerView.setText("暂无答案");
        }

    }
}
