// Stand-in for the base library com.xapp: RtCallAdapterFactory lets Retrofit services return RtCall.
package com.xapp.net.retrofit2.adapter;

import com.google.gson.reflect.TypeToken;
import com.xapp.net.base.XResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Adapts RtCall&lt;T&gt;: the body is parsed as T when T's raw type is XResponse, else as XResponse&lt;T&gt;.
 */
public final class RtCallAdapterFactory extends CallAdapter.Factory {

    public static RtCallAdapterFactory create() {
        return new RtCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != RtCall.class) {
            return null;
        }
        Type dataType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final boolean wholeEnvelope = getRawType(dataType) == XResponse.class;
        final Type bodyType = wholeEnvelope ? dataType : TypeToken.getParameterized(XResponse.class, dataType).getType();
        return new CallAdapter<Object, RtCall<?>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public RtCall<?> adapt(Call<Object> call) {
                return new RtCall<Object>(call, wholeEnvelope);
            }
        };
    }
}
