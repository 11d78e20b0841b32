package com.obvonex.as.datasource.api;

import a.a.l_2;

import com.obvonex.as.datasource.entity.ContentPage;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContentApi {
    @GET("/getData/getdata.ashx?type=1")
    l_2<ContentPage> getContentPage(@Query("cateid") String cateID);
}
