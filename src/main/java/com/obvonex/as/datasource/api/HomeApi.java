/*
 * Retrofit endpoint that fetches the HomePage from the data handler with type=0.
 */
package com.obvonex.as.datasource.api;

import io.reactivex.Observable;

import com.obvonex.as.datasource.entity.HomePage;

import retrofit2.http.GET;

public interface HomeApi {
    @GET("/getData/getdata.ashx?type=0")
    Observable<HomePage> getHomePage();
}
