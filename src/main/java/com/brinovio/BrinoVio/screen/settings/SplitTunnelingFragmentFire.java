/*
 * Works like the standard split tunneling screen, on the FragmentSplitTunnelingFire layout. A main
 * switch saved under key_split_tunneling enables an inverted mode switch saved under
 * key_inverted_mode and shows a list of apps that request INTERNET. Turning the main switch on
 * calls toggle, which shows a blocking dialog, builds the list on a computation thread through
 * getAppObjectList, and binds it to a new SplitTunnelingAdapter on the main thread. The built list
 * is cached in appObjectList for the fragment's lifetime. Pending loads live in appListLoading and
 * are cleared in onDestroyView. The list's layout manager logs and swallows layout exceptions.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.FragmentSplitTunnelingFireBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.screen.location.ServersFragment;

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

public class SplitTunnelingFragmentFire extends BaseFragment {
    private FragmentSplitTunnelingFireBinding binding;
    private SplitTunnelingAdapter adapter;
    /**
     * Null until first built, then reused by every later load, even after the view is re-created.
     */
    private List<SplitTunnelingAdapter.AppObject> appObjectList;
    /** The app list loads started for the current view; they end with it. */
    private final CompositeDisposable appListLoading = new CompositeDisposable();

    SettingsNavigator navigator;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the hosting activity does not implement
        // SettingsNavigator.
        navigator = ((SettingsNavigator) getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_split_tunneling_fire, container, false);
        final int[] attrs = { R.attr.backgroundToolbar };
        TypedArray ta = getContext().obtainStyledAttributes(attrs);

        int backgroundToolbar = ta.getResourceId(0, -1);

        // -1 means the theme lacks backgroundToolbar, so a transparent 0 is used instead of a
        // resolved color.
        if (backgroundToolbar == -1) {
            backgroundToolbar = 0;
        } else {
            backgroundToolbar = getResources().getColor(backgroundToolbar);
        }
        final int backgroundApp = getResources().getColor(R.color.md_grey_500);

        ta.recycle();

        binding = FragmentSplitTunnelingFireBinding.bind(view);

        // Restored before any listener is attached, so no preference write or list load happens
        // here. The explicit toggle call below covers the load.
        binding.swSplitTunneling.setChecked(PreferenceManager.getSharedPreferences().getBoolean("key_split_tunneling", false));

        // A click anywhere on container, the view that toggle recolors, flips the main switch and
        // runs its listener.
        binding.container.setOnClickListener(v -> {
            binding.swSplitTunneling.toggle();
        });

        int finalBackgroundToolbar = backgroundToolbar;
        binding.swSplitTunneling.setOnCheckedChangeListener((compoundButton, b) -> {
            toggle(b, finalBackgroundToolbar, backgroundApp);

            PreferenceManager.getSharedPreferences().edit().putBoolean("key_split_tunneling", b).apply();
            // Only turning the switch on during a busy connection shows the notice.
            if (ApplicationController.getInstance().connectionIsBusy && b)
                new AlertDialog.Builder(getContext()).setTitle(R.string.title_settings_split_tunneling_notice)
                        .setMessage(R.string.message_settings_split_tunneling_notice).setPositiveButton(R.string.ok, null).show();

        });


        // The list takes no part in nested scrolling with its parent layout.
        binding.recyclerView.setNestedScrollingEnabled(false);

        binding.rlInvertedMode.setOnClickListener(v -> {
            binding.swInvertedMode.toggle();
        });

        // Attached before the saved value is restored, so a saved true is written back once by the
        // setChecked below. A saved false fires nothing.
        binding.swInvertedMode.setOnCheckedChangeListener((compoundButton, b) -> {
            PreferenceManager.getSharedPreferences().edit().putBoolean("key_inverted_mode", b).apply();
        });

        binding.swInvertedMode.setChecked(PreferenceManager.getSharedPreferences().getBoolean("key_inverted_mode", false));

        // Applies the restored state, starting a load immediately when split tunneling was already
        // on.
        toggle(binding.swSplitTunneling.isChecked(), backgroundToolbar, backgroundApp);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    // Any exception from the layout pass is logged under ServersFragment's class
                    // name and swallowed, so that pass is skipped instead of crashing.
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    // e.getMessage() can be null, which Log.e does not take.
                    Log.e(ServersFragment.class.getName(), String.valueOf(e.getMessage()));
                }
            }
        };

        binding.recyclerView.setLayoutManager(layoutManager);

        return view;
    }




    /**
     * Recolors container, enables or disables the inverted mode controls, and shows or hides the
     * list according to b. Each call with b true adds a new dialog and subscription. Loads after
     * the first get the cached list back and only build a new adapter over it.
     */
    private void toggle(boolean b, int backgroundToolbar, int backgroundApp) {
        binding.container.setBackgroundColor(!b ? backgroundApp : backgroundToolbar);
        if (b) {
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.title_settings_loading_application_list));
            // The dialog cannot be dismissed by the user and closes only when the load succeeds or
            // fails.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // A failure in the loader closes the dialog.
            appListLoading.add(Single.create(emitter -> emitter.onSuccess(getAppObjectList()))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(o -> {
                        progressDialog.dismiss();

                        // The element type of the Single is Object because the lambda gives create
                        // no type to infer, so the list is cast back here.
                        binding.recyclerView.setAdapter(adapter = new SplitTunnelingAdapter(getContext(), (List<SplitTunnelingAdapter.AppObject>) o));
                    }).subscribe(o -> {}, e -> progressDialog.dismiss()));
        }
        binding.rlInvertedMode.setEnabled(b);
        binding.swInvertedMode.setEnabled(b);
        binding.recyclerView.setVisibility(!b ? View.GONE : View.VISIBLE);

    }

    /**
     * Called on a computation thread and uses the application context. It returns the cached list
     * when present, and otherwise builds, marks and sorts a new one.
     */
    private List<SplitTunnelingAdapter.AppObject> getAppObjectList() {

        if (appObjectList != null)
            return appObjectList;

        appObjectList = new ArrayList<>();
        // The application's context, as the fragment has none once it is detached while loading.
        Context context = ApplicationController.getInstance();

        List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
        String packageName = context.getPackageName();

        // The permission query is indexed by package name so each installed app below is matched
        // without a list scan.
        List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);

        Map<String, PackageInfo> pm = new HashMap<>();
        for (PackageInfo pi : packageList)
            pm.put(pi.packageName, pi);

        for (ApplicationInfo info : installedApplications) {
            if (info.packageName.equals(packageName)) {
                continue;
            }

            PackageInfo packageInfo = pm.get(info.packageName);
            // A package with no permission entry, or no requested permissions, is skipped like one
            // without INTERNET.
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
        // An empty default set is used when nothing is saved. Each saved package name marks every
        // entry with that name.
        Set<String> splitTunnelingList = PreferenceManager.getSharedPreferences().getStringSet("key_split_tunneling_list", new HashSet<>());
        for (String pName : splitTunnelingList) {
            for (SplitTunnelingAdapter.AppObject o : appObjectList) {
                if (o.packageName.equals(pName)) {
                    o.checked = true;
                }
            }
        }

        // The explicit parameter type lets the comparator be inferred. The order is
        // case-sensitive, so uppercase labels come before lowercase ones.
        Collections.sort(appObjectList, Comparator.comparing((SplitTunnelingAdapter.AppObject o) -> o.name));
        return appObjectList;
    }

    @Override
    protected boolean isElevationDisabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Disposes pending loads so none reaches the binding or dialog of a destroyed view. clear
        // keeps the container usable for the next view.
        appListLoading.clear();
        super.onDestroyView();
    }

}
