// Stand-in for the base library com.xapp: BaseAPI is the Retrofit service of the file upload.
package com.xapp.net.api;

import com.xapp.net.base.XResponse;
import com.xapp.net.retrofit2.adapter.RtCall;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface BaseAPI {

    /** Uploads one picture as the multipart part "file". */
    @Multipart
    @POST("api-file/files-anon")
    RtCall<XResponse<UploadFileBean>> uploadSingleImg(@Part MultipartBody.Part file);
}
