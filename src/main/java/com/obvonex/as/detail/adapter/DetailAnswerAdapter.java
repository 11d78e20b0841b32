/*
 * Supplies answer rows to a RecyclerView. setAnswers stores the list and asks for a full redraw,
 * and getItemCount reports its size. Each row is inflated from one of two layouts, picked by the
 * DisplayMode fixed at construction, then filled by AnswerViewHolder.bind with the answer at its
 * position.
 */
package com.obvonex.as.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvonex.as.R;
import com.obvonex.as.datasource.entity.item.AnswerItem;
import com.obvonex.as.detail.holder.AnswerViewHolder;

import java.util.List;

public class DetailAnswerAdapter extends RecyclerView.Adapter<AnswerViewHolder> {

    /**
     * Null until setAnswers is first called. The list is stored as given, so later edits to it
     * show only after another notify call.
     */
    private List<AnswerItem> answers;

    private DisplayMode mode;

    public DetailAnswerAdapter(DisplayMode mode) {
        this.mode = mode;
    }

    /**
     * Without a mode the adapter uses the NORMAL row layout.
     */
    public DetailAnswerAdapter() {
        this.mode = DisplayMode.NORMAL;
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * viewType is not read; only mode decides the layout, so every row of one adapter shares a
     * layout.
     */
    public AnswerViewHolder createHolder(ViewGroup parent, int viewType) {

        // the floating window uses its own item layout
        if (mode == DisplayMode.FLOAT) {
            return new AnswerViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_float_detail_answer, parent, false)
            );
        }
        return new AnswerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_answer, parent, false)
        );
    }

    public void bindHolder(AnswerViewHolder holder, int position) {
        holder.bind(answers.get(position));
    }

    @Override
    public int getItemCount() {
        // With no list set yet the count is 0, so bindHolder is never asked to read from the null
        // list.
        return answers == null ? 0 : answers.size();
    }

    public void setAnswers(List<AnswerItem> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }
}
