/*
 * Shows a date header row: bind copies the item's show date string into the one text view, which
 * the constructor finds once.
 */
package com.obvonex.as.home.content.holder;

import android.view.View;
import android.widget.TextView;

import com.obvonex.as.R;
import com.obvonex.as.core.BaseViewHolder;
import com.obvonex.as.datasource.entity.item.ContentItem;

public class DateViewHolder extends BaseViewHolder<ContentItem>{
    private TextView dateView;
    public DateViewHolder(View view) {
        super(view);
        dateView = view.findViewById(R.id.tv_content_day_date);
    }

    @Override
    public void bind(ContentItem item) {
        dateView.setText(item.getShowDate());
    }
}
