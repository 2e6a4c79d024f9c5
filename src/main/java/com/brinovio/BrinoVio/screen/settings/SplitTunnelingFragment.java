/*
 * Shows the split tunneling settings: a main switch saved under key_split_tunneling, an inverted
 * mode switch saved under key_inverted_mode that can only be used while the main switch is on, and
 * a list of installed apps that request the INTERNET permission. Turning the main switch on,
 * whether at view creation or later, calls toggle. toggle shows a blocking progress dialog, runs
 * getAppObjectList on a background thread and places the result in a new SplitTunnelingAdapter.
 * The list is built once per fragment instance and reused after that, and pending loads are
 * tracked in appListLoading until the view is destroyed.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.FragmentSplitTunnelBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SplitTunnelingFragment extends BaseFragment {
    private FragmentSplitTunnelBinding binding;
    private SplitTunnelingAdapter adapter;
    /**
     * Null until the first load builds it, then returned as is by every later getAppObjectList
     * call for the life of this fragment instance, including after the view is re-created.
     */
    private ArrayList<SplitTunnelingAdapter.AppObject> appObjectList;
    /** The app list loads started for the current view; they end with it. */
    private final CompositeDisposable appListLoading = new CompositeDisposable();

    SettingsNavigator navigator;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting activity does not implement
        // SettingsNavigator.
        navigator = ((SettingsNavigator) getActivity());
    }


    @Override
    protected boolean isElevationDisabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Clearing before the view goes away stops a pending load from reaching doOnSuccess, which
        // touches binding and the dialog of this view. clear, unlike dispose, leaves the container
        // usable for the next onCreateView.
        appListLoading.clear();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_split_tunnel, container, false);
        final int[] attrs = { R.attr.backgroundToolbar };
        TypedArray ta = getContext().obtainStyledAttributes(attrs);
        // A result of -1 means the theme does not define backgroundToolbar, and the color then
        // falls back to 0, which is fully transparent.
        int backgroundToolbar = ta.getResourceId(0, -1);
        if (backgroundToolbar == -1) {
            backgroundToolbar = 0;
        } else {
            backgroundToolbar = getResources().getColor(backgroundToolbar);
        }
        // Grey shown behind the container while split tunneling is off.
        final int backgroundApp = getResources().getColor(R.color.md_grey_500);
        ta.recycle();


        binding = FragmentSplitTunnelBinding.bind(view);

        // The saved state is restored before the listener is attached, so this call neither runs
        // toggle nor writes the preference. toggle is applied explicitly near the end of this
        // method.
        binding.swSplitTunneling.setChecked(PreferenceManager.getSharedPreferences().getBoolean("key_split_tunneling", false));
        binding.rlKillSwitch.setOnClickListener(v -> {
            binding.swSplitTunneling.toggle();
        });
        // Effectively final copy, because the lambda cannot capture the reassigned local.
        int finalBackgroundToolbar = backgroundToolbar;
        binding.swSplitTunneling.setOnCheckedChangeListener((compoundButton, b) -> {
            toggle(b, finalBackgroundToolbar, backgroundApp);
            PreferenceManager.getSharedPreferences().edit().putBoolean("key_split_tunneling", b).apply();
            // The notice is shown only when the switch is turned on while a connection is busy.
            // Turning it off shows nothing.
            if (ApplicationController.getInstance().connectionIsBusy && b)
                new AlertDialog.Builder(getContext()).setTitle(R.string.title_settings_split_tunneling_notice)
                        .setMessage(R.string.message_settings_split_tunneling_notice).setPositiveButton(R.string.ok, null).show();
        });

        // Once the list has loaded, focus on the inverted mode row hands focus toward the list.
        // Outside direct-to-TV mode, the list scrolls to the item just above the adapter's
        // position when that position is above 0. Otherwise the row is set as the list's next
        // focus-up target. The focus request is posted, so it runs after the current focus change
        // has finished.
        binding.rlInvertedMode.setOnFocusChangeListener((v, hasFocus) -> {
            if (adapter != null) {
                if (!ApplicationController.getInstance().isDirectToTV()) {
                    if (adapter.position > 0) {
                        binding.recyclerView.smoothScrollToPosition(adapter.position - 1);
                    }
                } else {
                    binding.recyclerView.setNextFocusUpId(R.id.rlInvertedMode);
                }
                binding.recyclerView.post(() -> binding.recyclerView.requestFocus(View.FOCUS_UP));
            }
        });

        binding.rlInvertedMode.setOnClickListener(v -> {
            binding.swInvertedMode.toggle();
        });

        // This listener is attached before the saved value is restored below. So when the saved
        // value is true, restoring it writes true back, and when it is false setChecked changes
        // nothing and nothing fires.
        binding.swInvertedMode.setOnCheckedChangeListener((compoundButton, b) -> {
            PreferenceManager.getSharedPreferences().edit().putBoolean("key_inverted_mode", b).apply();
        });

        binding.swInvertedMode.setChecked(PreferenceManager.getSharedPreferences().getBoolean("key_inverted_mode", false));

        // Applies the restored state once, which starts the app list load at once if split
        // tunneling was already on.
        toggle(binding.swSplitTunneling.isChecked(), backgroundToolbar, backgroundApp);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    /**
     * Sets the background, the enabled state of the inverted mode row and switch, and the list
     * visibility from b. When b is true it also starts a load. Each such call makes a new dialog
     * and subscription. After the first load, later ones return the cached appObjectList without
     * querying the package manager again, and each wraps it in a new adapter.
     */
    private void toggle(boolean b, int backgroundToolbar, int backgroundApp) {
        binding.container.setBackgroundColor(!b ? backgroundApp : backgroundToolbar);
        if (b) {
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.title_settings_loading_application_list));
            // Not cancelable, so the dialog closes only through the success or error paths below.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // getAppObjectList runs on the computation scheduler, and the adapter is built on the
            // main thread. A failure in the loader closes the dialog.
            appListLoading.add(Single.create(emitter -> emitter.onSuccess(getAppObjectList()))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(o -> {
                        progressDialog.dismiss();
                        // With an implicitly typed lambda, Single.create infers its element type
                        // as Object, hence the cast. Assigning adapter here is what makes the
                        // focus listener above act.
                        binding.recyclerView.setAdapter(adapter = new SplitTunnelingAdapter(getContext(), (List<SplitTunnelingAdapter.AppObject>) o));
                    }).subscribe(o -> {}, e -> progressDialog.dismiss()));
        }
        binding.rlInvertedMode.setEnabled(b);
        binding.swInvertedMode.setEnabled(b);
        // When off, the list is hidden with GONE and the inverted mode controls are disabled, but
        // their stored value is kept.
        binding.recyclerView.setVisibility(!b ? View.GONE : View.VISIBLE);

    }

    /**
     * Lists every app except this one that requests INTERNET, leaving out system apps whose icon
     * resource id is 0. It marks entries whose package name is in the saved
     * key_split_tunneling_list set and sorts them by label.
     */
    private List<SplitTunnelingAdapter.AppObject> getAppObjectList() {

        if (appObjectList != null)
            return appObjectList;

        appObjectList = new ArrayList<>();
        // The application's context, as the fragment has none once it is detached while loading.
        Context context = ApplicationController.getInstance();

        List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
        String packageName = context.getPackageName();

        // The permissions come from a second query. Indexing it by package name lets each app
        // below be looked up directly instead of by scanning the list.
        List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);

        Map<String, PackageInfo> pm = new HashMap<>();
        for (PackageInfo pi : packageList)
            pm.put(pi.packageName, pi);

        for (ApplicationInfo info : installedApplications) {
            if (info.packageName.equals(packageName)) {
                continue;
            }

            PackageInfo packageInfo = pm.get(info.packageName);
            // Apps missing from the permission query, or requesting no permissions at all, are
            // left out the same as apps without INTERNET.
            if (packageInfo != null && packageInfo.requestedPermissions != null) {
                boolean isInternet = false;
                for (String permission : packageInfo.requestedPermissions) {
                    if (TextUtils.equals(permission, Manifest.permission.INTERNET)) {
                        isInternet = true;
                        break;
                    }
                }

                if (isInternet) {
                    String appName = context.getPackageManager().getApplicationLabel(info).toString();
                    // System apps are only listed when they have an icon
                    if ((info.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM)) > 0) {
                        if (info.icon != 0) {
                            appObjectList.add(new SplitTunnelingAdapter.AppObject(info, appName, info.packageName, info.icon));
                        }
                    } else {
                        appObjectList.add(new SplitTunnelingAdapter.AppObject(info, appName, info.packageName, info.icon));
                    }
                }
            }
        }

        // Defaults to an empty set when nothing is saved. A saved name whose app is no longer
        // installed matches no entry and is ignored.
        Set<String> splitTunnelingList = PreferenceManager.getSharedPreferences().getStringSet("key_split_tunneling_list", new HashSet<>());
        for (String pName : splitTunnelingList) {
            for (SplitTunnelingAdapter.AppObject o : appObjectList) {
                if (o.packageName.equals(pName)) {
                    o.checked = true;
                }
            }
        }

        // Labels are sorted in String's natural, case-sensitive order, so "Zoom" comes before
        // "alarm".
        Collections.sort(appObjectList, Comparator.comparing(o -> o.name));
        return appObjectList;
    }

}
