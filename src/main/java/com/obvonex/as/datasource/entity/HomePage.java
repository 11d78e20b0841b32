/*
 * Holds the home response, whose nested Cate object wraps the list of categories shown as tabs.
 */
package com.obvonex.as.datasource.entity;

import com.obvonex.as.datasource.entity.item.CateItem;

import java.util.List;

public class HomePage {

    private Cate cate;

    public Cate getCate() {
        return cate;
    }

    public static class Cate {

        private List<CateItem> item;

        public List<CateItem> getItem() {
            return item;
        }
    }
}
