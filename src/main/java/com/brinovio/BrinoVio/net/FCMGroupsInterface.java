/*
 * Retrofit calls returned as Call objects, which the caller must execute or enqueue. Both carry
 * the caller-built Authorization header: a POST registers an AddDeviceBody, and a GET returns a
 * list of groups.
 */
package com.brinovio.BrinoVio.net;

import com.brinovio.BrinoVio.model.AddDeviceBody;
import com.brinovio.BrinoVio.model.FCMResponse;
import com.brinovio.BrinoVio.model.GroupsResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Push-message device registration and the groups (topics) of the signed-in account.
 */
public interface FCMGroupsInterface {

    @POST("fcm/devices")
    Call<FCMResponse> addDevice(@Header("Authorization") String auth, @Body AddDeviceBody body);

    @GET("fcm/groups")
    Call<List<GroupsResponse>> getFcmGroups(@Header("Authorization") String auth);
}
