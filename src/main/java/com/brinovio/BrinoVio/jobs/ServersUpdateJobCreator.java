/*
 * Maps a scheduled job's tag to the job that runs it: the server-update sync tag gets a new
 * ServersUpdateSyncJob, and any other tag gets null.
 */
package com.brinovio.BrinoVio.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class ServersUpdateJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {
            case ServersUpdateSyncJob.TAG:
                return new ServersUpdateSyncJob();
            default:
                return null;
        }
    }

}
