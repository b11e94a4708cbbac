// Stand-in for the base library com.xapp: XHttp makes Retrofit services (Retrofit + Gson + OkHttp) on XConfig.baseURL.
package com.xapp.net.base;

import com.xapp.net.retrofit2.adapter.RtCallAdapterFactory;
import com.xapp.user.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry to the server. post sends no token; postNormal and postJson add
 * "Authorization: Bearer &lt;token&gt;" while a token is saved.
 */
public class XHttp {
    private static String sBuiltFor;
    private static Retrofit sPlain;
    private static Retrofit sWithToken;

    public static <T> T post(Class<T> service) {
        return retrofit(false).create(service);
    }

    public static <T> T postNormal(Class<T> service) {
        return retrofit(true).create(service);
    }

    public static <T> T postJson(Class<T> service) {
        return retrofit(true).create(service);
    }

    /** Both Retrofits are built again when XConfig.baseURL has changed. */
    private static synchronized Retrofit retrofit(boolean withToken) {
        if (!XConfig.baseURL.equals(sBuiltFor)) {
            OkHttpClient plainClient = new OkHttpClient();
            OkHttpClient tokenClient = plainClient.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String token = UserManager.getToken();
                    if (!token.isEmpty()) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            sBuiltFor = XConfig.baseURL;
            sPlain = build(plainClient);
            sWithToken = build(tokenClient);
        }
        return withToken ? sWithToken : sPlain;
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(XConfig.baseURL)
                .client(client)
                .addCallAdapterFactory(RtCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
