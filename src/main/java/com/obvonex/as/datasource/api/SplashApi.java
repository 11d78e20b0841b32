package com.obvonex.as.datasource.api;

import a.a.l_2;

import com.obvonex.as.datasource.entity.SplashPage;

import retrofit2.http.GET;

/**
 * Splash API.
 *
 */

public interface SplashApi {

    @GET("/getData/getdata.ashx?type=98")
    l_2<SplashPage> getSplash();


}
