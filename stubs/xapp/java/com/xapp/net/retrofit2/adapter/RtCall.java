// Stand-in for the base library com.xapp: RtCall is the app's Retrofit call type; it unwraps the reply envelope.
package com.xapp.net.retrofit2.adapter;

import android.os.Handler;
import android.os.Looper;

import com.xapp.net.base.XCallback;
import com.xapp.net.base.XResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request. The reply is always parsed as an XResponse envelope; the callback gets the whole
 * envelope when T is XResponse, else its datas. Every callback runs on the main looper.
 */
public class RtCall<T> {
    private final Call<Object> mCall;
    private final boolean mWholeEnvelope;

    RtCall(Call<Object> call, boolean wholeEnvelope) {
        mCall = call;
        mWholeEnvelope = wholeEnvelope;
    }

    public void enqueue(final XCallback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        mCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, final Response<Object> response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response, callback);
                    }
                });
            }

            @Override
            public void onFailure(Call<Object> call, final Throwable error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(error.getMessage() != null ? error.getMessage() : error.toString());
                    }
                });
            }
        });
    }

    /** code "0" → onSuccess; another code → onErrCode; HTTP error or no body → onFailure. */
    @SuppressWarnings("unchecked")
    private void deliver(Response<Object> response, XCallback<T> callback) {
        XResponse<?> envelope = (XResponse<?>) response.body();
        if (!response.isSuccessful() || envelope == null) {
            callback.onFailure("HTTP " + response.code() + " " + response.message());
            return;
        }
        T data = (T) (mWholeEnvelope ? envelope : envelope.getDatas());
        if ("0".equals(envelope.getCode())) {
            callback.onSuccess(data);
        } else {
            callback.onErrCode(envelope.getCode(), envelope.getMsg(), data);
        }
    }
}
