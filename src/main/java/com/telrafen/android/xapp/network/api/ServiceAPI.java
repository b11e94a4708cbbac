package com.telrafen.android.xapp.network.api;

import com.telrafen.android.xapp.bean.ADItemBean;
import com.telrafen.android.xapp.network.bean.Order;
import com.telrafen.android.xapp.network.response.ListByMedicalStoreResponse;
import com.telrafen.android.xapp.network.response.OrderListResponse;
import com.xapp.net.base.XResponse;
import com.xapp.net.retrofit2.adapter.RtCall;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit endpoints of the store: orders, medicines and ads. The store and order ids travel in
 * the path or query; the two POSTs take a JSON body that the caller encodes.
 */
public interface ServiceAPI {

    // 门店订单列表（status、distributionType、page、limit）
    @GET("api-pbm-production/app/order/listByMedicalStoreId/{storeId}")
    RtCall<OrderListResponse> listByMedicalStoreId(@Path("storeId") int storeId, @QueryMap Map<String, Object> query);

    // 门店药品，按分类
    @GET("api-pbm-production/medical/listByMedicalStore/{storeId}")
    RtCall<List<ListByMedicalStoreResponse>> listByMedicalStore(@Path("storeId") int storeId);

    // 订单详情
    @GET("api-pbm-production/app/order/detail/{orderId}")
    RtCall<Order> appOrderDetail(@Path("orderId") long orderId, @Query("storeId") int storeId);

    // 录入发票、快递单
    @POST("api-pbm-production/app/order/inputDeliveryAndBill")
    RtCall<XResponse> inputDeliveryAndBill(@Body RequestBody json);

    // 处方审核：status 3 通过，2 不通过
    @POST("api-pbm-production/app/order/review")
    RtCall<Order> orderReview(@Body RequestBody json);

    // 门店广告
    @GET("api-pbm-production/advert/list/{storeId}")
    RtCall<List<ADItemBean>> adList(@Path("storeId") int storeId);
}
