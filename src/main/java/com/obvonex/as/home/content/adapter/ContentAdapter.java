/*
 * Feeds a RecyclerView from a list of ContentItem into which DateHeaderUtil inserts date header
 * rows when setItems runs. Each row's view type is the item's getUiType value, and that value
 * picks one of three holder classes and layouts. Clicks on rows other than date rows go to the
 * listener's openContent with the item at the row's current adapter position. That lookup needs
 * the adapter to have been attached to a RecyclerView first.
 */
package com.obvonex.as.home.content.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvonex.as.R;
import com.obvonex.as.c.DateHeaderUtil;
import com.obvonex.as.core.BaseViewHolder;
import com.obvonex.as.datasource.entity.item.ContentItem;
import com.obvonex.as.home.content.ContentContract;
import com.obvonex.as.home.content.holder.ContentViewHolder;
import com.obvonex.as.home.content.holder.DateViewHolder;
import com.obvonex.as.home.content.holder.TipsViewHolder;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter{
    /**
     * View type codes. They must match the values ContentItem.getUiType returns, because
     * getItemViewType passes that value straight through.
     */
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_DATE = 3;
    public static final int TYPE_TIPS = 1;

    /**
     * Holds the list after header rows were inserted, so its indices are adapter positions, not
     * positions in the list given to setItems.
     */
    private List<ContentItem> items;
    private ContentContract.View listener;
    private RecyclerView recyclerView;

    public ContentAdapter(ContentContract.View listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Any viewType other than TYPE_TIPS or TYPE_DATE, including an unknown one, gets a content
     * row. Inflating with attachToRoot false leaves adding the view to RecyclerView.
     */
    public BaseViewHolder<ContentItem> buildViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_TIPS) {
            return new TipsViewHolder(
                    LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.tips_no_game, viewGroup, false));
        } else if (viewType == TYPE_DATE) {
            return new DateViewHolder(LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.item_context_date, viewGroup, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_content, viewGroup, false));
        }
    }

    public void bindItem(final BaseViewHolder<ContentItem> viewHolder, final int i) {
        viewHolder.bind(this.items.get(i));
        // Date rows get no click listener. Holders are created per view type, so a date holder
        // never keeps a listener from an earlier content bind.
        if (this.items.get(i).getUiType() != TYPE_DATE) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ContentAdapter.this.listener != null) {
                        // The index comes from recyclerView at click time, not from i; a row
                        // being laid out again has none.
                        // recyclerView must already be set through onAttachedToRecyclerView.
                        int position = ContentAdapter.this.recyclerView.getChildAdapterPosition(viewHolder.itemView);
                        if (position != RecyclerView.NO_POSITION) {
                            ContentAdapter.this.listener.openContent(ContentAdapter.this.items.get(position));
                        }
                    }
                }
            });
        }
    }

    public int getItemCount() {
        // items stays null until setItems runs, and the list has no rows until then.
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Returns the list with the date headers in it, not the list passed to setItems.
     */
    public List<ContentItem> getItems() {
        return this.items;
    }

    public void setItems(List<ContentItem> items) {
        // Headers go in before the list is stored, and notifyDataSetChanged then rebinds every
        // visible row.
        this.items = DateHeaderUtil.insertDateHeaders(items);
        notifyDataSetChanged();
    }

    /**
     * Only called for positions below getItemCount, which is zero while items is null.
     */
    public int getItemViewType(int position) {
        return this.items.get(position).getUiType();
    }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because buildViewHolder only creates BaseViewHolder<ContentItem>
        // instances.
        bindItem((BaseViewHolder<ContentItem>) holder, position);
    }
}
