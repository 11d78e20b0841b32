package com.obvonex.as.datasource.api;

import a.a.l_2;

import com.obvonex.as.datasource.entity.HomePage;

import retrofit2.http.GET;

public interface HomeApi {
    @GET("/getData/getdata.ashx?type=0")
    l_2<HomePage> getHome();
}
