/*
 * Base fragment that applies the stored light or dark theme, tracks whether it is attached, and
 * sets the window's layout direction from the selected language on each resume. It also posts
 * fragment results to the parent fragment manager: toolbar elevation in onCreate and onStop, and
 * "theme_change" in onResume. A CompositeDisposable is created in onStart, cleared in onStop and
 * disposed in onDestroy. fetchServers adds its subscription to that container, so it must only be
 * called after onStart has run.
 */
package com.brinovio.BrinoVio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.RetrofitClass;
import com.brinovio.BrinoVio.helper.ProgressDialogHelper;
import com.brinovio.BrinoVio.helper.RoutingHelper;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.model.AccountResponse;
import com.brinovio.BrinoVio.model.service.ServiceResponse;
import com.brinovio.BrinoVio.net.DataRepository;
import com.brinovio.BrinoVio.net.WireguardResponse;
import com.brinovio.BrinoVio.utils.LoginUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseFragment extends Fragment {
    protected boolean isAttached;
    protected LogController logController;
    private DataRepository repository = DataRepository.getDataRepository();
    private CompositeDisposable compositeDisposable;

    /**
     * The theme is set on the context before super.onCreate so that it is in place for views
     * inflated afterwards. The elevation result carries isElevationDisabled(), so subclasses
     * decide what listeners on the parent manager receive.
     */
    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        if (getContext() != null) {
            getContext().setTheme(resolveDarkTheme() ? R.style.AppThemeDark : R.style.AppThemeLight);
        }
        super.onCreate(savedInstanceState);
        logController = LogController.getInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("request_key_toolbar_elevation", isElevationDisabled());
        getParentFragmentManager().setFragmentResult("request_key_toolbar_elevation", bundle);
    }

    /**
     * Applies the theme again and refreshes the flag that isDarkTheme returns, then marks the
     * fragment attached before delegating.
     */
    @CallSuper
    @Override
    public void onAttach(Context context) {
        if (getContext() != null) {
            getContext().setTheme(resolveDarkTheme() ? R.style.AppThemeDark : R.style.AppThemeLight);
        }
        isAttached = true;
        super.onAttach(context);
    }

    @CallSuper
    @Override
    public void onDetach() {
        isAttached = false;
        super.onDetach();
    }

    @CallSuper
    @Override
    public void onResume() {
        // Check if the selected language is Arabic
        if (ApplicationController.getInstance().getSelectedLanguage() != null && ApplicationController.getInstance().getSelectedLanguage().equals("ar")) {
            // Set the RTL layout direction
            requireActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            // Set the LTR layout direction
            requireActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Posts an empty bundle on every resume, so listeners under "theme_change" are notified
        // even when nothing has changed.
        Bundle bundle = new Bundle();
        getParentFragmentManager().setFragmentResult("theme_change", bundle);
        super.onResume();
    }

    /**
     * Returns the flag cached by the last resolveDarkTheme call; it stays false if getContext()
     * was null in both onCreate and onAttach.
     */
    protected final boolean isDarkTheme() {
        return isDarkThemeEnabled;
    }

    /**
     * Subclasses override this to return true; the value is sent only once, in onCreate's
     * elevation result.
     */
    protected boolean isElevationDisabled() {
        return false;
    }

    private boolean isDarkThemeEnabled;

    /**
     * Reads "pref_dark_theme", using false when it is unset, and caches the result for
     * isDarkTheme.
     */
    private boolean resolveDarkTheme() {
        isDarkThemeEnabled = PreferenceManager.getSharedPreferences().getBoolean("pref_dark_theme", false);
        return isDarkThemeEnabled;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new container is needed only at first start or after onDestroy disposed it; clear() in
        // onStop leaves the same instance reusable.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        // clear() cancels pending server fetches, so their success and error callbacks never run
        // once the fragment stops.
        if (compositeDisposable != null) compositeDisposable.clear();
        // The bundle has no boolean, so a receiver calling getBoolean on it gets false unless it
        // passes another default.
        Bundle bundle = new Bundle();
        getParentFragmentManager().setFragmentResult("request_key_toolbar_elevation", bundle);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Disposal is permanent, unlike clear(); any progress dialog shown through
        // ProgressDialogHelper is closed with the fragment.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) compositeDisposable.dispose();
        ProgressDialogHelper.dismiss();
        super.onDestroy();
    }

    /**
     * Chains two requests: account profile first, then service info. Only when both return 200 are
     * the two bodies saved together. A non-200 response or failure at either step is only logged,
     * and nothing reaches the caller. An exception thrown while building or enqueuing a request is
     * rethrown unchecked.
     */
    public void fetchUser(){
        try{
            // Retrofit requires its base URL to end in "/", hence the appended slash.
            final String BASE_URL=  RoutingHelper.getCachedDomainRouteAPI() + "/";
            // Both requests send "Bearer " plus the stored token and the same fixed client
            // identifier string.
            RetrofitClass.getInstance(BASE_URL).getMainBulletApi().getAccountProfileConnect("Bearer "+ LoginUtil.getToken(getActivity()),"brinovio-android-2.3.4:370").enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if(response.code()==200){
                        Log.d("reachedHereLogs","1257865");
                        RetrofitClass.getInstance(BASE_URL).getMainBulletApi().getServiceInfoConnect("Bearer "+ LoginUtil.getToken(getActivity()),"brinovio-android-2.3.4:370").enqueue(new Callback<ServiceResponse>() {
                            @Override
                            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> serviceResponse) {
                                if(serviceResponse.code()==200) {
                                    // The outer response's body is captured here, so account and
                                    // service data are stored as one pair.
                                    ApplicationController.getInstance().saveAccountInfo(response.body(),serviceResponse.body());
                                }else{
                                    Log.e("Error","Error while fetching user info");
                                }
                            }

                            @Override
                            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                                Log.e("Error","Error while fetching user info");
                            }
                        });
                    }else{
                        Log.e("Error","Error while fetching user info");
                    }

                }
                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    Log.e("Error","Error while fetching user info");
                }
            });
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts fetchUser without waiting for it, then subscribes to the server list. On success the
     * listener is passed on to saveServersData. On error the listener is told first, then an
     * internet-connection error is shown and logged. The call throws a NullPointerException if
     * compositeDisposable has not yet been created in onStart.
     */
    protected void fetchServers(BaseFragment.OnServerListFetchedListener serverListFetchedListener) {
        fetchUser();
        compositeDisposable.add(
                repository
                        .getServers(LoginUtil.getToken(getContext()))
                        .subscribe(serverResponse -> {
                            ApplicationController.getInstance().saveServersData(serverResponse, serverListFetchedListener);
                            logController.logEventSuccess("servers_list_refresh_success");
                            logController.firebaseLog("server_refresh");
                        }, throwable -> {
                            serverListFetchedListener.onFailedToFetch(throwable);

                            ErrorHelper.show(R.string.error_internet_connection);
                            logController.logEventFail("servers_list_refresh_error", throwable.getMessage());
                        })
        );
    }

    /**
     * Receives the outcome of fetchServers: onFetched on success, or the Throwable on failure.
     */
    public interface OnServerListFetchedListener {
        void onFetched();

        void onFailedToFetch(Throwable throwable);
    }

    /**
     * Callback pair for a list of WireguardResponse results or an error.
     */
    public interface OnWgConfigFetchListener {
        void onSuccess(List<WireguardResponse> wireguardResponse);

        void onError(Throwable e);
    }

}
