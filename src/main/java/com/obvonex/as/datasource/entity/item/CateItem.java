/*
 * One category with its id and display name; being Serializable, it can be stored as an Intent
 * extra.
 */
package com.obvonex.as.datasource.entity.item;

import java.io.Serializable;

public class CateItem implements Serializable {

    private String cateid;
    private String name;

    public String getCateid() {
        return cateid;
    }

    public String getName() {
        return name;
    }
}
