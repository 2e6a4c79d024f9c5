/*
 * One Retrofit GET of the ip path, relative to the client's base URL, read into IPCheckResponse.
 */
package com.brinovio.BrinoVio.net;

import com.brinovio.BrinoVio.model.IPCheckResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IPCheckInterface {

    @GET("ip")
    Call<IPCheckResponse> checkIP();
}
