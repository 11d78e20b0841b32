/*
 * Retrofit endpoint that fetches the SplashPage from the data handler with type=98, with no
 * parameters.
 */
package com.obvonex.as.datasource.api;

import io.reactivex.Observable;

import com.obvonex.as.datasource.entity.SplashPage;

import retrofit2.http.GET;

/**
 * Splash API.
 *
 */

public interface SplashApi {

    @GET("/getData/getdata.ashx?type=98")
    Observable<SplashPage> getSplash();


}
