/*
 * One answer of a detail question, with a name and an option, bound to a list row.
 */
package com.obvonex.as.datasource.entity.item;

import com.obvonex.as.core.ItemBindable;

public class AnswerItem implements ItemBindable {

    private String name;
    private String option;

    public String getName() {
        return name;
    }

    public String getOption() {
        return option;
    }
}
