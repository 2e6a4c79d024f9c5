package com.brinovio.BrinoVio.net;

import com.brinovio.BrinoVio.BuildConfig;
import com.brinovio.BrinoVio.NetConstants;
import com.brinovio.BrinoVio.model.AccountResponse;
import com.brinovio.BrinoVio.model.LogFile;
import com.brinovio.BrinoVio.model.LoginResponse;
import com.brinovio.BrinoVio.model.RouteResponse;
import com.brinovio.BrinoVio.model.SignUpResponse;
import com.brinovio.BrinoVio.model.SupportForm;
import com.brinovio.BrinoVio.model.TokenResponse;
import com.brinovio.BrinoVio.model.product.Product;
import com.brinovio.BrinoVio.model.servers.ServerData;
import com.brinovio.BrinoVio.model.service.ServiceResponse;
import com.brinovio.BrinoVio.screen.settings.ContactSupportFragment;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingMultiObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * One long-lived repository for the API host, the routing host and the help-desk API. The init
 * methods re-point this same instance, so references taken before them stay valid. Rx calls run
 * on Schedulers.io(); the account, service and server calls and ping() deliver on the main thread,
 * the others on io; HTTP errors arrive as retrofit2.HttpException. Methods taking a token expect
 * it raw and add "Bearer ".
 */
public class DataRepository {

    /**
     * Created lazily, under the class lock, in getDataRepository. It is never replaced once made.
     */
    private static DataRepository instance;

    /**
     * One client is shared by every Retrofit instance, so all three hosts share its connection
     * pool and its 30-second connect and read timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Volatile, so that when init re-points this field on one thread, calls made on other threads
     * see the new value.
     */
    private volatile Api api = create(NetConstants.BASE_URL, Api.class);
    /**
     * Starts on the API host. Only initDomainRoutingApi moves it, so getRoutes() and
     * pingRoutingApi() use BASE_URL until that is called.
     */
    private volatile Api routingApi = api;
    private volatile HelpDeskApi helpDeskApi = create(NetConstants.BASE_URL_V2, HelpDeskApi.class);

    private DataRepository() {
    }

    public static synchronized DataRepository getDataRepository() {
        if (instance == null) {
            instance = new DataRepository();
        }
        return instance;
    }

    /**
     * Points the account, login and server calls at apiBaseUrl ("https://host", no slash).
     */
    public static void init(String apiBaseUrl) {
        DataRepository repository = getDataRepository();
        // Only api changes here. routingApi keeps its earlier value, including the BASE_URL
        // instance it was first copied from.
        repository.api = repository.create(apiBaseUrl, Api.class);
    }

    /**
     * Points getRoutes() at url.
     */
    public static void initDomainRoutingApi(String url) {
        DataRepository repository = getDataRepository();
        repository.routingApi = repository.create(url, Api.class);
    }

    /**
     * Points the support calls at the help-desk API root (NetConstants.BASE_URL_V2 until called).
     */
    public static void initHelpDesk(String url) {
        DataRepository repository = getDataRepository();
        repository.helpDeskApi = repository.create(url, HelpDeskApi.class);
    }

    private <T> T create(String baseUrl, Class<T> service) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(service);
    }

    /**
     * Delivers on the main thread, where the subscribers toast and touch views; a blockingGet()
     * caller, which may be waiting on the main thread itself, gets the io thread.
     */
    private static <T> Single<T> onMainThread(Single<T> single) {
        // The wrapper decides at subscribe time, per observer. If observeOn targeted a main thread
        // that a blockingGet() caller is holding, the result would never be delivered.
        return new Single<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                (observer instanceof BlockingMultiObserver ? single
                        : single.observeOn(AndroidSchedulers.mainThread())).subscribe(observer);
            }
        };
    }

    private static String bearer(String token) {
        // The token is not checked: a null token gives the literal "Bearer null".
        return "Bearer " + token;
    }

    public Single<RouteResponse> getRoutes() {
        // Delivers on io. Subscribers that touch views must observe on main themselves.
        return routingApi.getRoutes();
    }

    /**
     * Pings the host set by initDomainRoutingApi.
     */
    public Single<Object> pingRoutingApi() {
        return routingApi.ping();
    }

    /**
     * Delivers on the main thread, where the caller shows a toast on failure.
     */
    public Single<Object> ping() {
        // This observeOn also applies to blocking callers; only onMainThread exempts them.
        return api.ping().observeOn(AndroidSchedulers.mainThread());
    }

    public Single<LoginResponse> logInWithoutRetry(String username, String password) {
        // Password grant. Its client id differs from the public one that getToken() sends.
        return api.logIn(BuildConfig.GRANT_TYPE_PASSWORD, BuildConfig.client_id_password, username, password);
    }

    /**
     * A public token, accepted only by signUp.
     */
    public Single<TokenResponse> getToken() {
        return api.getPublicToken(BuildConfig.GRANT_TYPE_PUBLIC, BuildConfig.client_id_public);
    }

    public Single<SignUpResponse> signUp(String token, String email, String password, String deviceId, String countryIso) {
        // Expects the public token from getToken(). The country is sent as the form field
        // "country".
        return api.signUp(bearer(token), email, password, deviceId, countryIso);
    }

    public Single<AccountResponse> getAccountProfile(String token) {
        return onMainThread(api.getAccountProfile(bearer(token)));
    }

    public Single<ServiceResponse> getServiceInfo(String token) {
        return onMainThread(api.getServiceInfo(bearer(token)));
    }

    public Single<List<ServerData>> getServers(String token) {
        return onMainThread(api.getServers(bearer(token)));
    }

    public Single<List<Product>> getProducts(String token) {
        // Unlike the account, service and server calls, this one delivers on io.
        return api.getProducts(bearer(token));
    }

    /**
     * Sends a Play purchase for the account; the server refuses a purchase token it does not know.
     */
    public Single<Object> postReceipt(String token, String productId, String purchaseToken, String orderId) {
        return api.postReceipt(bearer(token), productId, purchaseToken, orderId);
    }

    public Call<Object> postSupportFormTicket(SupportForm supportForm) {
        // Returns an unexecuted Call, so the caller chooses execute() or enqueue(). No
        // Authorization header is added.
        return helpDeskApi.postTicket(supportForm);
    }

    /**
     * Uploads one file; uploadToken is null for the first file and the first reply's token after.
     */
    public Call<LogFile> postLogFile(ContactSupportFragment.AttachmentFile file, String uploadToken) {
        // Non-images always go as text/plain. Images take their type from the file name's
        // extension.
        String type = file.isImage ? URLConnection.guessContentTypeFromName(file.getName()) : "text/plain";
        if (type == null) {
            // guessContentTypeFromName found no type, e.g. for a name without an extension, so the
            // wildcard image type is used instead.
            type = "image/*";
        }
        // Retrofit drops a null @Query value, so a null uploadToken sends no token and starts a
        // new upload.
        return helpDeskApi.upload(file.getName(), uploadToken, RequestBody.create(file, MediaType.parse(type)));
    }

    /**
     * Paths have no leading slash, so they resolve under the base URL's path rather than the host
     * root.
     */
    interface Api {

        @GET("routes")
        Single<RouteResponse> getRoutes();

        @GET("ping")
        Single<Object> ping();

        /**
         * Both token requests post to oauth/token. They differ only in grant type, client id and
         * credential fields.
         */
        @FormUrlEncoded
        @POST("oauth/token")
        Single<LoginResponse> logIn(@Field("grant_type") String grantType, @Field("client_id") String clientId,
                                    @Field("username") String username, @Field("password") String password);

        @FormUrlEncoded
        @POST("oauth/token")
        Single<TokenResponse> getPublicToken(@Field("grant_type") String grantType, @Field("client_id") String clientId);

        @FormUrlEncoded
        @POST("signup")
        Single<SignUpResponse> signUp(@Header("Authorization") String auth, @Field("email") String email,
                                      @Field("password") String password, @Field("device_id") String deviceId,
                                      @Field("country") String country);

        @GET("account/profile")
        Single<AccountResponse> getAccountProfile(@Header("Authorization") String auth);

        @GET("account/services")
        Single<ServiceResponse> getServiceInfo(@Header("Authorization") String auth);

        @GET("servers")
        Single<List<ServerData>> getServers(@Header("Authorization") String auth);

        @GET("products")
        Single<List<Product>> getProducts(@Header("Authorization") String auth);

        @FormUrlEncoded
        @POST("receipts")
        Single<Object> postReceipt(@Header("Authorization") String auth, @Field("product_id") String productId,
                                   @Field("purchase_token") String purchaseToken, @Field("order_id") String orderId);
    }

    interface HelpDeskApi {

        @POST("uploads.json")
        Call<LogFile> upload(@Query("filename") String filename, @Query("token") String token, @Body RequestBody file);

        @POST("tickets.json")
        Call<Object> postTicket(@Body SupportForm supportForm);
    }
}
