/*
 * Retrofit declarations for account endpoints: registration, password sign-in and other sign-in
 * calls, logout, password change and reset, SMS codes, phone validation and binding, and the
 * user's store lookup. Each method returns an RtCall of the reply type, and the relative paths
 * resolve against the client's base URL. Request bodies are either an XRequest or a raw okhttp
 * RequestBody, and signin is the only multipart call.
 */
package io.dcloud.medicine.network.api;

import com.xapp.net.base.EmptyResponse;
import com.xapp.net.base.XRequest;
import com.xapp.net.base.XResponse;
import com.xapp.net.retrofit2.adapter.RtCall;
import com.xapp.user.TokenBean;
import com.xapp.user.User;

import io.dcloud.medicine.network.response.SMSResponse;
import io.dcloud.medicine.network.response.StoreResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

public interface AccountAPI {

    // 注册
    @POST("account/signup")
    RtCall<User> signup(@Body XRequest request);

    // 登录-密码
    @Multipart
    @POST("api-uaa/oauth/token?grant_type=password")
    RtCall<TokenBean> signin(@Part("username") RequestBody username, @Part("password") RequestBody password);

    // 登录-验证码
    @POST("account/signbyphone")
    RtCall<User> loginOfPhone(@Body XRequest request);

    @POST("account/snssignin")
    RtCall<User> loginOfThird(@Body XRequest request);

    // 退出登录
    @GET("api-uaa/oauth/remove/token")
    RtCall<XResponse> logout();

    /**
     * Unlike most methods here it uses PUT with a raw RequestBody, so the caller builds the whole
     * body.
     */
    @PUT("api-user/users/password")
    RtCall<XResponse> updatePwd(@Body RequestBody params);

    @POST("account/sms/resetpwd")
    RtCall<SMSResponse> resetPwdGetVerify(@Body XRequest request);

    @POST("account/changepwdnew")
    RtCall<SMSResponse> changepwdnew(@Body XRequest request);

    @POST("account/sms/bindphone")
    RtCall<SMSResponse> smsOfBindPhone(@Body RequestBody params);

    @POST("account/sms/re-bindphone")
    RtCall<SMSResponse> smsOfReBindPhone(@Body XRequest request);

    @POST("account/sms/register")
    RtCall<SMSResponse> smsOfRegister(@Body XRequest request);

    @POST("account/sms/signbyphone")
    RtCall<SMSResponse> smsOfSignin(@Body RequestBody params);

    @POST("account/phone/validate")
    RtCall<SMSResponse> validate(@Body XRequest request);

    @POST("account/phone/bind")
    RtCall<EmptyResponse> bindPhone(@Body XRequest request);

    @POST("account/phone/re-bind")
    RtCall<EmptyResponse> rebindPhone(@Body XRequest request);

    /**
     * Takes no arguments; PwdLoginActivity calls it right after saving the token from signin.
     */
    @GET("api-pbm-production/medicalstore/getStoreByUser")
    RtCall<StoreResponse> getStoreByUser();

}
