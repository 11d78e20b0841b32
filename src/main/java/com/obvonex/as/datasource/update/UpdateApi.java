package com.obvonex.as.datasource.update;

import a.a.l_2;

import com.obvonex.as.datasource.entity.DetailPage;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UpdateApi {
    @GET("/update/{cateid}/list.htm")
    l_2<DetailPage> getDetail(@Path("cateid") String cateID);
}
