package com.brinovio.BrinoVio;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Shows a short message to the user. Safe to call from any thread: the toast is always posted to
 * the main thread. Empty messages are not shown.
 */
public class ErrorHelper {

    public static void show(@StringRes int resId) {
        // The resource id must exist, or getString throws before anything is posted.
        show(ApplicationController.getInstance().getString(resId));
    }

    public static void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is used, so the toast outlives the screen that asked for it.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(ApplicationController.getInstance(), message, Toast.LENGTH_SHORT).show());
    }
}
