/*
 * Holder for the static tips row. bind does nothing, so the inflated layout shows unchanged for
 * any item.
 */
package com.obvonex.as.home.content.holder;

import android.view.View;

import com.obvonex.as.core.BaseViewHolder;
import com.obvonex.as.datasource.entity.item.ContentItem;

public class TipsViewHolder extends BaseViewHolder<ContentItem>{
    public TipsViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(ContentItem item) {

    }
}
