package com.obvonex.as.datasource.entity.item;

import com.obvonex.as.core.ItemBindable;
import com.obvonex.as.home.content.adapter.ContentAdapter;

import java.io.Serializable;

/**
 * One show of a category as the server sends it, or a row that the list adds (the tips row, a
 * date header), told apart by uiType.
 */
public class ContentItem implements ItemBindable, Serializable {

    private int uiType;
    private String showDate;

    private String cateId;
    private String state;
    private String bonus;
    private String appName;
    private String iconUrl;
    /** Milliseconds since the epoch. */
    private long startTime;

    /** Gson fills a show from the server's JSON. */
    public ContentItem() {
        this(ContentAdapter.TYPE_CONTENT);
    }

    public ContentItem(int uiType) {
        this.uiType = uiType;
    }

    public ContentItem(int uiType, String showDate) {
        this.uiType = uiType;
        this.showDate = showDate;
    }

    public int getUiType() {
        return uiType;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getCateId() {
        return cateId;
    }

    public String getState() {
        return state;
    }

    public String getBonus() {
        return bonus;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getStartTime() {
        return startTime;
    }
}
