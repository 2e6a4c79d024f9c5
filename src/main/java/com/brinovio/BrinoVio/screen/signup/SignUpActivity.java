/*
 * Runs the sign-up screen: it reads an email and password, checks them locally, then shows a
 * loading state and calls viewModel.signUp with the network country code. Results come back
 * through three LiveData tasks. SIGN_UP passes the response to handleSignUpResponse, which either
 * asks the view model to log in or shows the error, and it routes HTTP and network failures to
 * their own handlers. PROCEED_TO_LOGIN stores the credentials and server list, marks the user
 * signed in and finishes with RESULT_OK. SUCCESS may first show an interstitial ad when isQamo is
 * set. The isSigningUp flag is shared with a background thread that animates the button text, and
 * isKeyboardShowing, kept by a layout listener, drives which views are visible.
 */
package com.brinovio.BrinoVio.screen.signup;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.RetrofitClass;
import com.brinovio.BrinoVio.StatusBarActivity;
import com.brinovio.BrinoVio.databinding.ActivitySignUpNewBinding;
import com.brinovio.BrinoVio.helper.ProgressDialogHelper;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.model.AddDeviceBody;
import com.brinovio.BrinoVio.model.FCMResponse;
import com.brinovio.BrinoVio.model.GroupsResponse;
import com.brinovio.BrinoVio.model.SignUpResponse;
import com.brinovio.BrinoVio.model.servers.ServerData;
import com.brinovio.BrinoVio.screen.login.LoginActivity;
import com.brinovio.BrinoVio.screen.signup.viewmodel.SignUpViewModel;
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

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * onCreate reads binding only after super.onCreate returns, so it relies on initViewBinding having
 * run and set the binding field by then.
 */
public class SignUpActivity extends StatusBarActivity {
    private static final String TAG = "SignUpActivity";
    private ActivitySignUpNewBinding binding;

    private LogController firebaseLogController;


    private SignUpViewModel viewModel;

    /**
     * Both are captured from the input fields on each sign-up click, and password is kept here
     * because the sign-up response gives back only the email.
     */
    private String username;
    private String password;

    /**
     * Changed only when the keyboard opens or closes, so onKeyboardVisibilityChanged runs once per
     * change and not on every layout pass.
     */
    private boolean isKeyboardShowing;
    private boolean isSigningIn;
    /**
     * Set true just before the request starts and false when the SIGN_UP result arrives; the
     * dot-animation thread keeps looping while it stays true.
     */
    private boolean isSigningUp;

    ImageView gif;

    RelativeLayout loadingLayout;

    TextView policy;

    /**
     * The policy click handler picks one of these two URLs by isQamo.
     */
    private String bulletPolicyUrl = "https://vpn-vendor.example/privacy-policy/";
    private String qamoPolicyUrl = "https://partner-app.example/privacy-policy/";

    /**
     * Stays null until an ad loads, and goes back to null when loading or showing fails or after
     * an impression; the SUCCESS observer finishes at once when it is null.
     */
    private InterstitialAd mInterstitialAd;

    private LogController logController;

    /**
     * Built once per activity instance and used only for the single interstitial load in onCreate.
     */
    AdRequest adRequest = new AdRequest.Builder().build();


    @Override
    protected ViewBinding initViewBinding() {
        binding = ActivitySignUpNewBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        viewModel = ViewModel.getViewModel(this, SignUpViewModel.class);


        // The gif view is looked up inside the loading overlay, and Glide loads the animation into
        // it when a non-TV sign-up starts.
        loadingLayout = findViewById(R.id.relativeLayoutgif);
        gif = loadingLayout.findViewById(R.id.gif);

        policy = findViewById(R.id.policy);
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApplicationController.getInstance().isQamo() ? qamoPolicyUrl : bulletPolicyUrl));
                startActivity(intent);
            }
        });

        // On success this finishes with RESULT_OK, or in isQamo mode shows a loaded ad first; on
        // failure it re-enables the inputs and hides the overlay so the user can retry.
        viewModel.getLiveData(SignUpViewModel.Task.SUCCESS).observe(this, new Observer<Object>() {
            @Override
            public void onDataChanged(Result<Object> result) {
                ProgressDialogHelper.dismiss();
                isSigningIn = false;
                Log.d("TAG32423", "success live data triggered");
                if (result.isSuccessful()) {

                    Log.d("TAG32423", "result successd");
                    if (ApplicationController.getInstance().isQamo()) {
                        if (mInterstitialAd != null) {
                            // The activity stays open here; the ad's FullScreenContentCallback
                            // calls finish from onAdImpression or
                            // onAdFailedToShowFullScreenContent.
                            mInterstitialAd.show(SignUpActivity.this);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    Log.d("TAG32423", "result err");
                    toggleInput(true);
                    loadingLayout.setVisibility(View.GONE);
                    Log.e("Error", "Error while fetching user info");
                }


            }
        });

        // A successful result is cast to LoginResponseResult to reach the email and password, so a
        // successful value of any other Result subtype would throw ClassCastException here.
        viewModel.getLiveData(SignUpViewModel.Task.PROCEED_TO_LOGIN).observe(this, new Observer<List<ServerData>>() {
            @Override
            public void onDataChanged(Result<List<ServerData>> result) {
                if (result.isSuccessful()) {

                    SignUpViewModel.LoginResponseResult data = (SignUpViewModel.LoginResponseResult) result;
                    List<ServerData> serversList = (List) data.getData();
                    toggleInput(true);
                    // Credentials and servers are saved and the signed-in flag is set before
                    // setResult, so the caller finds them stored when it receives RESULT_OK.
                    LoginUtil.saveUsername(SignUpActivity.this, data.getEmail());
                    LoginUtil.savePassword(SignUpActivity.this, data.getPassword());
                    ApplicationController.getInstance().saveServersData(serversList, null);
                    ApplicationController.getInstance().setSignedIn(true);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toggleInput(true);
                    ErrorsUtils.showErrorInternetConnection(getApplicationContext());
                    // Every login failure is logged with the generic internet-connection text,
                    // whatever the real cause.
                    firebaseLogController.logEventFail("sign_up_trial_error", getString(R.string.error_internet_connection));
                }
            }
        });

        // isSigningUp is cleared first so that the TV dot-animation thread stops on its next loop
        // check whatever the outcome.
        viewModel.getLiveData(SignUpViewModel.Task.SIGN_UP).observe(this, new Observer<Object>() {
            @Override
            public void onDataChanged(Result<Object> result) {

                isSigningUp = false;
                if (result.isSuccessful()) {
                    Log.d("TAG32423", "5435536 reached here");
                    // The password comes from the field captured at click time, because the
                    // response holds only the email.
                    handleSignUpResponse((SignUpResponse) result.getData(), password);
                } else {
                    // On failure the Result data is the Throwable itself and not a response
                    // object.
                    Throwable errException = (Throwable) result.getData();
                    Log.d("signUpLogs", "4235234 " + errException.getMessage());

                    LogController.getInstance().logEvent("SignUpActivity line 165 " + errException.getMessage());

                    toggleInput(true);
                    loadingLayout.setVisibility(View.GONE);
                    // HttpException means the server answered with an error status and has a body
                    // to parse; anything else is treated as a connection problem.
                    if (errException instanceof HttpException) {
                        handleSignUpHttpException((HttpException) errException);

                        LogController.getInstance().logEvent("SignUpActivity line 173 " + errException.getMessage());
                    } else {
                        handleSignUpNetworkException(errException);
                        LogController.getInstance().logEvent("SignUpActivity line 177 " + errException.getMessage());
                    }

                }

            }
        });

        // Sets the starting labels and hides the forgot-password and support links, which have no
        // use on this screen.
        binding.btnSignUp.setText(getString(R.string.button_sign_up));
        binding.tvSignUp.setText(Html.fromHtml(getString(R.string.already_have_an_account_sign_in)));
        binding.tvForgotPassword.setVisibility(View.GONE);
        binding.tvContactSupport.setVisibility(View.GONE);
        binding.eEmail.requestFocus();


        // The observers registered above call logEventFail on this field, so it has to be assigned
        // before any failure result reaches them.
        firebaseLogController = LogController.getInstance();

        // The selection is posted so that it runs after the transformation change below, which
        // keeps the cursor at the end of the password.
        binding.passCheckSignUp.setOnCheckedChangeListener((view, isChecked) -> {
            if (binding.etPassword.getText() != null) {
                binding.etPassword.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.etPassword.setSelection(binding.etPassword.length());
                    }
                });
            }
            // Unchecked means masked: a PasswordTransformationMethod hides the characters, and
            // null shows plain text.
            if (!binding.passCheckSignUp.isChecked()) {
                binding.etPassword.setTransformationMethod(new PasswordTransformationMethod());
            } else {
                binding.etPassword.setTransformationMethod(null);
            }


        });


        // initListeners attaches the click, focus, text and layout listeners that drive the whole
        // sign-up flow, and the fonts are applied afterwards.
        initViews();
        initListeners();
        applyGorditaBold(binding.btnSignUp);
        applyGorditaRegular(binding.etPassword, binding.eEmail, binding.tvSignUp);


        // The ad is loaded only in isQamo mode, and the load is asynchronous, so it may not be
        // ready when sign-up succeeds; in that case SUCCESS finishes without it.
        if (ApplicationController.getInstance().isQamo()) {
            InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    // Called when a click is recorded for an ad.
                                    Log.d("SignUpActivity", "Ad was clicked.");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {

                                }

                                // Without the ad the screen closes at once, as when no ad has
                                // loaded.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    Log.e("SignUpActivity", "Ad failed to show fullscreen content.");
                                    mInterstitialAd = null;
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                // The impression callback ends the screen once the ad is counted,
                                // while onAdDismissedFullScreenContent does nothing.
                                @Override
                                public void onAdImpression() {
                                    // Called when an impression is recorded for an ad.
                                    Log.d("SignUpActivity", "Ad dismissed fullscreen content.");
                                    mInterstitialAd = null;
                                    setResult(RESULT_OK);
                                    finish();


                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    Log.d("SignUpActivity", "Ad showed fullscreen content.");
                                }
                            });


                            Log.i("SignUpActivity", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.d("TAG32423", loadAdError.toString());
                            // Clearing the reference makes a later SUCCESS result take the no-ad
                            // path and finish at once.
                            mInterstitialAd = null;
                        }
                    });
        }
    }


    /**
     * Called only on keyboard open or close transitions, from the global layout listener.
     */
    private void onKeyboardVisibilityChanged() {
        updateSecurityVisibility();
        updateBottomBoxVisibility();
    }

    /**
     * The sign-in link is hidden while the keyboard is open to free space, and the show-password
     * checkbox stays hidden in both states.
     */
    private void updateBottomBoxVisibility() {
        binding.tvSignUp.setVisibility(isKeyboardShowing ? View.GONE : View.VISIBLE);
        binding.passCheckSignUp.setVisibility(View.GONE);
    }

    /**
     * The strength bar is visible only when the password field has focus and the keyboard is open,
     * for example hidden while typing the email.
     */
    private void updateSecurityVisibility() {
        if (binding.etPassword.hasFocus() && isKeyboardShowing) {
            binding.securityLvlBar.setVisibility(View.VISIBLE);
            binding.passCheckSignUp.setVisibility(View.GONE);
        } else {
            binding.securityLvlBar.setVisibility(View.GONE);
            binding.passCheckSignUp.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the stored FCM token, or an empty string if none is saved, to addDevice with the
     * bearer token; the result is only logged.
     */
    private void fcmSubscribeApi(String accessToken) {
        SharedPreferences tokenPrefs = PreferenceManager.getDefaultSharedPreferences();
        String fcmToken = tokenPrefs.getString("fcm_token", "");
        AddDeviceBody body = new AddDeviceBody(fcmToken);
        RetrofitClass.getInstance(ApplicationController.getInstance().getBaseUrl()).getGroups().addDevice("Bearer " + accessToken, body).enqueue(new Callback<FCMResponse>() {
            @Override
            public void onResponse(Call<FCMResponse> call, Response<FCMResponse> response) {
                LogController.getInstance().logEvent("ca_fcm_S " + response.message());
            }

            @Override
            public void onFailure(Call<FCMResponse> call, Throwable t) {
                LogController.getInstance().logEvent("ca_fcm_F " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the user's groups, subscribes to one messaging topic per group name and saves the
     * names joined with commas.
     */
    private void fcmSubscribe(String accessToken) {
        Call<List<GroupsResponse>> call = RetrofitClass.getInstance(ApplicationController.getInstance().getBaseUrl()).getGroups().getFcmGroups("Bearer " + accessToken);
        List<String> groupNames = new ArrayList<>();
        call.enqueue(new Callback<List<GroupsResponse>>() {
            @Override
            public void onResponse(Call<List<GroupsResponse>> call, Response<List<GroupsResponse>> response) {
                if (response.body() != null) {
                    for (int i = 0; i < response.body().size(); i++) {
                        String name = response.body().get(i).getName();
                        groupNames.add(name);
                    }
                    // Every name gets a trailing comma, so groups "a" and "b" are saved as "a,b,".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < groupNames.size(); i++) {
                        stringBuilder.append(groupNames.get(i));
                        stringBuilder.append(",");
                        // Each topic subscription completes on its own, and only its success or
                        // failure is logged.
                        FirebaseMessaging.getInstance().subscribeToTopic(groupNames.get(i)).addOnCompleteListener(new OnCompleteListener<Void>() {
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
                    // The topic list is saved right away, before the subscriptions finish and
                    // whatever their outcome.
                    SharedPreferences.Editor editor = PreferenceManager.getSharedPreferences().edit();
                    editor.putString("topics", stringBuilder.toString()).apply();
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
    /**
     * Colours the first level bars and leaves the rest grey. For example, level 3 gives three
     * yellow bars and a grey fourth. Level 0 matches no case and leaves all four grey, and
     * anything above 4 returns without changing the bars.
     */
    private void updateSecurityWidget(int level) {
        if (level > 4) {
            return;
        }
        // Grey is the default, so each case only overrides the bars it lights.
        int lvl1Bg = R.drawable.bg_grey_rectangle_round;
        int lvl2Bg = R.drawable.bg_grey_rectangle_round;
        int lvl3Bg = R.drawable.bg_grey_rectangle_round;
        int lvl4Bg = R.drawable.bg_grey_rectangle_round;

        switch (level) {
            case 1:
                lvl1Bg = R.drawable.bg_red_rectangle_round;
                break;
            case 2:
                lvl1Bg = R.drawable.bg_orange_rectangle_round;
                lvl2Bg = R.drawable.bg_orange_rectangle_round;
                break;
            case 3:
                lvl1Bg = R.drawable.bg_yellow_rectangle_round;
                lvl2Bg = R.drawable.bg_yellow_rectangle_round;
                lvl3Bg = R.drawable.bg_yellow_rectangle_round;
                break;
            case 4:
                lvl1Bg = R.drawable.bg_green_rectangle_round_unfocused;
                lvl2Bg = R.drawable.bg_green_rectangle_round_unfocused;
                lvl3Bg = R.drawable.bg_green_rectangle_round_unfocused;
                lvl4Bg = R.drawable.bg_green_rectangle_round_unfocused;
                break;
        }
        binding.ivLvl1.setBackground(ContextCompat.getDrawable(this, lvl1Bg));
        binding.ivLvl2.setBackground(ContextCompat.getDrawable(this, lvl2Bg));
        binding.ivLvl3.setBackground(ContextCompat.getDrawable(this, lvl3Bg));
        binding.ivLvl4.setBackground(ContextCompat.getDrawable(this, lvl4Bg));
    }

    /**
     * Maps length to strength: 0 gives 0, 1 to 4 gives 1, 5 to 7 gives 2, 8 to 10 gives 3, and 11
     * or more gives 4. For example, a 7-character password scores 2 and shows two orange bars.
     */
    private int getSecurityLvl(String pass) {
        int passLength = pass.length();
        int lvl = 0;
        if (passLength == 0) {
            lvl = 0;
        } else if (passLength <= 4) {
            lvl = 1;
        } else if (passLength <= 7) {
            lvl = 2;
        } else if (passLength <= 10) {
            lvl = 3;
        } else {
            lvl = 4;
        }
        return lvl;
    }

    /**
     * The link text is set again with LinkMovementMethod so its embedded HTML link responds to
     * taps; in direct-to-TV mode the link is hidden entirely.
     */
    private void initViews() {
        binding.tvSignUp.setText(Html.fromHtml(getString(R.string.already_have_an_account_sign_in)));
        binding.tvSignUp.setMovementMethod(LinkMovementMethod.getInstance());


        if (ApplicationController.getInstance().isDirectToTV()) {
            binding.tvSignUp.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        binding.tvSignUp.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus ORs the underline flag in; losing focus XORs it, which clears it when
            // it is set.
            int flags = hasFocus ? binding.tvSignUp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG : binding.tvSignUp.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG;
            binding.tvSignUp.setPaintFlags(flags);
        });


        // Detect keyboard opened
        binding.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                binding.contentView.getWindowVisibleDisplayFrame(r);
                // The keyboard height is the root view height minus the bottom of the visible
                // frame. For example, a 2000 px root with r.bottom 1200 gives 800, above 300
                // (15%), so the keyboard counts as open; r.bottom 1900 gives 100, so it counts as
                // closed.
                int screenHeight = binding.contentView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    if (!isKeyboardShowing) {
                        isKeyboardShowing = true;
                        onKeyboardVisibilityChanged();
                    }
                } else {
                    if (isKeyboardShowing) {
                        isKeyboardShowing = false;
                        onKeyboardVisibilityChanged();
                    }
                }
            }
        });

        binding.btnSignUp.setOnClickListener(view -> {
            Log.d("TAG32423", "03524534 reached here");
            username = binding.eEmail.getText().toString();
            password = binding.etPassword.getText().toString();

            // Either field empty shows the empty-fields message, and a password under 6
            // characters, such as "12345", shows the length message; in both cases no request is
            // sent.
            if (username.length() == 0 || password.length() == 0) {
                ErrorHelper.show(R.string.empty_username_password_sign_up);
            } else if (password.length() < 6) {
                ErrorHelper.show(R.string.password_should_be_six_symbols);
            } else {
                // Inputs are disabled and the flag set before the request, so repeated clicks
                // can't start a second sign-up.
                toggleInput(false);
                isSigningUp = true;

                // Touch devices get the GIF overlay, and direct-to-TV mode animates dots on the
                // button text instead.
                if (!ApplicationController.getInstance().isDirectToTV()) {
                    Glide.with(getApplicationContext())
                            .asGif()
                            .load(R.drawable.loading_gif)
                            .into(gif);
                    loadingLayout.setVisibility(View.VISIBLE);

                } else {
                    // Animates trailing dots on the button text while signing in
                    new Thread(new Runnable() {
                        // Cycles 0 to 3, adding zero to three dots to the loading text.
                        byte step = 0;

                        @Override
                        public void run() {
                            // Read once before the loop and reused for every frame.
                            String loadingText = getString(R.string.signing_in_button);

                            while (isSigningUp) {
                                String visibleText = "";

                                switch (step) {
                                    case 0:
                                        visibleText += loadingText;
                                        break;
                                    case 1:
                                        visibleText += loadingText + ".";
                                        break;
                                    case 2:
                                        visibleText += loadingText + "..";
                                        break;
                                    default:
                                        visibleText += loadingText + "...";
                                        break;
                                }
                                final String finalVisibleText = visibleText;

                                // This loop runs on a background thread, so the button text has to
                                // be set on the UI thread.
                                runOnUiThread(() -> {
                                    binding.btnSignUp.setText(finalVisibleText);
                                });

                                // Wrapping at 4 gives the sequence text, text., text.., text...,
                                // then text again.
                                step++;
                                if (step == 4) {
                                    step = 0;
                                }
                                try {
                                    // Waits one long animation period between frames, and
                                    // isSigningUp is re-checked only after each wait.
                                    Thread.sleep(getResources().getInteger(android.R.integer.config_longAnimTime));
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
                // The country code may be empty when no telephony service is available.
                viewModel.signUp(username, password, getCountryISOCode());
            }


        });

        // Only focus gain is handled here, while keyboard transitions also call
        // updateSecurityVisibility.
        binding.etPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                updateSecurityVisibility();
            }
        });

        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The strength is recomputed from the full text on every edit, so deleting down to
                // empty resets all bars to grey.
                updateSecurityWidget(getSecurityLvl(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing login screen in the task forward
        // instead of stacking a new one, and finish removes this screen.
        binding.tvSignUp.setOnClickListener(view -> {
            Intent i = LoginActivity.newIntent(SignUpActivity.this);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
            finish();
        });
    }


    /**
     * Returns the country code of the current network, or an empty string when the telephony
     * service is unavailable.
     */
    private String getCountryISOCode() {
        TelephonyManager telephonyManager = (TelephonyManager) ApplicationController.getInstance().getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        return telephonyManager.getNetworkCountryIso();
    }

    /**
     * A timeout only picks the timeout text for the log, and any other error shows the
     * internet-connection message to the user; the chosen string itself goes only to the log.
     */
    private void handleSignUpNetworkException(Throwable errException) {
        String error = getString(R.string.message_error_sign_up_unknown);
        if (errException instanceof SocketTimeoutException) {
            error = getString(R.string.message_error_sign_up_time_out);
        } else {
            ErrorsUtils.showErrorInternetConnection(getApplicationContext());
        }
        Log.i("Error", error);
        errException.printStackTrace();

        LogController.getInstance().logEvent("SignUpActivity line 387" + errException.getLocalizedMessage());
    }

    /**
     * The result string is compared without regard to case. "success" continues to login with the
     * response email and the typed password, and "error" shows the server message, restores the
     * inputs and logs the failure. Any other value is only logged.
     */
    private void handleSignUpResponse(SignUpResponse response, String password) {


        if ("success".equalsIgnoreCase(response.getResult())) {
            Log.d("TAG32423", "785332 reached here");

            System.out.println(response.getResult());
            viewModel.proceedToLogin(response.getEmail(), password);
        } else if ("error".equalsIgnoreCase(response.getResult())) {
            String error = response.getErrorMessage();
            ErrorHelper.show(error);
            toggleInput(true);
            loadingLayout.setVisibility(View.GONE);
            firebaseLogController.logEventFail("sign_up_trial_error", error);
            firebaseLogController.firebaseUserSignUpLog(error);
        } else {
            Log.d("TAG32423", "785332 reached here");
        }
    }

    /**
     * Reads the "message" field from the JSON error body and shows it to the user. A
     * status-specific text built from it is logged. For example, 400 with "Email taken" logs
     * "Email taken" plus the check-input string. A missing body or field throws, and the catch
     * shows and logs nothing.
     */
    private void handleSignUpHttpException(HttpException errHTTP) {
        ResponseBody errorBody = errHTTP.response().errorBody();
        LogController.getInstance().logEvent("SignUpActivity line 408" + errHTTP.getLocalizedMessage());
        String errorMessage = getString(R.string.message_error_sign_up_unknown);
        try {
            String error = new JSONObject(errorBody.string()).getString("message");
            Log.e("Error Message", error);

            LogController.getInstance().logEvent("SignUpActivity line 412" + errHTTP.getLocalizedMessage());
            // Status codes other than these keep the unknown-error text for logging.
            switch (errHTTP.code()) {
                case 404:
                    errorMessage = getString(R.string.message_error_sign_up_resource_not_found);
                    break;
                case 401:
                    errorMessage = error + " Please signup again";
                    break;
                case 400:
                    errorMessage = error + " " + getString(R.string.message_error_sign_up_check_input);
                    break;
                case 500:
                    errorMessage = error + " " + getString(R.string.message_error_sign_up_something_wrong);
                    break;
                case 422:
                    errorMessage = error;
                    break;
            }
            ErrorHelper.show(error);
            firebaseLogController.logEventFail("sign_up_trial_error", errorMessage);
            firebaseLogController.firebaseUserSignUpLog(errorMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true restores the sign-up label and enables the button and both fields, and false shows the
     * signing-up label and disables them.
     */
    private void toggleInput(boolean active) {
        binding.btnSignUp.setText(getString(active ? R.string.button_sign_up : R.string.signing_up_button));
        binding.btnSignUp.setEnabled(active);
        binding.eEmail.setEnabled(active);
        binding.etPassword.setEnabled(active);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Only request code 1 with RESULT_OK passes the result back and closes this screen;
            // other codes are ignored.
            if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
