/*
 * Runs a task so that any Throwable it throws, errors included, is recorded to Crashlytics and
 * logged instead of propagating. An optional finalizer then runs whether or not the task failed.
 */
package com.brinovio.BrinoVio.helper;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ThrowableHelper {
    public static void guard(Runnable runnable) {
        guard(runnable, null);
    }

    public static void guard(Runnable runnable, Runnable finalize) {
        try {
            runnable.run();
        } catch (Throwable throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
            // String.valueOf turns a null message into "null" for the log call.
            Log.e(ThrowableHelper.class.getName(), String.valueOf(throwable.getMessage()));
        } finally {
            // An exception thrown by the finalizer is not caught here.
            if (finalize != null) {
                finalize.run();
            }
        }
    }
}
