/*
 * Signs a user up and logs a user in against the repository, and reports outcomes through per-Task
 * results from the base ViewModel. signUp fetches an app token and then registers the account with
 * a device id built from the unique id; its outcome is posted under SIGN_UP. proceedToLogin logs
 * in, stores the credentials and tokens, sends an order request, and loads account and service
 * info and then the server list; each outcome of that chain is posted under SUCCESS. Every
 * subscription is added to the base class's compositeDisposable.
 */
package com.brinovio.BrinoVio.screen.signup.viewmodel;

import android.app.Application;
import android.util.Log;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.RetrofitClass;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.model.AccountResponse;
import com.brinovio.BrinoVio.model.order.OrderRequest;
import com.brinovio.BrinoVio.model.servers.ServerData;
import com.brinovio.BrinoVio.model.service.ServiceResponse;
import com.brinovio.BrinoVio.utils.LoginUtil;
import com.brinovio.BrinoVio.viewmodel.Error;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpViewModel extends ViewModel<SignUpViewModel.Task> {

    public SignUpViewModel(Application app) {
        super(app);
    }

    /**
     * Hands the base class every Task constant, in declaration order.
     */
    @Override
    protected SignUpViewModel.Task[] getTasks() {
        return SignUpViewModel.Task.values();
    }

    /**
     * Keys for the result channels: signUp posts under SIGN_UP, and proceedToLogin posts under
     * SUCCESS.
     */
    public enum Task {
        PROCEED_TO_LOGIN,
        SIGN_UP,
        SUCCESS
    }

    /**
     * A Result that carries a server list together with the email and password it belongs to; the
     * no-arg form holds null for all three.
     */
    public static class LoginResponseResult extends Result<List<ServerData>> {
        private final String email;
        private final String password;

        public LoginResponseResult() {
            super(null);
            email = null;
            password = null;
        }

        public LoginResponseResult(List<ServerData> value, String email, String password) {
            super(value);
            this.email = email;
            this.password = password;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * Logs in without retry on an io thread, then runs stages that each sit inside the previous
     * stage's success handler: account profile zipped with service info, then servers, then
     * saveServersData, whose listener posts the final Result or Error under SUCCESS. A failure at
     * any stage posts an Error under SUCCESS and, when the error has a localized message, writes a
     * firebase log line that names the saved username.
     */
    public void proceedToLogin(final String userName, final String password) {
        LogController mLogController = LogController.getInstance();
        Disposable disposable = repository.logInWithoutRetry(userName, password)
                .subscribeOn(Schedulers.io())
                .doOnSuccess(response -> {
                    // Runs on the io thread before the subscriber sees the response; the password
                    // is kept in memory and in LoginUtil storage, along with the username and both
                    // tokens.
                    ApplicationController.getInstance().passwordAccount = password;
                    ApplicationController.getInstance().setSignedIn(true);
                    LoginUtil.savePassword(getApplication(), password);
                    LoginUtil.saveUsername(getApplication(), userName);
                    LoginUtil.saveAccessToken(getApplication(), response.getAccessToken());
                    LoginUtil.saveRefreshToken(getApplication(), response.getRefreshToken());
                    // Called after the tokens are saved, so the LoginUtil.getToken read inside it
                    // happens after saveAccessToken; the order call is enqueued and does not hold
                    // up this chain.
                    getOrders();

                    // Both Singles are only built here and nothing is sent until blockingGet
                    // subscribes below; an exception thrown by either blockingGet leaves
                    // doOnSuccess and sends the chain down its error path.
                    Single<AccountResponse> accountResponse
                            = repository.getAccountProfile(LoginUtil.getToken(getApplication().getApplicationContext()));

                    Single<ServiceResponse> serviceResponse
                            = repository.getServiceInfo(LoginUtil.getToken(getApplication()));

                    // blockingGet waits for both requests on the io thread before the chain
                    // moves on to the subscriber.
                    ApplicationController.getInstance().saveAccountInfo(accountResponse.blockingGet(), serviceResponse.blockingGet());

                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Runs on the main thread; the subscriber's error handler at the end of the
                    // chain receives the same error too.
                    getLiveData(Task.SUCCESS)
                            .postValue(new Error<>(throwable));
                })
                .subscribe(loginResponse -> compositeDisposable.add(
                        repository.getAccountProfile(LoginUtil.getToken(getApplication()))
                                .zipWith(
                                        repository.getServiceInfo(LoginUtil.getToken(getApplication())), (accountResponse, serviceResponse) -> {
                                            // Runs only when both requests succeed, because
                                            // zipWith fails as soon as either one fails.
                                            ApplicationController.getInstance().saveAccountInfo(accountResponse, serviceResponse);
                                            Log.d("TAG32423", "3465345reached here");
                                            return accountResponse;
                                        })
                                .subscribe(accountResponse -> {
                                    Log.e("Success", "Fetched user info");
                                    Log.d("TAG32423", "643432 reached here");
                                    // Uses the access token from the login response itself, not
                                    // the stored one.
                                    compositeDisposable.add(repository.getServers(loginResponse.getAccessToken())
                                            .subscribe(servers -> {
                                                // The listener settles the final outcome: onFetched
                                                // posts an empty successful Result under SUCCESS,
                                                // and onFailedToFetch posts the Error.
                                                ApplicationController.getInstance().saveServersData(servers,
                                                        new BaseFragment.
                                                                OnServerListFetchedListener() {
                                                            @Override
                                                            public void onFetched() {
                                                                Log.d("TAG32423", "43735 reached here");
                                                                getLiveData(Task.SUCCESS).postValue(new Result<>());
                                                            }

                                                            @Override
                                                            public void onFailedToFetch(Throwable t) {
                                                                Log.d("TAG32423", "06+5684 reached here");
                                                                getLiveData(Task.SUCCESS).postValue(new Error<>(t));

                                                            }
                                                        });
                                            }, error -> {
                                                Log.d("TAG32423", "7321 reached here");
                                                getLiveData(Task.SUCCESS).postValue(new Error<>(error));
                                                // logEvent runs even when the message is null, which
                                                // concatenates as "null"; the firebase log below is
                                                // sent only for a non-null message.
                                                LogController.getInstance().logEvent("SignupVM line 107" + error.getLocalizedMessage());
                                                if (error.getLocalizedMessage() != null)
                                                    mLogController.firebaseLog("amz_profile_fail " + LoginUtil.getSavedUsername(getApplication()) + " " + error.getLocalizedMessage());
                                            }));
                                }, error -> {
                                    Log.d("TAG32423", "3+658453 reached here");
                                    getLiveData(Task.SUCCESS).postValue(new Error<>(error));
                                    LogController.getInstance().logEvent("SignupVM line 118" + error.getLocalizedMessage());
                                    if (error.getLocalizedMessage() != null)
                                        mLogController.firebaseLog("amz_getProfile_fail " + LoginUtil.getSavedUsername(getApplication()) + " " + error.getLocalizedMessage());
                                })),
                        error -> {
                            getLiveData(Task.SUCCESS).postValue(new Error<>(error));
                            LogController.getInstance().logEvent("SignupVM line 128" + error.getLocalizedMessage());
                            if (error.getLocalizedMessage() != null)
                                mLogController.firebaseLog("amz_loginResponse_fail " + LoginUtil.getSavedUsername(getApplication()) + " " + error.getLocalizedMessage());
                        });

        compositeDisposable.add(disposable);
    }

    /**
     * Gets an app token first and signs up with it through flatMap, so a token failure skips the
     * sign-up call and goes straight to the error handler; the outcome is observed on the main
     * thread and posted under SIGN_UP.
     */
    public void signUp(final String userName, final String password, String countryISOCode) {
        LogController mLogController = LogController.getInstance();
        // Whole seconds since the epoch; integer division drops the milliseconds, so 1234567 ms
        // gives "1234".
        Long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong.toString();

        // Qamo builds append a timestamp suffix to the device id
        String accountType = ApplicationController.getInstance().isQamo() ? "_" + ts : "";
        // The device id is getUniqueId() plus accountType, and only on Qamo builds; with id "abc"
        // and ts "1234" that gives "abc_1234", otherwise just "abc".
        Disposable disposable = repository.getToken()
                .flatMap(tokenResponse -> repository.signUp(tokenResponse.getAccessToken(), userName, password, ApplicationController.getInstance().getUniqueId() + (ApplicationController.getInstance().isQamo() ? accountType : ""), countryISOCode)
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        signUpResponse -> getLiveData(Task.SIGN_UP).postValue(new Result<>(signUpResponse)),
                        error -> {
                            Log.d("signUpLogs", error + " 345345er " + error.getMessage());
                            getLiveData(Task.SIGN_UP).postValue(new Error<>(error));
                            LogController.getInstance().logEvent("SignupVM line 153 " + error.getMessage());
                            if (error.getLocalizedMessage() != null)
                                mLogController.firebaseLog("amz_getToken_fail " + LoginUtil.getSavedUsername(getApplication()) + " " + error.getLocalizedMessage());
                        });
        compositeDisposable.add(disposable);

    }

    /**
     * Posts an order for the signed-in user to the current base URL, with pid 24 on Qamo builds
     * and 23 otherwise and PayPal as the payment method. The call is enqueued, so this returns at
     * once; a response is only logged, and a failure is only written to the firebase log.
     */
    private void getOrders() {
        Log.d("getOrdersLogs", "called getOrders");
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setClientid("YOUR_CLIENT_ID");
        if (ApplicationController.getInstance().isQamo()) {
            orderRequest.setPid(24);
        }else{
            orderRequest.setPid(23);
        }
        orderRequest.setPaymentMethod(OrderRequest.PaymentMethods.PAYPAL);
        String baseUrl = ApplicationController.getInstance().getBaseUrl();
        Log.d("ordersLogs", baseUrl);

        // The header is "Bearer " followed by the stored token, so a token "xyz" gives "Bearer
        // xyz".
        RetrofitClass.getInstance(baseUrl).postOrders().postOrders(String.format("Bearer %s", LoginUtil.getToken(getApplication().getApplicationContext())), orderRequest).enqueue(new Callback<OrderRequest>() {
            @Override
            public void onResponse(Call<OrderRequest> call, Response<OrderRequest> response) {
                Log.d("getOrdersLogs", "called getOrders from on response " + response);
            }

            @Override
            public void onFailure(Call<OrderRequest> call, Throwable t) {
                LogController.getInstance().firebaseLog("amz_getProducts_fail " + LoginUtil.getSavedUsername(getApplication()) + " " + t.getLocalizedMessage());
            }
        });
    }
}
