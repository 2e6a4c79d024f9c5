/*
 * A WorkManager task that starts AutoStartService each time it runs and then reports success.
 */
package com.brinovio.BrinoVio.workers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.brinovio.BrinoVio.AutoStartService;

public class autoConnectOnTrustedWroker extends Worker {

    private static final String TAG = "BackupWorker";
    private Context context;

    public autoConnectOnTrustedWroker(@NonNull Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.context=appContext;
    }

    @NonNull
    @Override
    public Result doWork() {
        // Below API level O the service is started as a plain service.
        Intent intent=new Intent(context, AutoStartService.class);
        // From API 26 the service is started as a foreground service, which must call
        // startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

        // Success is returned as soon as the start request is made; the worker doesn't wait for
        // the service or check on it.
        return ListenableWorker.Result.success();
    }
}
