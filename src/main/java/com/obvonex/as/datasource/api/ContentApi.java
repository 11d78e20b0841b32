/*
 * Retrofit endpoint that fetches a ContentPage from the type=1 handler, sending the category id as
 * cateid.
 */
package com.obvonex.as.datasource.api;

import io.reactivex.Observable;

import com.obvonex.as.datasource.entity.ContentPage;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContentApi {
    @GET("/getData/getdata.ashx?type=1")
    Observable<ContentPage> getContentPage(@Query("cateid") String cateID);
}
