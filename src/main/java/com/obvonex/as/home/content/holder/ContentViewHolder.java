/*
 * Fills one content row from a ContentItem: bonus text, formatted start time, app name, an icon
 * loaded through Glide, and a state label whose text and color come from the item's state code.
 */
package com.obvonex.as.home.content.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonex.as.ASApplication;
import com.obvonex.as.R;
import com.obvonex.as.c.TimeFormatter;
import com.obvonex.as.core.BaseViewHolder;
import com.obvonex.as.datasource.entity.item.ContentItem;
import com.bumptech.glide.Glide;

public class ContentViewHolder extends BaseViewHolder<ContentItem> {
    /**
     * Looked up once in the constructor and reused on every bind, since a recycled holder is bound
     * again for other items.
     */
    private TextView bonusView;
    private ImageView iconView;
    private TextView platNameView;
    private TextView startTimeView;
    private TextView stateView;

    public ContentViewHolder(View view) {
        super(view);
        this.startTimeView = view.findViewById(R.id.tv_content_start_time);
        this.bonusView = view.findViewById(R.id.tv_content_bonus);
        this.platNameView = view.findViewById(R.id.tv_content_plat_name);
        this.iconView = view.findViewById(R.id.iv_content_icon);
        this.stateView = view.findViewById(R.id.tv_content_state);

    }
    public void bind(ContentItem item) {
        this.bonusView.setText(item.getBonus());
        this.startTimeView.setText(TimeFormatter.format(item.getStartTime()));
        this.platNameView.setText(item.getAppName());
        // Glide is bound to the application instance, so the request follows the application
        // lifecycle rather than a screen's.
        Glide.with(ASApplication.getInstance()).load(item.getIconUrl()).into(this.iconView);
        // Codes "0", "1", "2" and "3" mean not started, live, ended and ended, and the last two
        // share text and color. Any other code leaves stateView untouched, so a recycled row keeps
        // the label and color of the item it showed before.
        switch (item.getState()) {
            case "0":
                this.stateView.setText("未开始");
                this.stateView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.will));
                return;
            case "1":
                this.stateView.setText("直播中");
                this.stateView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.live));
                return;
            case "2":
                this.stateView.setText("已结束");
                this.stateView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.over));
                return;
            case "3":
                this.stateView.setText("已结束");
                this.stateView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.over));
                return;
            default:
                return;
        }
    }
}
