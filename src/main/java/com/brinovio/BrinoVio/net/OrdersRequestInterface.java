/*
 * Posts an OrderRequest as the JSON body with the caller's Authorization header and reads the
 * reply back into an OrderRequest.
 */
package com.brinovio.BrinoVio.net;

import com.brinovio.BrinoVio.model.order.OrderRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OrdersRequestInterface {

    @POST("orders")
    Call<OrderRequest> postOrders(@Header("Authorization") String auth, @Body OrderRequest body);
}
