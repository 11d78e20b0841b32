/*
 * Wraps the refresh intervals that the application saves when it starts.
 */
package com.obvonex.as.datasource.entity;

import com.obvonex.as.datasource.entity.item.RefreshTime;

/**
 * The server's settings.
 */
public class SplashPage {

    private RefreshTime refreshTime;

    public RefreshTime getRefreshTime() {
        return refreshTime;
    }
}
