/*
 * Retrofit calls returned as Call objects, which the caller must execute or enqueue. Every call
 * carries the Authorization header. Profile, services, templates and changePassword also send
 * X-Client, and changePassword posts a ChangePasswordRequest as its JSON body.
 */
package com.brinovio.BrinoVio.net;

import com.brinovio.BrinoVio.model.AccountResponse;
import com.brinovio.BrinoVio.model.password.ChangePasswordRequest;
import com.brinovio.BrinoVio.model.password.ChangePasswordResponse;
import com.brinovio.BrinoVio.model.servers.OpenVPNTemplateResponse;
import com.brinovio.BrinoVio.model.service.ServiceResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Account and connection calls on the API host. auth is "Bearer " + access token; client is the
 * app's "brinovio-android-<version>:<code>" string.
 */
public interface MainBulletApi {

    @GET("account/profile")
    Call<AccountResponse> getAccountProfileConnect(@Header("Authorization") String auth, @Header("X-Client") String client);

    @GET("account/services")
    Call<ServiceResponse> getServiceInfoConnect(@Header("Authorization") String auth, @Header("X-Client") String client);

    /**
     * Replies with a list of OpenVPNTemplateResponse items, each an id with its Base64 template.
     */
    @GET("openvpn/templates")
    Call<List<OpenVPNTemplateResponse>> getOpenVPNTemplateConnect(@Header("Authorization") String auth, @Header("X-Client") String client);

    /**
     * The one call here without X-Client; the reply lists WireguardResponse items.
     */
    @GET("wireguard")
    Call<List<WireguardResponse>> getWireguard(@Header("Authorization") String auth);

    @POST("account/password")
    Call<ChangePasswordResponse> changePassword(@Header("Authorization") String auth, @Header("X-Client") String client, @Body ChangePasswordRequest body);
}
