/*
 * Launch screen for the TV path, with no routing or connectivity check: a signed-in user with a
 * saved username gets autoLogin, and everyone else goes to WelcomeActivity. autoLogin sends two
 * independent requests. The account profile zipped with service info is saved and only logged, and
 * the server list's result alone decides between ConnectActivity and WelcomeActivity. The requests
 * live in compositeDisposable, which onStop clears and onStart refills by calling autoLogin again.
 */
package com.brinovio.BrinoVio.screen.splash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.WelcomeActivity;
import com.brinovio.BrinoVio.net.DataRepository;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.utils.LoginUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class SplashTVActivity extends AppCompatActivity {

    private static final long SLEEP_TIME = 200;

    private DataRepository repository = DataRepository.getDataRepository();
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        compositeDisposable = new CompositeDisposable();

        if (ApplicationController.getInstance().getSignedIn()) {
            String username = LoginUtil.getSavedUsername(this);
            LoginUtil.getSavedPassword(this);
            if (username.isEmpty()) {
                goToLoginActivity();
            } else {
                autoLogin();
            }
        } else {
            goToLoginActivity();
        }
    }

    private void startActivity(Class<? extends AppCompatActivity> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replaces a container disposed in onDestroy; after onStop's clear the container stays
        // usable and is kept.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        // The requests that onStop cancelled are sent again, unless this screen has moved on.
        if (compositeDisposable.size() == 0 && !isFinishing()) {
            autoLogin();
        }
    }

    @Override
    protected void onStop() {
        // Cancels in-flight requests, so navigation does not fire while the screen is stopped;
        // onStart sends them again.
        if(compositeDisposable!=null) {
            compositeDisposable.clear();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(compositeDisposable!=null) {
            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
        }
        super.onDestroy();
    }

    private void goToLoginActivity() {
        startActivity(WelcomeActivity.class);
    }

    private void goToConnectActivity() {
        startActivity(ConnectActivity.class);
    }

    /**
     * The servers request is observed on the main thread because its handlers start activities;
     * the account request has no observeOn, and its handlers only log.
     */
    private void autoLogin() {
        compositeDisposable.add(
                repository.getAccountProfile(LoginUtil.getToken(this))
                        .zipWith(
                                repository.getServiceInfo(LoginUtil.getToken(this)), (accountResponse, serviceResponse) -> {
                                    ApplicationController.getInstance().saveAccountInfo(accountResponse, serviceResponse);
                                    return accountResponse;
                                })
                        .subscribe(accountResponse -> {
                            Log.e("Success", "Fetched user info");
                        }, error -> {
                            Log.e("Error", "Error while fetching user info");
                        })

        );
        // Navigation depends on this request alone: success saves the servers and opens
        // ConnectActivity, and any error opens WelcomeActivity.
        compositeDisposable.add(
                repository.getServers(LoginUtil.getToken(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(serverData -> {
                            ApplicationController.getInstance().saveServersData(serverData, null);
                            goToConnectActivity();

                        }, error -> {
                            goToLoginActivity();
                        })
        );
    }
}
