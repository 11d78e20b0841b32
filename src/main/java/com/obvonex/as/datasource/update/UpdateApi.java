/*
 * Retrofit endpoint that fetches a DetailPage from the update list page, with the category id
 * placed in the path.
 */
package com.obvonex.as.datasource.update;

import io.reactivex.Observable;

import com.obvonex.as.datasource.entity.DetailPage;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UpdateApi {
    @GET("/update/{cateid}/list.htm")
    Observable<DetailPage> getDetail(@Path("cateid") String cateID);
}
