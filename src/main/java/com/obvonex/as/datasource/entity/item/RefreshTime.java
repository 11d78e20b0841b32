/*
 * Plain holder of two int values, homeRT and inPageRT, read and written through getters and
 * setters; both start at 0.
 */
package com.obvonex.as.datasource.entity.item;

public class RefreshTime {

    private int homeRT;
    private int inPageRT;

    public int getHomeRT() {
        return homeRT;
    }

    public void setHomeRT(int homeRT) {
        this.homeRT = homeRT;
    }

    public int getInPageRT() {
        return inPageRT;
    }

    public void setInPageRT(int inPageRT) {
        this.inPageRT = inPageRT;
    }
}
