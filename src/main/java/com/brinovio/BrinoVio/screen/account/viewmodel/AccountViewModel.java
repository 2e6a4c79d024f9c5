/*
 * Loads the account profile and changes the password through a Retrofit API, reporting each
 * outcome on a live-data channel keyed by Task. Every request builds its base URL from
 * RoutingHelper's cached route and sends a bearer token from LoginUtil plus a fixed client string.
 * fetchUser chains two calls: the service info is requested only after the profile returns 200,
 * and both bodies are saved together on ApplicationController before FETCH_USER receives a plain
 * Result. changePassword checks the new password, sends it with the name and country from Prefs,
 * and on success stores it on ApplicationController. Results are delivered with postValue from the
 * network callbacks.
 */
package com.brinovio.BrinoVio.screen.account.viewmodel;

import android.app.Application;
import android.util.Log;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.RetrofitClass;
import com.brinovio.BrinoVio.helper.RoutingHelper;
import com.brinovio.BrinoVio.model.AccountResponse;
import com.brinovio.BrinoVio.model.password.ChangePasswordRequest;
import com.brinovio.BrinoVio.model.password.ChangePasswordResponse;
import com.brinovio.BrinoVio.model.service.ServiceResponse;
import com.brinovio.BrinoVio.utils.LoginUtil;
import com.brinovio.BrinoVio.utils.Prefs;
import com.brinovio.BrinoVio.viewmodel.Error;
import com.brinovio.BrinoVio.viewmodel.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Task is the key type for getLiveData, so each constant below has its own result channel.
 */
public class AccountViewModel extends com.brinovio.BrinoVio.viewmodel.ViewModel<AccountViewModel.Task> {
    private AccountResponse accountResponse;

    public enum Task {
        FETCH_USER,
        CHANGE_PASSWORD
    }

    public AccountViewModel(Application application) {
        super(application);
    }

    /**
     * Returns every Task constant; the base class receives the channel keys through this method.
     */
    protected AccountViewModel.Task[] getTasks() {
        return AccountViewModel.Task.values();
    }

    public void fetchUser() {
        // The "/" is appended because Retrofit requires a base URL that ends in a slash.
        String BASE_URL = RoutingHelper.getCachedDomainRouteAPI() + "/";
        RetrofitClass.getInstance(BASE_URL)
                .getMainBulletApi()
                .getAccountProfileConnect("Bearer " + LoginUtil.getToken(getApplication()), "brinovio-android-2.3.4:370")
                .enqueue(new Callback<AccountResponse>() {
                    @Override
                    public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {


                        // Only exactly 200 counts as success; any other code, including other 2xx
                        // codes, posts an Error.
                        if (response.code() == 200) {
                            Log.d("reachedHereLogs", "1257865");
                            // The service request is nested inside the profile callback, so it
                            // starts only after the profile has succeeded, and it can still reach
                            // that profile response.
                            RetrofitClass.getInstance(BASE_URL)
                                    .getMainBulletApi()
                                    .getServiceInfoConnect("Bearer " + LoginUtil.getToken(getApplication()), "brinovio-android-2.3.4:370")
                                    .enqueue(new Callback<ServiceResponse>() {
                                        @Override
                                        public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response2) {
                                            if (response2.code() == 200) {
                                                // response is the outer profile response and
                                                // response2 is the service response; the two are
                                                // saved only when both calls return 200.
                                                ApplicationController.getInstance().saveAccountInfo(response.body(),response2.body());
                                                // The Result carries no data, so observers learn
                                                // only that the saved account info is ready.
                                                getLiveData(AccountViewModel.Task.FETCH_USER).postValue(new Result<>());
                                            } else {
                                                Log.d("reachedHereLogs", "7454352");
                                                getLiveData(AccountViewModel.Task.FETCH_USER).postValue(new Error<>());

                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<ServiceResponse> call, Throwable t) {
                                            getLiveData(AccountViewModel.Task.FETCH_USER).postValue(new Error<>());
                                        }
                                    });

                        } else {
                            // Every FETCH_USER failure path, whether a non-200 code or a transport
                            // failure in either call, posts the same Error with no message.
                            getLiveData(AccountViewModel.Task.FETCH_USER).postValue(new Error<>());
                        }

                    }

                    @Override
                    public void onFailure(Call<AccountResponse> call, Throwable t) {
                        getLiveData(AccountViewModel.Task.FETCH_USER).postValue(new Error<>());
                    }
                });


    }

    public void changePassword(String oldPass, String password) {
        // An empty new password is rejected without a network call. The error is posted rather
        // than thrown, so the observer handles it the same way as a server rejection.
        if (password.isEmpty()) {
            getLiveData(Task.CHANGE_PASSWORD).postValue(new Error<>(getApplication().getString(R.string.message_account_password_empty)));
            return;
        }
        // The request carries the new password with the first name, last name and country read
        // from Prefs; oldPass is not added to it.
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setPassword(password);
        changePasswordRequest.setFirstName(Prefs.getFirstName());
        changePasswordRequest.setLastName(Prefs.getLastName());
        changePasswordRequest.setCountry(Prefs.getUserCountry());
        String BASE_URL = RoutingHelper.getCachedDomainRouteAPI() + "/";
        RetrofitClass.getInstance(BASE_URL)
                .getMainBulletApi()
                .changePassword("Bearer " + LoginUtil.getToken(getApplication()),  "brinovio-android-2.3.4:370", changePasswordRequest)
                .enqueue(new Callback<ChangePasswordResponse>() {
                    @Override
                    public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                        if (response.code() == 200) {
                            Log.d("reachedHereLogs", "8547reached om response and code ==200" );
                            // The new password is stored on ApplicationController only after the
                            // server answers 200.
                            ApplicationController.getInstance().password = password;
                            getLiveData(AccountViewModel.Task.CHANGE_PASSWORD).postValue(new Result<>());
                        } else {
                            Log.d("reachedHereLogs", "7546reached om response and code !=200" );

                            // A non-200 reply and a transport failure post the same localized
                            // message, which PasswordFragment shows in a Snackbar.
                            getLiveData(AccountViewModel.Task.CHANGE_PASSWORD).postValue(new Error<>(getApplication().getString(R.string.message_account_password_change_failed)));

                        }
                    }

                    @Override
                    public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                        // The message is posted before logging, so observers are notified even
                        // though t's message is only written to the log.
                        getLiveData(AccountViewModel.Task.CHANGE_PASSWORD).postValue(new Error<>(getApplication().getString(R.string.message_account_password_change_failed)));
                        Log.d("reachedHereLogs", "347456reached om failure " + t.getMessage());
                    }
                });

    }

    public AccountResponse getAccountResponse() {
        return accountResponse;
    }

}
