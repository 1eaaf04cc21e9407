/*
 * Declares the Retrofit endpoints as GET requests on relative paths. Each method returns a Call
 * that sends nothing until it is executed or enqueued. Several methods share index.php/ and differ
 * only in their query key, so the server tells these requests apart by that key.
 */
package com.pelnolix.aas.rest;

import com.pelnolix.aas.model.AllAppsResponse;
import com.pelnolix.aas.model.AppsResponse;
import com.pelnolix.aas.model.CategoryResponse;
import com.pelnolix.aas.model.CheckSuccess;
import com.pelnolix.aas.model.FullAppResponse;
import com.pelnolix.aas.model.SearchResponse;
import com.pelnolix.aas.model.SliderResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Sends no query, so this is the only index.php/ request without a selector key.
     */
    @GET("index.php/")
    Call<CategoryResponse> GetCategories();

    @GET("index.php/")
    Call<AppsResponse> GetTop3Apps(@Query("category_id") String category_id);

    @GET("index.php/")
    Call<FullAppResponse> GetApps(@Query("c_id") String category_id);

    @GET("index.php/")
    Call<SearchResponse> SearchResult(@Query("search") String search);

    @GET("slider.php/")
    Call<SliderResponse> GetSliders();


    @GET("slider.php")
    Call<CheckSuccess> UpdateSliderClicks(@Query("slider_id") String slider_id);

    @GET("index.php")
    Call<CheckSuccess> UpdateAppClicks(@Query("application_id") String application_id);

    /**
     * Retrofit leaves out a null query value, so passing null makes this request the same as
     * GetApps().
     */
    @GET("AllApps.php/")
    Call<AllAppsResponse> GetUrl(@Query("application_name") String application_name);

    @GET("AllApps.php/")
    Call<AllAppsResponse> GetApps();
}
