/*
 * Runs in the background to refresh account details and the server list through the data
 * repository, and passes the results to the application controller. scheduleJob queues a single
 * request under TAG, and ServersUpdateJobCreator maps that tag back to this class. onRunJob starts
 * two independent RxJava subscriptions and always returns SUCCESS. Their errors are only logged,
 * so the job result never shows whether either fetch worked. Both subscriptions are held in one
 * CompositeDisposable.
 */
package com.brinovio.BrinoVio.jobs;

import android.util.Log;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.net.DataRepository;
import com.brinovio.BrinoVio.utils.LoginUtil;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import io.reactivex.disposables.CompositeDisposable;

public class ServersUpdateSyncJob extends Job {
    /**
     * Both scheduleJob and ServersUpdateJobCreator use this key, so changing it in only one place
     * leaves the job with no creator.
     */
    public static final String TAG = "job_servers_update_tag";
    private DataRepository repository;
    private CompositeDisposable compositeDisposable;

    public ServersUpdateSyncJob() {
        super();
        compositeDisposable = new CompositeDisposable();
        repository = DataRepository.getDataRepository();
    }

    @Override
    protected Result onRunJob(Params params) {
        fetchAccountInfo();
        fetchServerList();
        return Result.SUCCESS;
    }

    public static void scheduleJob() {
        // Asks the job library to run this job once, between 1 second and 40 seconds after
        // scheduling; the window is given in milliseconds.
        new JobRequest.Builder(TAG)
                .setExecutionWindow(1000L, 40_000L)
                .build()
                .schedule();
    }

    private void fetchAccountInfo() {
        // zipWith pairs the profile response with the service response, so both are saved in one
        // call. If either request fails, the zip fails, nothing is saved, and only the error
        // consumer runs.
        compositeDisposable.add(repository.getAccountProfile(LoginUtil.getToken(getContext()))
                .zipWith(repository.getServiceInfo(LoginUtil.getToken(getContext())),
                        (accountResponse, serviceResponse) -> {
                            ApplicationController.getInstance().saveAccountInfo(accountResponse, serviceResponse);
                            return accountResponse;
                        })
                .subscribe(accountResponse -> {
                    Log.e("Success", "Fetched user info");
                }, error -> {
                    Log.e("Error", "Error while fetching user info");
                }));
    }

    private void fetchServerList() {
        compositeDisposable.add(repository.getServers(LoginUtil.getToken(getContext()))
                .subscribe(serverResponses -> {
                    ApplicationController.getInstance().saveServersData(serverResponses, null);
                }, error -> {
                    Log.e("Error", "Error while fetching user info");
                }));
    }
}
