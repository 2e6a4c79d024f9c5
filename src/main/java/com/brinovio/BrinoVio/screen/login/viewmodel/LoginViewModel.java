/*
 * Signs a user in, then loads their profile, service details and server list, and reports each
 * stage through LiveData channels keyed by Task. login chains three asynchronous steps: the login
 * request, a zipped profile and service-info request, and a server-list request. Each step starts
 * only from the success of the one before it, and each subscription is added to
 * compositeDisposable. On login success the password, username and both tokens are stored through
 * LoginUtil and ApplicationController before the follow-up requests start. LOGIN reports the first
 * step, and FETCH_USER reports whether the later steps finished.
 */
package com.brinovio.BrinoVio.screen.login.viewmodel;

import android.app.Application;
import android.util.Log;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.utils.LoginUtil;
import com.brinovio.BrinoVio.utils.Prefs;
import com.brinovio.BrinoVio.viewmodel.Error;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * getTasks hands the base class every Task constant, and getLiveData(Task.LOGIN) and
 * getLiveData(Task.FETCH_USER) are the two channels this class posts to.
 */
public class LoginViewModel extends ViewModel<LoginViewModel.Task> {

    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * Returns Task.values(), so a constant added to the enum is reported here with no further
     * change.
     */
    @Override
    protected Task[] getTasks() {
        return Task.values();
    }

    /**
     * Callers observe LOGIN for the credential check and FETCH_USER for the profile and server
     * data. FETCH_USER is posted only after the login request succeeded. Each call starts an
     * independent chain.
     */
    public void login(String username, String pass) {
        LogController logController = LogController.getInstance();

        // subscribeOn moves the request to the io scheduler wherever it appears in the chain.
        // observeOn makes doOnSuccess, doOnError and the consumers below run on the main thread.
        compositeDisposable.add(
                repository.logInWithoutRetry(username, pass)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess(loginResponse -> {
                            Log.d("reachedHereLogs", "reached do on success loginWithoutRetry");
                            logController.logEvent("");
                            logController.firebaseLog("amz_logInWithoutRetry_success"+LoginUtil.getSavedUsername(getApplication()));
                            // The password is kept in memory on ApplicationController as well as
                            // being stored through LoginUtil a few lines below.
                            ApplicationController.getInstance().passwordAccount = pass;
                            // postValue only queues the LOGIN result. Because this block already
                            // runs on the main thread, observers receive it after the save calls
                            // below have returned.
                            getLiveData(Task.LOGIN).postValue(new Result<>(loginResponse));
                            logController.firebaseLog("amz_after_getLiveData "+LoginUtil.getSavedUsername(getApplication()));
                            LoginUtil.savePassword(getApplication(), pass);
                            LoginUtil.saveUsername(getApplication(), username);
                            // Both tokens come from the same response. doOnSuccess runs before the
                            // success consumer for the same item, so these saves are done before
                            // the profile requests are built.
                            LoginUtil.saveAccessToken(getApplication(), loginResponse.getAccessToken());
                            LoginUtil.saveRefreshToken(getApplication(), loginResponse.getRefreshToken());
                            // The access token is also handed to ApplicationController, separately
                            // from the copy stored through LoginUtil.
                            ApplicationController.getInstance().saveLoginToken(loginResponse.getAccessToken());
                        })
                        .doOnError(throwable -> {
                            // doOnError runs before the error consumer at the end of this chain,
                            // which receives the same throwable.
                            Log.d("reachedHereLogs", "reached do on error  login "+throwable.getMessage());
                            getLiveData(Task.LOGIN).postValue(new Error<>(throwable));
                        })
                        .subscribe(loginResponse -> {
                            // This runs only after a successful login. zipWith waits for both the
                            // profile and the service-info request, so the combiner runs once both
                            // succeed. A failure from either request goes to the FETCH_USER error
                            // handler further down.
                            compositeDisposable.add(
                                    repository.getAccountProfile(LoginUtil.getToken(getApplication()))
                                            .zipWith(
                                            repository.getServiceInfo(LoginUtil.getToken(getApplication())),
                                            (accountInfo, serviceInfo) -> {
                                                Log.d("reachedHereLogs", "324 reached subscribe getAccountProfile +get SericeInfo "+accountInfo+""+serviceInfo);
                                                logController.firebaseLog("amz_profile_service_success "+LoginUtil.getSavedUsername(getApplication()));
                                                Log.d("accInfoServiceInfo", "profile " + accountInfo + "\nservice " + serviceInfo);
                                                ApplicationController.getInstance().saveAccountInfo(accountInfo, serviceInfo);
                                                Log.d("accountInfoLogs",accountInfo+" account info");
                                                return accountInfo;
                                            }).subscribe(accountInfo -> {

                                        Log.d("accountInfoLogs",accountInfo+" profile");
                                        Log.d("reachedHereLogs", "reached subscribe getAccountProfile +get SericeInfo "+accountInfo);
                                        Log.e("Success", "Fetched user info");
                                        // First name, last name and country are copied into Prefs
                                        // before the server list is requested.
                                        Prefs.setFirstName(accountInfo.getFirstname());
                                        Prefs.setLastName(accountInfo.getLastname());
                                        Prefs.setUserCountry(accountInfo.getCountry());
                                        // The server request uses the access token from the login
                                        // response directly rather than the one read through
                                        // LoginUtil.
                                        compositeDisposable.add(
                                                repository.getServers(loginResponse.getAccessToken())
                                                        .subscribe(serverResponses ->
                                                                ApplicationController.getInstance().saveServersData(
                                                                        serverResponses, new BaseFragment.OnServerListFetchedListener() {
                                                                            @Override
                                                                            public void onFetched() {
                                                                        Log.d("liveDataLog","");
                                                                        Log.d("reachedHereLogs", "4354 reached onFetched for getServers  "+serverResponses);
                                                                        getLiveData(Task.FETCH_USER).postValue(new Result<>());
                                                                    }

                                                                    @Override
                                                                    public void onFailedToFetch(Throwable throwable) {

                                                                        // Failures raised inside saveServersData are posted
                                                                        // as a FETCH_USER error and logged with the saved
                                                                        // username.
                                                                        getLiveData(Task.FETCH_USER).postValue(new Error<>(throwable));
                                                                        Log.d("reachedHereLogs", "4354 reached onfailedFetch for getServers  "+throwable.getMessage());
                                                                        logController.logEventWithMessage("login_error",LoginUtil.getSavedUsername(getApplication())+" LoginInVM-109 "+throwable.getLocalizedMessage());
                                                                        logController.firebaseLog("amz_profile_fetch_failed "+LoginUtil.getSavedUsername(getApplication()));
                                                                    }
                                                                })
                                                        , (throwable) -> {
                                                            getLiveData(Task.FETCH_USER).postValue(new Error<>(throwable));
                                                            Log.d("reachedHereLogs", "9345 reached error  fetch user  "+throwable.getMessage());
                                                            logController.logEventWithMessage("login_error",LoginUtil.getSavedUsername(getApplication())+" LoginInVM-117 "+throwable.getLocalizedMessage());
                                                            // The remote log line is written only when a
                                                            // localized message exists. The event above is
                                                            // logged in every case.
                                                            if(throwable.getLocalizedMessage()!=null){
                                                                logController.firebaseLog("amz_profile_live_data_fetch_failed "+LoginUtil.getSavedUsername(getApplication())+" "+throwable.getLocalizedMessage());
                                                            }
                                                        })
                                        );
                                    }, throwable -> {
                                        // The profile or service-info request failed, so the
                                        // server request is never started.
                                        getLiveData(Task.FETCH_USER).postValue(new Error<>(throwable));
                                        Log.d("reachedHereLogs", "57546 reached error  fetch user  "+throwable.getMessage());
                                        logController.logEventWithMessage("login_error",LoginUtil.getSavedUsername(getApplication())+" LoginInVM-129 "+throwable.getLocalizedMessage());
                                        if(throwable.getLocalizedMessage()!=null){
                                            logController.firebaseLog("amz_profile_live_data_fetch_failed "+LoginUtil.getSavedUsername(getApplication())+" "+throwable.getLocalizedMessage());
                                        }
                                    })
                            );
                        }, (throwable) -> {
                            // The login request itself failed. FETCH_USER is not posted on this
                            // path, so observers of that channel receive nothing.
                            getLiveData(Task.LOGIN).postValue(new Error<>(throwable));
                            Log.d("reachedHereLogs", "reached login error "+throwable.getMessage());
                            logController.logEventWithMessage("login_error",LoginUtil.getSavedUsername(getApplication())+" LoginInVM-140 "+throwable.getLocalizedMessage());
                            if(throwable.getLocalizedMessage()!=null){
                                logController.firebaseLog("amz_login_task_failed "+LoginUtil.getSavedUsername(getApplication())+" "+throwable.getLocalizedMessage());
                            }
                        })
        );
    }

    /**
     * LOGIN carries the login response or its error. FETCH_USER carries an empty Result when every
     * step succeeds, or an Error from any later step.
     */
    public enum Task {LOGIN, FETCH_USER}
}
