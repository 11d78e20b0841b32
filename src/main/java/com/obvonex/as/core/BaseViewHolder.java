/*
 * RecyclerView holder base whose subclasses fill their item view from one ItemBindable item in
 * bind.
 */
package com.obvonex.as.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder <T extends ItemBindable> extends RecyclerView.ViewHolder{
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
