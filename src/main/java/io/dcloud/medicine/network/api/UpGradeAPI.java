/*
 * Declares one Retrofit GET returning a list of AppVersion records.
 */
package io.dcloud.medicine.network.api;

import com.xapp.net.retrofit2.adapter.RtCall;

import io.dcloud.medicine.bean.AppVersion;

import java.util.List;

import retrofit2.http.GET;

public interface UpGradeAPI {


    /**
     * The path is fully fixed, so the call takes no arguments.
     */
    @GET("api-pbm-production/v1/appversion/last/1")
    RtCall<List<AppVersion>> upgrade();
}
