/*
 * Runs the splash screen's startup checks and reports each outcome through the LiveData that the
 * base ViewModel keeps for each Task. Each public method subscribes to repository calls, adds the
 * subscription to compositeDisposable, and posts a Result on success or an Error on failure, so
 * callers watch LiveData rather than handle exceptions. autoLogin and fetchAccount both fetch the
 * account profile and service info with the stored token and save them on ApplicationController.
 * autoLogin then goes on to fetch the server list. checkAPICommunication only pings the backend.
 */
package com.brinovio.BrinoVio.screen.splash.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.utils.LoginUtil;
import com.brinovio.BrinoVio.viewmodel.Error;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SplashViewModel extends ViewModel<SplashViewModel.Task> {

    /**
     * Each constant names the LiveData that one method posts to: AUTO_LOGIN for autoLogin,
     * CHECK_CONNECTIVITY for checkAPICommunication, GET_ACCOUNT for fetchAccount.
     */
    public enum Task {
        AUTO_LOGIN,
        CHECK_CONNECTIVITY,
        GET_ACCOUNT,
    }

    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected Task[] getTasks() {
        // Returns every enum constant, so a task added to Task is included here without changing
        // this method.
        return Task.values();
    }

    public void autoLogin() {
        // zipWith waits for both responses before the combiner runs, so profile and service info
        // are saved together. If either request fails, the combiner is skipped, nothing is saved,
        // and the error handler below runs instead.
        compositeDisposable.add(repository.getAccountProfile(LoginUtil.getToken(getApplication())).zipWith(repository.getServiceInfo(LoginUtil.getToken(getApplication())), (profile, serviceInfo) -> {
                    ApplicationController.getInstance().saveAccountInfo(profile, serviceInfo);
                    return profile;
                })
                .subscribe(userInfoResponse -> {
                    Log.e("Success", "Fetched user info");

                    // The server request starts only after the account data has been saved,
                    // because it is nested in the first success handler. Its own disposable is
                    // added separately to the same container.
                    compositeDisposable.add(
                            repository.getServers(LoginUtil.getToken(getApplication()))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            serverResponses -> {
                                                // On success AUTO_LOGIN carries the server list. A
                                                // failure at either stage posts an Error on the same
                                                // task, carrying its throwable.
                                                getLiveData(Task.AUTO_LOGIN).postValue(new Result<>(serverResponses));
                                            },
                                            throwable -> {
                                                getLiveData(Task.AUTO_LOGIN).postValue(new Error<>(throwable));
                                            })
                    );
                }, e -> {
                    Log.e("Error", "Error while fetching user info");
                    getLiveData(Task.AUTO_LOGIN).postValue(new Error<>(e));
                }));
    }


    @SuppressLint("CheckResult")
    public void checkAPICommunication() {
        compositeDisposable.add(
                repository.ping()
                        .subscribe(pingResponse -> {
                                    Log.e("Success", "Connected Successfully");
                                    // The Result carries no payload: it only tells observers that
                                    // the ping succeeded.
                                    getLiveData(Task.CHECK_CONNECTIVITY).postValue(new Result<>());

                                }, throwable -> {
                                    Log.e("Error", "Cannot connect to backend");
                                    getLiveData(Task.CHECK_CONNECTIVITY).postValue(new Error<>(throwable));
                                    // Besides posting the Error, the user is shown a short toast
                                    // on this path.
                                    Toast.makeText(getApplication(), "Please try again later", Toast.LENGTH_SHORT).show();
                                }
                        )
        );
    }

    @SuppressLint("CheckResult")
    public void fetchAccount() {
        // Uses the same zipped profile and service-info fetch as autoLogin, but stops after saving
        // instead of loading servers.
        compositeDisposable.add(repository.getAccountProfile(LoginUtil.getToken(getApplication())).zipWith(repository.getServiceInfo(LoginUtil.getToken(getApplication())), (profile, serviceInfo) -> {
                    ApplicationController.getInstance().saveAccountInfo(profile, serviceInfo);
                    return profile;
                })
                .subscribe(userInfoResponse -> {
                    Log.e("Success", "Fetched user info");
                    getLiveData(Task.GET_ACCOUNT).postValue(new Result<>());
                }, e -> {
                    Log.e("Error", "Error while fetching user info");
                    // Unlike the other tasks, this Error is built without the throwable, so
                    // observers of GET_ACCOUNT get no cause.
                    getLiveData(Task.GET_ACCOUNT).postValue(new Error<>());
                    Toast.makeText(getApplication(), "Error while fetching user info", Toast.LENGTH_SHORT).show();
                }));
    }
}
