/*
 * Sends support-form tickets and log-file uploads through the repository and reports each outcome
 * on the LiveData of its Task. A ticket posts an empty Result when the response is successful and
 * an Error otherwise. Log uploads are chained: the first file goes without a token, and the
 * remaining files are then sent under the token returned by that first upload. All of the
 * remaining uploads share one callback.
 */
package com.brinovio.BrinoVio;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.brinovio.BrinoVio.model.LogFile;
import com.brinovio.BrinoVio.model.SupportForm;
import com.brinovio.BrinoVio.screen.settings.ContactSupportFragment;
import com.brinovio.BrinoVio.viewmodel.Error;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactSupportViewModel extends ViewModel<ContactSupportViewModel.Task> {

    /**
     * Each task has its own LiveData, which getLiveData looks up by the task.
     */
    public enum Task {
        POST_SUPPORT_FORM_TICKET,
        POST_LOG_FILE
    }

    public ContactSupportViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected Task[] getTasks() {
        // Lists every Task for the base ViewModel.
        return Task.values();
    }

    public void postSupportFormTicket(SupportForm supportForm) {
        repository.postSupportFormTicket(supportForm).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                // Logged for any response, including unsuccessful ones.
                Log.d(ContactSupportViewModel.class.getName(),"sendTicket success");
                if (response.isSuccessful()) {
                    getLiveData(Task.POST_SUPPORT_FORM_TICKET).postValue(new Result<>());
                } else {
                    getLiveData(Task.POST_SUPPORT_FORM_TICKET).postValue(new Error<>(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                getLiveData(Task.POST_SUPPORT_FORM_TICKET).postValue(new Error<>(t));
            }

        });
    }

    public void postLogFiles(List<ContactSupportFragment.AttachmentFile> files) {
        // The list must not be empty, since get(0) throws on an empty list; the first upload is
        // sent with a null token.
        repository.postLogFile(files.get(0), null).enqueue(new Callback<LogFile>() {
            @Override
            public void onResponse(@NonNull Call<LogFile> call, @NonNull Response<LogFile> response) {
                // With one file, or when the first upload is refused, the first response is
                // reported as the result even when not successful; a refused one has no token.
                if (files.size() == 1 || !response.isSuccessful()) {
                    getLiveData(Task.POST_LOG_FILE).postValue(new Result<>(response));
                } else {

                    // The remaining files are uploaded under the token of the first upload
                    String token = response.body().getUpload().getToken();

                    Callback<LogFile> callback = new Callback<LogFile>() {

                        // Counts down on each response, not on failures. Example: with 3 files it
                        // starts at 2, so the second reply brings it to 1 and the third to 0,
                        // which posts the Result. If any of these uploads fails, zero is never
                        // reached and no Result is posted.
                        private int remainingRequestCount = files.size() - 1;

                        private volatile boolean errorHasOccurred = false;

                        @Override
                        public void onResponse(@NonNull Call<LogFile> call, @NonNull Response<LogFile> response) {
                            if (--remainingRequestCount == 0) {
                                // The Result carries only the last response to arrive; earlier
                                // responses are not reported.
                                getLiveData(Task.POST_LOG_FILE).postValue(new Result<>(response));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<LogFile> call, @NonNull Throwable t) {
                            if (!errorHasOccurred) {
                                // Only the first failure is posted; later failures from the same
                                // batch are dropped.
                                getLiveData(Task.POST_LOG_FILE).postValue(new Error<>(t));
                                errorHasOccurred = true;
                            }
                        }

                    };

                    for (int i = 1; i < files.size(); i++) {
                        repository.postLogFile(files.get(i), token).enqueue(callback);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<LogFile> call, @NonNull Throwable t) {
                // If the first upload fails, no other file is sent.
                getLiveData(Task.POST_LOG_FILE).postValue(new Error<>(t));
            }

        });
    }

}
