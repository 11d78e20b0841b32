/*
 * Holds the list of items the server returns for one category's page.
 */
package com.obvonex.as.datasource.entity;

import com.obvonex.as.datasource.entity.item.ContentItem;

import java.util.List;

public class ContentPage {

    private List<ContentItem> item;

    public List<ContentItem> getItem() {
        return item;
    }
}
