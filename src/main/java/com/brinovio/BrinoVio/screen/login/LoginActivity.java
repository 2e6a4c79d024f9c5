/*
 * Runs the sign-in screen: it reads the email and password, checks them locally, passes them to
 * LoginViewModel, and then reacts to two result streams from that view model. A LOGIN result marks
 * the app as signed in, or shows an error and unlocks the form. A FETCH_USER result opens
 * ConnectActivity, either directly or after an interstitial ad. The receivedLoginLiveData flag
 * ties the two streams together, so a successful FETCH_USER navigates only after some LOGIN result
 * has arrived. isSigningIn is shared by the click handler, both observers and a background thread
 * that animates the button text.
 */
package com.brinovio.BrinoVio.screen.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.LogsFragment;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.RetrofitClass;
import com.brinovio.BrinoVio.databinding.ActivitySignInNewBinding;
import com.brinovio.BrinoVio.helper.ProgressDialogHelper;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.logs.LogEvent;
import com.brinovio.BrinoVio.model.AddDeviceBody;
import com.brinovio.BrinoVio.model.FCMResponse;
import com.brinovio.BrinoVio.model.GroupsResponse;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.login.viewmodel.LoginViewModel;
import com.brinovio.BrinoVio.screen.settings.ContactSupportFragment;
import com.brinovio.BrinoVio.screen.settings.SettingNavigatorImpl;
import com.brinovio.BrinoVio.screen.signup.SignUpActivity;
import com.brinovio.BrinoVio.utils.ErrorsUtils;
import com.brinovio.BrinoVio.utils.LoginUtil;
import com.brinovio.BrinoVio.viewmodel.Observer;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Through SettingNavigatorImpl this activity gets the initViewBinding hook, the applyGordita font
 * helpers used in onCreate, and the showDiagnostic method it overrides below.
 */
public class LoginActivity extends SettingNavigatorImpl {

    /**
     * Path appended directly to the base URL when "forgot password" is tapped; nothing adds or
     * removes a slash between the two parts.
     */
    private static String resetUrl = "/account/pwreset";
    private ActivitySignInNewBinding binding;
    private LogController logController;
    /**
     * Last keyboard state seen by the layout listener in initViews, so onKeyboardVisibilityChanged
     * fires only when the state flips.
     */
    private boolean isKeyboardShowing;
    private LoginViewModel viewModel;
    /**
     * Set to true after any LOGIN result, success or failure, and never set back to false in this
     * class; the FETCH_USER observer navigates only once it is true.
     */
    private boolean receivedLoginLiveData = false;
    /**
     * True from a valid sign-in tap until a LOGIN failure or any FETCH_USER result; the
     * dot-animation thread keeps looping while it stays true.
     */
    private boolean isSigningIn;
    /**
     * Message shown for an HTTP 401 in showError; onResume fills it, and the failure paths refresh
     * it.
     */
    private String invalidCreds;
    /**
     * Stays null until loadAd's callback delivers an ad; the FETCH_USER observer checks for null
     * before showing it.
     */
    private InterstitialAd mInterstitialAd;
    RelativeLayout loadingLayout;
    /**
     * Built once per activity instance and reused by loadAd.
     */
    AdRequest adRequest = new AdRequest.Builder().build();


    @NonNull
    @Override
    protected ViewBinding initViewBinding() {
        // Every later use of binding in this class relies on this assignment having happened.
        binding = ActivitySignInNewBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overlay and its image are looked up by id in the content view already set by
        // super.onCreate; the image is given the loading GIF only when a sign-in starts.
        loadingLayout = findViewById(R.id.relativeLayoutgif);
        ImageView gifImageView = loadingLayout.findViewById(R.id.gif);
        viewModel = ViewModel.getViewModel(this, LoginViewModel.class);
        viewModel.getLiveData(LoginViewModel.Task.LOGIN).observe(LoginActivity.this, new Observer<Object>() {
            @Override
            public void onDataChanged(Result<Object> result) {
                if (result.isSuccessful()) {
                    // logController is assigned near the end of onCreate, and this callback relies
                    // on it being set before any result is delivered.
                    logController.log(LogEvent.LOGIN, 18);
                    // A successful login only records the signed-in state; navigation waits for
                    // the FETCH_USER result.
                    ApplicationController.getInstance().setSignedIn(true);
                } else {
                    // For a failed result the payload is the Throwable that caused it.
                    Throwable throwable = (Throwable) result.getData();
                    // showError runs before invalidCreds is refreshed a few lines below, so a 401
                    // here shows the value set earlier by onResume.
                    showError(throwable);
                    logController.logEventFail("login", throwable.toString());
                    logController.firebaseUserLoginLog("fail");
                    isSigningIn = false;
                    runOnUiThread(() -> {
                        binding.btnSignIn.setText(getString(R.string.button_login));
                        binding.tvSignUp.setText(Html.fromHtml(getString(R.string.dont_have_account_sign_up_for_free_trial)));
                        invalidCreds = getString(R.string.message_login_email_password_invalid);
                    });
                    // Unlocks the form so the user can retry, and hides any progress dialog.
                    toggleControls(true);
                    ProgressDialogHelper.dismiss();
                }
                // Set for both outcomes, so even a failed login lets a later FETCH_USER success
                // navigate.
                receivedLoginLiveData = true;
            }
        });
        loadAd();
        viewModel.getLiveData(LoginViewModel.Task.FETCH_USER).observe(LoginActivity.this, new Observer<Object>() {
            @Override
            public void onDataChanged(Result<Object> result) {
                // Every FETCH_USER result closes the dialog and clears isSigningIn, which stops
                // the dot thread at its next loop check.
                ProgressDialogHelper.dismiss();
                isSigningIn = false;
                if (result.isSuccessful()) {

                    // The plan name decides whether a free-tier user sees an ad before continuing.
                    String accountInfoPlan = ApplicationController.getInstance().getAccountInfoPlan();

                    // If no LOGIN result has arrived yet, a successful fetch does nothing.
                    if (receivedLoginLiveData) {
                        // Trace: isQamo true, plan containing "Free" and a loaded ad gives ad
                        // first, then ConnectActivity. The same case with no ad loaded goes
                        // straight on, and so do every non-Qamo account and every non-Free plan.
                        if (ApplicationController.getInstance().isQamo()) {

                            if (accountInfoPlan.contains("Free")) {

                                if (mInterstitialAd != null) {
                                    // Navigation is deferred to the FullScreenContentCallback set
                                    // in loadAd, which starts ConnectActivity when the ad is
                                    // dismissed or fails to show.
                                    mInterstitialAd.show(LoginActivity.this);
                                } else {

                                    Intent intent = new Intent(LoginActivity.this, ConnectActivity.class);
                                    startActivity(intent);
                                    // finish removes the login screen, so Back from
                                    // ConnectActivity does not return here.
                                    finish();
                                }

                            } else {

                                Intent intent = new Intent(LoginActivity.this, ConnectActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        } else {

                            Intent intent = new Intent(LoginActivity.this, ConnectActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // msg stays null when no Throwable was delivered, and that null is passed on
                    // to both log calls.
                    String msg = null;
                    Throwable throwable = (Throwable) result.getData();

                    if (throwable != null) {
                        msg = throwable.getMessage();
                        showError(throwable);
                    }
                    // The button and the email and password fields are enabled again, so the
                    // user can correct them and retry.
                    toggleControls(true);
                    binding.btnSignIn.setText(getString(R.string.button_login));
                    binding.tvSignUp.setText(Html.fromHtml(getString(R.string.dont_have_account_sign_up_for_free_trial)));
                    invalidCreds = getString(R.string.message_login_email_password_invalid);
                    Log.e("Error", "Error while fetching user info");
                    logController.firebaseUserLoginLog(msg);
                    logController.logEventFail("login_error", msg);
                }
            }
        });

        binding.tvForgotPassword.setOnClickListener(v -> {
            String url = ApplicationController.getInstance().getBaseUrl();
            Log.d("passwordLogs", "" + url);
            // to open in the browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + resetUrl)));
        });

        // Sign-in tap: check the inputs, lock the form, start a progress indicator, then call
        // viewModel.login.
        binding.btnSignIn.setOnClickListener(v -> {

            String authUsername = binding.etEmail.getText().toString();
            String password = binding.etPassword.getText().toString();

            // This branch only shows a message and does not return; whether login goes ahead is
            // decided by canLogin below.
            if (authUsername.trim().isEmpty() || password.trim().isEmpty()) {
                binding.btnSignIn.setText(getString(R.string.button_login));
                binding.tvSignUp.setText(Html.fromHtml(getString(R.string.dont_have_account_sign_up_for_free_trial)));
                ErrorHelper.show(getString(R.string.empty_username_password_sign_up));
            }

            // The email is trimmed for validation, but authUsername is passed to login as typed.
            boolean isEmailValid = LoginUtil.isEmailValid(binding.etEmail.getText().toString().trim());
            boolean isPasswordEntered = !password.trim().isEmpty();
            boolean canLogin = isEmailValid && isPasswordEntered;

            // The form is locked only when login will be attempted; the observers unlock it again
            // on failure.
            toggleControls(!canLogin);

            if (!canLogin) {
                binding.btnSignIn.setText(getString(R.string.button_login));
                binding.tvSignUp.setText(Html.fromHtml(getString(R.string.dont_have_account_sign_up_for_free_trial)));
            } else {
                binding.btnSignIn.setText(R.string.signing_in_button);
            }

            // A valid email clears any previous error and restores the accent tint.
            showErrorEmailLabel(!isEmailValid);

            if (canLogin) {

                isSigningIn = true;


                // Direct-to-TV mode animates dots on the button, while other modes show the
                // full-screen GIF overlay, which showError hides again.
                if (!ApplicationController.getInstance().isDirectToTV()) {
                    Glide.with(this.getApplicationContext())
                            .asGif()
                            .load(R.drawable.loading_gif)
                            .into(gifImageView);
                    loadingLayout.setVisibility(View.VISIBLE);
                } else {

                    // Animates trailing dots on the sign-in button while signing in
                    new Thread(new Runnable() {
                        // Cycles 0, 1, 2, 3 and wraps back to 0 at 4, giving zero to three
                        // trailing dots.
                        byte dotCount = 0;

                        @Override
                        public void run() {
                            String initialText = getString(R.string.signing_in_button);
                            while (isSigningIn) {

                                String animatingText = "";

                                // Trace with button text T: successive ticks show T, T., T..,
                                // T..., then T again.
                                if (dotCount == 0) {
                                    animatingText = initialText + "";
                                } else if (dotCount == 1) {
                                    animatingText = initialText + ".";
                                } else if (dotCount == 2) {
                                    animatingText = initialText + "..";
                                } else {
                                    animatingText = initialText + "...";
                                }

                                // Effectively final copy, required because the UI update happens
                                // in a lambda; the view can only be changed on the UI thread.
                                String finalAnimatingText = animatingText;
                                runOnUiThread(() -> binding.btnSignIn.setText(finalAnimatingText));

                                dotCount++;

                                if (dotCount == 4) {
                                    dotCount = 0;
                                }

                                try {
                                    // Each dot step lasts the platform's long animation duration,
                                    // and the loop re-reads isSigningIn only after each sleep.
                                    int sleepTime = getResources().getInteger(android.R.integer.config_longAnimTime);
                                    Thread.sleep(sleepTime);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();

                }

                try {
                    // Exceptions thrown by login itself are only printed; results arrive later
                    // through the LOGIN and FETCH_USER observers.
                    viewModel.login(authUsername, password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        binding.tvSignUp.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
            // REORDER_TO_FRONT brings an existing SignUpActivity forward instead of stacking a new
            // one; request code 1 is matched in onActivityResult.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 1);
        });

        binding.etEmail.requestFocus();

        binding.tvContactSupport.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            // The flag tells ContactSupportFragment it was opened from the login screen.
            bundle.putBoolean("key_is_login", true);

            ContactSupportFragment fragment = new ContactSupportFragment();
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentView, fragment);
            // The back-stack entry lets Back return from contact support to the form.
            transaction.addToBackStack(getString(R.string.title_settings_contact_support));
            transaction.commit();
        });

        // An unchecked box masks the password and a checked box shows it as plain text.
        binding.passCheck.setOnCheckedChangeListener((compoundButton, b) -> {
            if (binding.etPassword.getText() != null) {
                // Posted so the cursor moves to the end only after the transformation change below
                // has been applied.
                binding.etPassword.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.etPassword.setSelection(binding.etPassword.length());
                    }
                });
            }
            if (!binding.passCheck.isChecked()) {
                binding.etPassword.setTransformationMethod(new PasswordTransformationMethod());
            } else {
                binding.etPassword.setTransformationMethod(null);
            }
        });

        // Assigned after both observers are registered, which they depend on when they log.
        logController = LogController.getInstance();
        initViews();
        initListeners();
        // Pre-fills saved credentials; onResume does the same again.
        checkSettings();
        applyGorditaBold(binding.btnSignIn, binding.tvContactSupport, binding.tvForgotPassword);
        applyGorditaRegular(binding.etPassword, binding.etEmail, binding.tvSignUp);


    }

    /**
     * Called once from onCreate; if loading fails, mInterstitialAd stays null and free users go
     * straight to ConnectActivity.
     */
    private void loadAd() {

        // Load an ad.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;

                        // Both dismissal and failure to show open ConnectActivity and finish, so
                        // showing an ad only delays navigation.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Intent intent = new Intent(LoginActivity.this, ConnectActivity.class);
                                startActivity(intent);
                                finish();

                            }

                            // If the ad fails to show, the user goes on as after the ad.
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                Intent intent = new Intent(LoginActivity.this, ConnectActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.

                            }

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                            }

                            @Override
                            public void onAdImpression() {
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                    }
                });

    }


    /**
     * Sends the stored FCM token to the backend's addDevice call with a Bearer header, using an
     * empty string when no "fcm_token" preference exists; the outcome is only logged.
     */
    private void fcmSubscribeApi(String accessToken) {
        AddDeviceBody addDeviceBody = new AddDeviceBody(PreferenceManager.getDefaultSharedPreferences().getString("fcm_token", ""));
        Call<FCMResponse> call = RetrofitClass.getInstance(ApplicationController.getInstance().getBaseUrl()).getGroups().addDevice("Bearer " + accessToken, addDeviceBody);
        call.enqueue(new Callback<FCMResponse>() {
            @Override
            public void onResponse(Call<FCMResponse> call, Response<FCMResponse> response) {
                // Retrofit calls onResponse for HTTP error codes too, so this log covers both
                // success and server rejection.
                LogController.getInstance().logEvent("ca_fcm_S " + response.message());

            }

            @Override
            public void onFailure(Call<FCMResponse> call, Throwable t) {
                LogController.getInstance().logEvent("ca_fcm_F " + t.getLocalizedMessage());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the user's groups, subscribes to a Firebase topic named after each group, and stores
     * the names under "topics".
     */
    private void fcmSubscribe(String accessToken) {
        Call<List<GroupsResponse>> fcmGroups = RetrofitClass.getInstance(ApplicationController.getInstance().getBaseUrl()).getGroups().getFcmGroups("Bearer " + accessToken);
        // A fresh list is made for each call and filled only inside the callback.
        List<String> groupsResponses = new ArrayList<>();
        fcmGroups.enqueue(new Callback<List<GroupsResponse>>() {
            @Override
            public void onResponse(Call<List<GroupsResponse>> call, Response<List<GroupsResponse>> response) {
                if (response.body() != null) {
                    for (int i = 0; i < response.body().size(); i++) {
                        groupsResponses.add(response.body().get(i).getName());
                    }

                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < groupsResponses.size(); i++) {
                        builder.append(groupsResponses.get(i));
                        // For groups A and B the stored value is "A,B,", with a trailing comma.
                        builder.append(",");
                        // Subscriptions finish asynchronously, so "topics" is written before they
                        // complete and records the requested topics rather than the confirmed
                        // ones.
                        FirebaseMessaging.getInstance().subscribeToTopic(groupsResponses.get(i))
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        String msg = "subscribed";
                                        if (!task.isSuccessful()) {
                                            msg = "failed";
                                        }
                                        LogController.getInstance().logEvent("FCM_topic get " + msg);
                                    }
                                });
                    }

                    PreferenceManager.getSharedPreferences().edit().putString("topics", builder.toString()).apply();
                } else {
                    LogController.getInstance().logEvent("response null success " + response.message());

                }
            }

            @Override
            public void onFailure(Call<List<GroupsResponse>> call, Throwable t) {
                LogController.getInstance().logEvent("response failure " + t.getLocalizedMessage());

            }
        });
    }

    @Override
    public void showDiagnostic() {
        // Replaces the form with the log viewer; the back-stack entry lets Back return here.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentView, new LogsFragment());
        transaction.addToBackStack(getString(R.string.title_settings_diagnostic));
        transaction.commit();
    }

    /**
     * Every error hides the loading overlay. A 401 is treated as bad credentials and shows
     * invalidCreds. Any other HTTP error shows its status message. Anything that is not an
     * HttpException is reported as a connection problem.
     */
    private void showError(Throwable throwable) {
        // Stays 0 for non-HTTP errors, so only a real HttpException can reach the 401 branch.
        int statusCode = 0;
        if (throwable instanceof HttpException) {
            statusCode = ((HttpException) throwable).response().code();
        }
        // Hidden rather than gone, so the layout does not shift.
        loadingLayout.setVisibility(View.INVISIBLE);
        if (statusCode == 401) {
            ErrorHelper.show(invalidCreds);
        } else if (throwable instanceof HttpException) {

            try {
                ErrorHelper.show(((HttpException) throwable).message());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ErrorsUtils.showErrorInternetConnection(getApplicationContext());
        }
    }

    private void checkSettings() {
        // The saved credentials are shown only when LoginUtil reports that they exist.
        if (LoginUtil.areCredentialsSaved(this)) {
            String username = LoginUtil.getSavedUsername(this);
            String password = LoginUtil.getSavedPassword(this);

            binding.etEmail.setText(username);
            binding.etPassword.setText(password);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 1 is the sign-up launch; a completed sign-up skips login and goes straight to
            // ConnectActivity.
            if (requestCode == 1) {
                startActivity(new Intent(this, ConnectActivity.class));
                finish();
            }
        }
    }

    private void initViews() {
        // onResume replaces this text with the login label, so it shows only until the first
        // resume.
        binding.btnSignIn.setText(getString(R.string.dont_have_account_sign_up_for_free_trial));
        // Makes links in the HTML sign-up text respond to taps.
        binding.tvSignUp.setMovementMethod(LinkMovementMethod.getInstance());
        if (ApplicationController.getInstance().isDirectToTV()) {
            binding.tvForgotPassword.setVisibility(View.GONE);
            binding.tvSignUp.setVisibility(View.GONE);
        }
        // Detects the keyboard by the gap between the root height and the bottom of the visible
        // frame. Trace: root 2000 px and bottom 1200 gives a gap of 800, more than 300, so open;
        // bottom 1950 gives 50, so closed.
        binding.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                binding.contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = binding.contentView.getRootView().getHeight();

                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) {
                    if (!isKeyboardShowing) {
                        isKeyboardShowing = true;
                        LoginActivity.this.onKeyboardVisibilityChanged(true);
                    }
                } else {
                    if (isKeyboardShowing) {
                        isKeyboardShowing = false;
                        LoginActivity.this.onKeyboardVisibilityChanged(false);
                    }
                }
            }
        });
    }

    /**
     * Hides the sign-up prompt while the keyboard is open and shows it when the keyboard closes.
     */
    void onKeyboardVisibilityChanged(boolean opened) {
        binding.tvSignUp.setVisibility(opened ? View.GONE : View.VISIBLE);
    }

    private void initListeners() {
        binding.tvSignUp.setOnFocusChangeListener((view, hasFocus) -> {
            // Gaining focus sets the underline bit with OR; losing focus flips it with XOR, which
            // clears the bit that focus set.
            int paintFlags = hasFocus ?
                    binding.tvSignUp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG :
                    binding.tvSignUp.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG;
            binding.tvSignUp.setPaintFlags(paintFlags);
        });
        binding.tvForgotPassword.setOnFocusChangeListener((view, hasFocus) -> {
            int paintFlags = hasFocus ?
                    binding.tvForgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG :
                    binding.tvForgotPassword.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG;
            binding.tvForgotPassword.setPaintFlags(paintFlags);
        });
    }

    private void showErrorEmailLabel(boolean isShow) {
        binding.etEmail.setError(isShow ? getString(R.string.invalid_email_address) : null);
        // Red tint while the email is invalid, accent tint otherwise.
        ColorStateList color = ColorStateList.valueOf(getResources().getColor(isShow ? R.color.md_red_900 : R.color.accent));
        ViewCompat.setBackgroundTintList(binding.etEmail, color);
    }

    /**
     * Factory other screens can use to open this activity.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Locks or unlocks the button and both input fields together.
     */
    private void toggleControls(boolean enabled) {
        binding.btnSignIn.setEnabled(enabled);
        binding.etEmail.setEnabled(enabled);
        binding.etPassword.setEnabled(enabled);
    }

    @Override
    protected void onResume() {
        // Drops any existing connection before a new login, then resets the button, sign-up text
        // and 401 message and reloads the saved credentials.
        ApplicationController.getInstance().disconnectIfConnected();
        binding.btnSignIn.setText(getString(R.string.button_login));
        binding.tvSignUp.setText(Html.fromHtml(getString(R.string.dont_have_account_sign_up_for_free_trial)));
        invalidCreds = getString(R.string.message_login_email_password_invalid);
        checkSettings();
        super.onResume();
    }
}
