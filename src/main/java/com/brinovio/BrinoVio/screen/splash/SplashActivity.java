/*
 * Decides where the app goes at launch: it picks an API host, checks that the API answers and, for
 * a signed-in user, logs in again before opening ConnectActivity; failures and signed-out users go
 * to WelcomeActivity. onCreate first registers observers on three SplashViewModel tasks, then a
 * background thread chooses the path. Online without a cached route runs domain routing first;
 * online with one uses it and refreshes routing after the check; offline with one fetches the
 * account; offline without one goes to WelcomeActivity. The observers carry the flow from step to
 * step, and each navigation finishes this activity. When a connection is already busy, it moves to
 * ConnectActivity after two seconds.
 */
package com.brinovio.BrinoVio.screen.splash;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.BaseActivity;
import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.RetrofitClass;
import com.brinovio.BrinoVio.WelcomeActivity;
import com.brinovio.BrinoVio.databinding.ActivitySplashBinding;
import com.brinovio.BrinoVio.helper.PlayConsoleHelper;
import com.brinovio.BrinoVio.helper.RoutingHelper;
import com.brinovio.BrinoVio.helper.SettingsHelper;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.logs.LogEvent;
import com.brinovio.BrinoVio.model.AddDeviceBody;
import com.brinovio.BrinoVio.model.FCMResponse;
import com.brinovio.BrinoVio.model.GroupsResponse;
import com.brinovio.BrinoVio.model.servers.ServerData;
import com.brinovio.BrinoVio.net.DataRepository;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.splash.viewmodel.SplashViewModel;
import com.brinovio.BrinoVio.utils.LoginUtil;
import com.brinovio.BrinoVio.viewmodel.Observer;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    /**
     * Number of extra autoLogin attempts allowed after a failure; see the AUTO_LOGIN observer.
     */
    private static final byte MAX_TRIES = 1;
    private static final long SLEEP_TIME = 50;
    private ActivitySplashBinding binding;
    /**
     * Counts failed auto-login results and is never reset within this activity instance.
     */
    private int tries;
    private AppUpdateManager appUpdateManager;
    int progressStatus = 0;
    private int REQUEST_CODE_UPDATE = 123;
    ConnectivityManager cm;
    /**
     * Set when a cached route was used for the API check, so the CHECK_CONNECTIVITY observer
     * refreshes routing once in the background and then clears it.
     */
    private boolean invalidateCache;

    @Override
    protected ViewBinding initViewBinding() {
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Registers the stored "fcm_token" with the backend, sending an empty string when none is
     * stored; the response message or failure is only logged.
     */
    private void fcmSubscribeApi(String userToken){
        AddDeviceBody addDeviceBody = new AddDeviceBody(PreferenceManager.getDefaultSharedPreferences().getString("fcm_token",""));
        RetrofitClass.getInstance(ApplicationController.getInstance().getBaseUrl()).getGroups().addDevice("Bearer "+userToken,addDeviceBody).enqueue(new Callback<FCMResponse>() {
            @Override
            public void onResponse(Call<FCMResponse> call, Response<FCMResponse> response) {
                LogController.getInstance().logEvent("ca_fcm_S "+response.message());
            }

            @Override
            public void onFailure(Call<FCMResponse> call, Throwable t) {
                LogController.getInstance().logEvent("ca_fcm_F "+t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the user's FCM groups, subscribes to a topic named after each group, and stores the
     * names as one comma-joined string under "topics". Each name is followed by a comma, so groups
     * "a" and "b" are stored as "a,b,"; a null body skips the subscriptions and leaves the stored
     * topics unchanged.
     */
    private void fcmSubscribe(String userToken){
        Call<List<GroupsResponse>> call=RetrofitClass.getInstance(ApplicationController.getInstance().getBaseUrl()).getGroups().getFcmGroups("Bearer "+userToken);
        List<String> groups = new ArrayList<>();
        call.enqueue(new Callback<List<GroupsResponse>>() {
            @Override
            public void onResponse(Call<List<GroupsResponse>> call, Response<List<GroupsResponse>> response) {

                if (response.body() != null){
                    for (int i=0;i<response.body().size();i++)
                        groups.add(response.body().get(i).getName());

                        StringBuilder allTopics=new StringBuilder();
                        for (int i=0;i<groups.size();i++){
                            allTopics.append(groups.get(i)).append(",");
                            // Each subscription completes on its own and only logs whether it
                            // worked; the topics string is saved without waiting for any of them.
                            FirebaseMessaging.getInstance().subscribeToTopic(groups.get(i)).
                                addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        String msg = "subscribed";
                                        if (!task.isSuccessful()) {
                                            msg = "failed";
                                        }
                                        LogController.getInstance().logEvent("FCM_topic get "+msg);
                                    }
                                });
                        }
                        PreferenceManager.getSharedPreferences().edit().putString("topics",allTopics.toString()).apply();
                }else {
                    LogController.getInstance().logEvent("response null success "+response.message());
                }
            }

            @Override
            public void onFailure(Call<List<GroupsResponse>> call, Throwable t) {
                LogController.getInstance().logEvent("response failure "+t.getLocalizedMessage());
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned flag later adds a 70 ms pause before auto-login when it is true.
        boolean changed=SettingsHelper.unlockInternetAccessTemporary();

        // Any exception from the update check is rethrown unchecked and propagates out of
        // onCreate.
        try {
            PlayConsoleHelper.checkIfThereIsUpdates(AppUpdateManagerFactory.create(this),this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        final LogController logController = LogController.getInstance();
        {
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                        }
                    });


        }


        final SplashViewModel viewModel = ViewModel.getViewModel(this, SplashViewModel.class);

        viewModel.getLiveData(SplashViewModel.Task.AUTO_LOGIN)
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onDataChanged(Result<Object> result) {
                        if (result.isSuccessful()) {
                            logController.log(LogEvent.AUTO_LOGIN, 18);
                            // A successful result carries the server list, which is saved with no
                            // listener before moving on.
                            List<ServerData> serverData = (List<ServerData>) result.getData();
                            ApplicationController.getInstance().saveServersData(serverData, null);
                            goToConnectActivity();
                        } else {
                            Throwable throwable = (Throwable) result.getData();
                            logController.log(LogEvent.AUTO_LOGIN, 20, throwable.toString());

                            // tries starts at 0, so the first failure retries (0 < 1 holds), and
                            // the second shows the sign-in error and opens WelcomeActivity (1 < 1
                            // is false).
                            if (tries++ < MAX_TRIES) {
                                viewModel.autoLogin();
                            } else {
                                ErrorHelper.show(R.string.message_welcome_sign_in_failed);
                                goToLoginActivity();
                            }
                        }
                    }
                });

        viewModel.getLiveData(SplashViewModel.Task.CHECK_CONNECTIVITY).observe(this, new Observer<Object>() {
            @Override
            public void onDataChanged(Result<Object> result) {
                if (result.isSuccessful()) {
                    // Only after a successful check on a cached route: routing runs again on a new
                    // thread with true passed, and the flag is cleared so this happens once.
                    if(invalidateCache){
                        binding.progress.setProgress(20);
                        LogController.getInstance().logEvent("domain_route_background");
                        new Thread(() -> {
                            RoutingHelper.processDomainRouting(null,true);
                        }).start();
                        invalidateCache=false;
                    }
                    // Signed-out users go straight to WelcomeActivity; signed-in users also need a
                    // saved username, and an empty one goes to WelcomeActivity as well.
                    if (ApplicationController.getInstance().getSignedIn()) {
                        String username = LoginUtil.getSavedUsername(SplashActivity.this);
                        LoginUtil.getSavedPassword(SplashActivity.this);
                        if (username.isEmpty() ) {
                            binding.progress.setProgress(80);

                            goToLoginActivity();
                        } else {
                            binding.progress.setProgress(80);

                            // When the earlier SettingsHelper call reported a change, waits 70 ms
                            // on the calling thread before auto-login.
                            if(changed) {
                                try {
                                    Thread.sleep(70);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            viewModel.autoLogin();
                        }


                    } else {
                        binding.progress.setProgress(100);

                        goToLoginActivity();
                    }
                } else {
                    // The view model has already told the user to try again later.
                    Throwable throwable = (Throwable) result.getData();
                    throwable.printStackTrace();
                    goToLoginActivity();
                }
            }
        });

        // Reached only in the offline path with a cached route. The "no internet" message is
        // always shown. Success opens ConnectActivity with "no_internet" set to true, and failure
        // opens WelcomeActivity. This activity then finishes, as on every other route.
        viewModel.getLiveData(SplashViewModel.Task.GET_ACCOUNT).observe(this, result -> {

            {
                logController.logEventFail("no_internet_connection");

                runOnUiThread(new Runnable() {
                    public void run() {
                        ErrorHelper.show(R.string.no_internet);
                    }
                });
            }


            Intent intent = new Intent(this,
                    result.isSuccessful() ? ConnectActivity.class : WelcomeActivity.class);

            if (result.isSuccessful()) {
                intent.putExtra("no_internet", true);
            }

            startActivity(intent);
            finish();
        });


        // A busy connection skips the whole routing and check path; after 2000 ms on the main
        // looper the screen goes to ConnectActivity.
        if (!ApplicationController.getInstance().connectionIsBusy) {
            // Network and routing work runs off the main thread, and results come back through the
            // observers registered above.
            new Thread(() -> {
                // An empty string means there is no cached route.
                String url = RoutingHelper.getCachedDomainRouteAPI();
                if (ApplicationController.getInstance().isInternetAvailableReal()) {
                    // With no cached route, routing runs before the API check. A state other than
                    // DONE checks the API on the host the app started with, which shows its
                    // "try again later" failure when that host does not answer either.
                    if (url.isEmpty()){
                        logController.logEvent("domain_route");
                        RoutingHelper.processDomainRouting(state -> {
                            if (state == RoutingHelper.State.DONE) {
                                logController.logEventSuccess("domain_route");

                                viewModel.checkAPICommunication();
                            }
                            else {
                                cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                                viewModel.checkAPICommunication();
                            }
                        },false);
                    }
                    else {
                        // The cached route becomes the host for both the data repository and the
                        // routing API before the check; invalidateCache makes the success observer
                        // refresh routing afterwards.
                        invalidateCache=true;
                        DataRepository.init(url);
                        DataRepository.initDomainRoutingApi(url);
                        binding.progress.setProgress(20);

                        viewModel.checkAPICommunication();
                    }
                } else {
                    // Offline with no cached route, nothing can be reached, so the user sees the
                    // no-internet message and WelcomeActivity opens.
                    if (url.isEmpty()) {
                        logController.logEventFail("no_internet_connection");

                        runOnUiThread(new Runnable() {
                            public void run() {
                                ErrorHelper.show(R.string.no_internet);
                            }
                        });
                        startActivity(WelcomeActivity.class);
                    } else {
                        // Offline with a cached route, the repository points at it, and
                        // fetchAccount's result goes to the GET_ACCOUNT observer.
                        DataRepository.init(url);
                        DataRepository.initDomainRoutingApi(url);
                        viewModel.fetchAccount();
                    }
                }
            }).start();
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.progress.setProgress(100);
                    goToConnectActivity();
                }
            }, 2000);
        }

    }

    /**
     * Does its work at most once, while "SystemTheme" is still false, and not when isDirectToTV is
     * set. It copies the system night mode into "pref_dark_theme"; an undefined mode leaves that
     * preference as it was but still sets "SystemTheme".
     */
    private void applySystemTheme() {
        if (!PreferenceManager.getSharedPreferences().getBoolean("SystemTheme",false)) {
            if(!ApplicationController.getInstance().isDirectToTV()){
                // The mask keeps only the night bits of uiMode, so the other mode bits do not
                // affect the match.
                switch (this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        PreferenceManager.getSharedPreferences().edit().putBoolean("pref_dark_theme", true).apply();
                        break;

                    case Configuration.UI_MODE_NIGHT_NO:
                        PreferenceManager.getSharedPreferences().edit().putBoolean("pref_dark_theme", false).apply();
                        break;
                }
                PreferenceManager.getSharedPreferences().edit().putBoolean("SystemTheme", true).apply();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    protected boolean skipTheme() {
        return true;
    }

    /**
     * Every navigation through here also finishes the splash, so Back does not return to it.
     */
    private void startActivity(Class<? extends AppCompatActivity> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    private void goToLoginActivity() {
        startActivity(WelcomeActivity.class);
    }

    /**
     * Fills the progress bar before leaving for ConnectActivity.
     */
    private void goToConnectActivity() {
        binding.progress.setProgress(100);
        startActivity(ConnectActivity.class);
    }

}
