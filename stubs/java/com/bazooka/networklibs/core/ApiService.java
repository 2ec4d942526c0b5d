// Stand-in for com.bazooka.networklibs.core.ApiService (the maker's network library), on the served retrofit 2.0.0-beta2.
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.Url;

public interface ApiService {
    @GET("App/NavigateAds/navigate_ad.json")
    Call<NetResponse<Advertisement>> getNavigateAds(@Query("package") String packageName);

    /** path is relative to the base URL. */
    @GET
    Call<NetResponse<Data>> getListPhotoFrames(@Url String path, @Query("locale") String locale);

    /** url is absolute; the body is the plain text answer. */
    @GET
    Call<String> getLocalISO(@Url String url);
}
