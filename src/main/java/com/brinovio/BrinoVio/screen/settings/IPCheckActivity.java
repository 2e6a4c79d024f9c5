/*
 * Asks the API host for the device's public IP address and shows it with its country, flag and
 * protection status. onCreate sets up the toolbar and the connect button, then calls checkIp. That
 * shows the spinner, hides the connect button and enqueues the request, whose callback moves to
 * the UI thread and calls either showResult or showError. Both return early once the activity is
 * finishing or destroyed, so a late reply changes no views. The binding field is only set in
 * initViewBinding, so the toolbar setup after super.onCreate depends on that having run.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.RetrofitClass;
import com.brinovio.BrinoVio.StatusBarActivity;
import com.brinovio.BrinoVio.databinding.ActivityIpCheckBinding;
import com.brinovio.BrinoVio.helper.RoutingHelper;
import com.brinovio.BrinoVio.model.IPCheckResponse;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the public IP address and its country as the API host sees them, and whether the VPN
 * protects the connection. When it does not, the connect button leads back to the main screen.
 */
public class IPCheckActivity extends StatusBarActivity {

    private ActivityIpCheckBinding binding;

    @Override
    protected ViewBinding initViewBinding() {
        // Hands the inflated binding to the base class and also keeps it in the field the other
        // methods use.
        return binding = ActivityIpCheckBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean isToolbarIncluded() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(binding.toolbar);
        // The support action bar exists here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_ip_check);

        binding.connect.setOnClickListener(v -> {
            Intent intent = new Intent(this, ConnectActivity.class);
            // If ConnectActivity is already in the task, CLEAR_TOP removes the screens above it
            // and SINGLE_TOP reuses that instance rather than creating a new one; finish then
            // closes this screen too.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });

        // The check runs once per creation, so recreating the activity starts a new request.
        checkIp();
    }

    private void checkIp() {
        binding.pbCentral.setVisibility(View.VISIBLE);
        binding.connect.setVisibility(View.GONE);
        try {
            // The trailing slash is appended because Retrofit only accepts base URLs that end in
            // one.
            RetrofitClass.getInstance(RoutingHelper.getCachedDomainRouteAPI() + "/").getIPCheckInterface().checkIP()
                    .enqueue(new Callback<IPCheckResponse>() {
                        // Retrofit may call back off the main thread (it does outside Dalvik), so the
                        // views are updated on the UI thread.
                        @Override
                        public void onResponse(Call<IPCheckResponse> call, Response<IPCheckResponse> response) {
                            runOnUiThread(() -> {
                                // A successful status with no body counts as an error, so a 204
                                // reply is reported as "HTTP 204".
                                if (response.isSuccessful() && response.body() != null) {
                                    showResult(response.body());
                                } else {
                                    showError("HTTP " + response.code());
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<IPCheckResponse> call, Throwable t) {
                            // Retrofit reports network and response conversion failures here.
                            runOnUiThread(() -> showError(t.getMessage()));
                        }
                    });
        } catch (IllegalArgumentException e) {
            // No API host is cached yet, so Retrofit rejects the base URL.
            showError(e.getMessage());
        }
    }

    private void showResult(IPCheckResponse ip) {
        if (isFinishing() || isDestroyed()) return;
        binding.pbCentral.setVisibility(View.GONE);
        binding.tvIpResult.setText(ip.getIp());
        binding.tvCountryResult.setText(ip.getCountry());

        // Lowercasing with Locale.ROOT makes the name match the lowercase drawable names on any
        // device locale, so "IT" becomes "it" even under a Turkish locale.
        String code = ip.getCountryCode() == null ? "" : ip.getCountryCode().toLowerCase(Locale.ROOT);
        // getIdentifier returns 0 when there is no flag for the code, and the flag is then hidden.
        int flag = code.isEmpty() ? 0 : getResources().getIdentifier("z_" + code, "drawable", getPackageName());
        if (flag != 0) {
            binding.flagImageId.setImageResource(flag);
            binding.flagImageId.setVisibility(View.VISIBLE);
        } else {
            binding.flagImageId.setVisibility(View.GONE);
        }

        // The status comes from the app's own connectionIsBusy flag as it stands when the reply
        // arrives, not from anything in the server reply.
        boolean isProtected = ApplicationController.getInstance().connectionIsBusy;
        binding.tvStatusResult.setText(isProtected ? R.string.ip_check_protected : R.string.ip_check_not_protected);
        binding.tvStatusResult.setTextColor(getResources().getColor(isProtected
                ? android.R.color.holo_green_dark : android.R.color.holo_red_dark));
        // The connect button is shown only when the connection is unprotected.
        binding.connect.setVisibility(isProtected ? View.GONE : View.VISIBLE);
    }

    private void showError(String message) {
        if (isFinishing() || isDestroyed()) return;
        binding.pbCentral.setVisibility(View.GONE);
        // The detail message goes only to the logged event; the user sees the generic internet
        // connection error, and the connect button stays hidden.
        firebaseLogController.logEventFail("ip_check_error", message);
        ErrorHelper.show(R.string.error_internet_connection);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
