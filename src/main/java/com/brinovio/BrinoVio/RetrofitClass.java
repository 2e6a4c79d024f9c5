/*
 * Builds Retrofit service proxies for the app's network APIs against a base URL the caller
 * chooses. The constructor creates one Retrofit instance with a Gson converter and an OkHttp
 * client using 180-second read and connect timeouts. From it, it creates four API interfaces,
 * which the getters then return unchanged.
 */
package com.brinovio.BrinoVio;

import com.brinovio.BrinoVio.net.FCMGroupsInterface;
import com.brinovio.BrinoVio.net.IPCheckInterface;
import com.brinovio.BrinoVio.net.MainBulletApi;
import com.brinovio.BrinoVio.net.OrdersRequestInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClass {
    private static RetrofitClass instance;
    private final IPCheckInterface ipCheckInterface;
    private final OrdersRequestInterface ordersRequestInterface;
    private final FCMGroupsInterface fcmGroupsInterface;
    private MainBulletApi mainBulletApi;
    /**
     * An instance field, so each RetrofitClass builds its own client; field initialisers run
     * before the constructor body, which passes this client to Retrofit.
     */
    final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(180, TimeUnit.SECONDS)
            .connectTimeout(180, TimeUnit.SECONDS)
            .build();


    /**
     * Retrofit.Builder.baseUrl throws unless baseUrl is a valid URL whose path ends in a slash.
     */
    private RetrofitClass(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)

                .build();
        ipCheckInterface = retrofit.create(IPCheckInterface.class);
        ordersRequestInterface = retrofit.create(OrdersRequestInterface.class);
        fcmGroupsInterface = retrofit.create(FCMGroupsInterface.class);
        mainBulletApi = retrofit.create(MainBulletApi.class);
    }

    /**
     * Builds a new instance on every call and replaces the stored one, so callers can switch
     * between base URLs such as the two in NetConstants; synchronized only serialises
     * construction.
     */
    public static synchronized RetrofitClass getInstance(String baseUrl) {
        instance = new RetrofitClass(baseUrl);
        return instance;
    }


    public IPCheckInterface getIPCheckInterface() {
        return ipCheckInterface;
    }

    public OrdersRequestInterface postOrders() {
        return ordersRequestInterface;
    }

    public FCMGroupsInterface getGroups() {
        return fcmGroupsInterface;
    }

    public MainBulletApi getMainBulletApi() {
        return mainBulletApi;
    }
}
