/*
 * Once Play reports update info, fetches and activates Firebase Remote Config. When activation
 * completes, it checks for an available update and starts the flexible update flow if that type is
 * allowed. The context must be an Activity, or the cast throws ClassCastException. The activity
 * gets the flow's result under REQUEST_CODE_UPDATE. If the update-info lookup fails, nothing
 * happens, since only a success listener is attached.
 */
package com.brinovio.BrinoVio.helper;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.brinovio.BrinoVio.ApplicationController;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class PlayConsoleHelper {


    // Mandatory Update
    public static String MANDATORY_KEY_AVAILABLE_KEY = "mandatory_update_available";


    /**
     * This request code is passed to startUpdateFlowForResult, and the activity's result callback
     * receives it.
     */
    public static int REQUEST_CODE_UPDATE = 123;


    public static void checkIfThereIsUpdates(AppUpdateManager appUpdateManager, Context context) {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            FirebaseRemoteConfig mFirebaseRemoteConfig = ApplicationController.getInstance().getFirebaseRemoteConfig();
            mFirebaseRemoteConfig.fetch();
            mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    boolean mandatory = mFirebaseRemoteConfig.getBoolean(MANDATORY_KEY_AVAILABLE_KEY);
                    // onComplete runs whether activation succeeded or failed, so the update check
                    // happens in both cases.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        // Start a flexible update when allowed
                        if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, (Activity) context, REQUEST_CODE_UPDATE);
                            } catch (IntentSender.SendIntentException e) {
                                // A failed launch is only printed; it is not retried.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        });
    }
}
