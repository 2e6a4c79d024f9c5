/*
 * Entry screen with sign-up and sign-in buttons. Sign-up is started for a result; on RESULT_OK the
 * screen opens ConnectActivity and finishes itself. Sign-in starts LoginActivity without waiting
 * for a result. onCreate first sets the button labels from string resources. Each onResume then
 * replaces them with localized values from LocaleHelper when present, or with fixed English
 * fallbacks otherwise.
 */
package com.brinovio.BrinoVio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.brinovio.BrinoVio.databinding.ActivityWelcomeBinding;
import com.brinovio.BrinoVio.helper.LocaleHelper;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.login.LoginActivity;
import com.brinovio.BrinoVio.screen.signup.SignUpActivity;

import org.json.JSONException;

public class WelcomeActivity extends StatusBarActivity {

    public static final int REQUEST_CODE_SIGN_UP = 1;
    private ActivityWelcomeBinding binding;

    @Override
    protected ViewBinding initViewBinding() {
        // onCreate reads binding right after super.onCreate, which relies on this method having
        // run by then.
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A JSONException from LocaleHelper is swallowed, leaving the labels as they were when it
        // was thrown.
        try {
            setTextFromLocale();
        } catch (JSONException e) {

        }
    }

    private void setTextFromLocale() throws JSONException {

        // Each key is looked up twice; a null result falls back to English text, so a missing
        // button_sign_up gives "Sign Up".
        binding.btnSignUp.setText(LocaleHelper.getStringKeyValue("button_sign_up") != null ? LocaleHelper.getStringKeyValue("button_sign_up") : "Sign Up");

        binding.btnSignIn.setText(LocaleHelper.getStringKeyValue("signin_button") != null ? LocaleHelper.getStringKeyValue("signin_button") : "Login");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume runs after onCreate and overwrites these resource labels, so the LocaleHelper
        // or fallback text is what ends up on screen.
        binding.btnSignIn.setText(getResources().getString(R.string.button_login));
        binding.btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignInClicked();
            }
        });

        binding.btnSignUp.setText(getResources().getString(R.string.button_sign_up));
        binding.btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpClicked();
            }
        });

        applyGorditaBold(binding.btnSignUp, binding.btnSignIn, binding.tvTitle);
        applyGorditaRegular(binding.tvSubtitle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful sign-up moves on; a cancelled sign-up leaves the user on this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SIGN_UP:

                    Intent intent = new Intent(this, ConnectActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so pressing back in
                    // ConnectActivity does not return here.
                    finish();
                    break;
            }
        }
    }

    public void onSignUpClicked() {
        Intent intent = new Intent(this, SignUpActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SIGN_UP);
    }

    public void onSignInClicked() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
}
