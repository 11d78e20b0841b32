/*
 * Holds a detail response: the question text and its answer items, filled from the server's JSON.
 */
package com.obvonex.as.datasource.entity;

import com.obvonex.as.datasource.entity.item.AnswerItem;

import java.util.List;

public class DetailPage {

    private String question;
    private List<AnswerItem> items;

    public String getQuestion() {
        return question;
    }

    public List<AnswerItem> getItems() {
        return items;
    }
}
