/*
 * Keeps one static ProgressDialog reference. Each show replaces it, and dismiss closes the current
 * dialog and clears the reference. Once cleared, further dismiss calls do nothing.
 */
package com.brinovio.BrinoVio.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    private static ProgressDialog progressDialog;

    public static void show(Context context, String title, String message) {
        progressDialog = ProgressDialog.show(context, title, message);
    }

    public static void show(Context context, String title) {
        progressDialog = ProgressDialog.show(context, title, "");
    }

    public static void dismiss() {
        if (progressDialog == null) return;
        progressDialog.dismiss();
        progressDialog = null;
    }
}
