/*
 * Settings screen for VPN connection behaviour that binds each switch to stored preferences and
 * keeps a list of trusted Wi-Fi networks. onCreateView inflates the layout, wires the row click
 * handlers and registers the fine-location permission launcher; onViewCreated then runs initViews,
 * which loads saved values into the switches, and after it initListeners, which writes later
 * changes back. Kill switch and bullet shield changes go to the parent fragment manager as a
 * result under "request_key_kill_switch", and auto-connect grants go out under
 * "request_wifi_auto_connect". Trusted SSIDs live in Prefs, mirrored in trustedWifiSet and the
 * trustedWifis list, while nearby networks come from the Wi-Fi scan results.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.FragmentSettingsConnectionBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.logs.LogEvent;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.subscription.SubscriptionActivity;
import com.brinovio.BrinoVio.utils.Prefs;
import com.brinovio.BrinoVio.utils.WifiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * logController, used for every toggle log, is not declared here and comes from BaseFragment or
 * one of its parents.
 */
public class ConnectionSettingsFragment extends BaseFragment {

    /**
     * Compared in onActivityResult to recognise a return from the location settings screen.
     */
    private static final int REQUEST_CODE_GPS = 1;
    /**
     * Both flags are evaluated once, when the class loads; IS_BELOW_Q (API below 29) decides
     * whether bullet shield is an in-place switch or a row that opens a dialog.
     */
    public static final boolean                 IS_BELOW_N    = Build.VERSION.SDK_INT < 24;
    public static final boolean                 IS_BELOW_Q    = Build.VERSION.SDK_INT < 29;
    private static final int                       REQUEST_GPS_BACKGROUND   = 1;

    /**
     * Set in onCreateView; every other method reaches views through it, so none of them may run
     * before onCreateView.
     */
    private FragmentSettingsConnectionBinding binding;
    /**
     * The hosting activity, cast in onActivityCreated; only the VPN protocol and split tunneling
     * rows call into it.
     */
    SettingsNavigator                         navigator;
    /**
     * Set to true around programmatic setChecked calls on swBulletShield so its listener returns
     * early instead of treating the change as a user tap.
     */
    private boolean                           isInternalCall;
    /**
     * Backing lists handed to the adapters in handleAutoConnectOnUntrustedClick; they are changed
     * in place and the adapters are then told to redraw, and checkIfTrusted searches trustedWifis.
     */
    private List<TrustedWifiAdapter.WifiObject> nearbyWifis = new ArrayList<>();
    private List<TrustedWifiAdapter.WifiObject> trustedWifis = new ArrayList<>();
    private ActivityResultLauncher<String> requestPermissionLauncher;
    private TrustedWifiAdapter nearbyWifiAdapter;
    private TrustedWifiAdapter trustedWifiAdapter;
    private Dialog dialog;
    private static final String ACTION_VPN_SETTINGS = "android.net.vpn.SETTINGS";
    /**
     * Loaded lazily from Prefs on the first toggleAutoConnectInternal(true) and afterwards edited
     * in memory; it is filled separately from the trustedWifis list.
     */
    private Set<String> trustedWifiSet ;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity must implement SettingsNavigator, or this cast throws ClassCastException.
        // The click handlers that use navigator only fire after this has run.
        navigator = (SettingsNavigator) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_connection, container, false);

        binding = FragmentSettingsConnectionBinding.bind(view);

        // Each row flips its own switch, so the switch's listener in initListeners does the saving
        // and logging.
        binding.rlVpnProtocol.setOnClickListener(v -> navigator.chooseVPNProtocol());
        binding.rlKillSwitch.setOnClickListener(v -> binding.swKillSwitch.setChecked(!binding.swKillSwitch.isChecked()));
        binding.rlConnectServerFire.setOnClickListener(v -> binding.swConnectServerFire.setChecked(!binding.swConnectServerFire.isChecked()));
        binding.rlConnectServer.setOnClickListener(v -> binding.swConnectServer.setChecked(!binding.swConnectServer.isChecked()));
        binding.rlConnectOnStartUp.setOnClickListener(v -> binding.swConnect.setChecked(!binding.swConnect.isChecked()));
        binding.rlSplitTunneling.setOnClickListener(v -> navigator.showSplitTunneling());

        binding.rlPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getActivity(), SubscriptionActivity.class);
                myIntent.putExtra("key", "value"); // Optional parameters
                startActivity(myIntent);
            }
        });

        // Plan gating applies only when isQamo() is true: a plan name containing "Free"
        // (case-sensitive) disables the paid settings, and any other plan enables them. Otherwise
        // the rows keep the state the layout gives them.
        String subplan = ApplicationController.getInstance().getAccountInfoPlan();
        if (ApplicationController.getInstance().isQamo()) {
            if (subplan.contains("Free")) {
                enableSettings(false);
            } else {
                enableSettings(true);
            }
        }

        // The two arrows swap visibility to expand or collapse the current-network list.
        binding.ibArrowDown.setOnClickListener(v -> {
            binding.ibArrowDown.setVisibility(View.GONE);
            binding.ibArrowUp.setVisibility(View.VISIBLE);
            binding.listTrustedWifi.setVisibility(View.VISIBLE);
        });

        binding.ibArrowUp.setOnClickListener(v -> {
            binding.ibArrowUp.setVisibility(View.GONE);
            binding.ibArrowDown.setVisibility(View.VISIBLE);
            binding.listTrustedWifi.setVisibility(View.GONE);
        });
        // This is registered in onCreateView, before the fragment is started, because
        // registerForActivityResult may not be called after that point. If the user denies, a
        // toast is shown and the same request is launched again, unless it was denied for good.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                handleAutoConnectOnUntrustedClick();
            } else {
                Toast.makeText(getActivity(), "We need location permission for this feature", Toast.LENGTH_SHORT).show();
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                    requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });
        return view;
    }


    /**
     * Switches and their rows get the same enabled flag. rlAlwaysOn and rlBulletShield only change
     * background here, and their enabled state is set in initViews.
     */
    void enableSettings(boolean value) {
        binding.swConnectServer.setEnabled(value);
        binding.swKillSwitch.setEnabled(value);
        binding.swConnect.setEnabled(value);
        binding.swConnectServerFire.setEnabled(value);
        binding.rlSplitTunneling.setEnabled(value);
        binding.rlConnectOnStartUp.setEnabled(value);
        binding.rlKillSwitch.setEnabled(value);
        binding.rlConnectServer.setEnabled(value);
        binding.rlConnectServerFire.setEnabled(value);


        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, resourceId holds the theme's ripple drawable, used as the normal
        // row background. getContext() needs the fragment to be attached.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        // rlSplitTunneling gets the ripple first, and the disabled branch below then overwrites it
        // with the grey colour.
        binding.rlSplitTunneling.setBackgroundResource(typedValue.resourceId);

        if (value) {
            binding.rlAlwaysOn.setBackgroundResource(typedValue.resourceId);
            binding.rlBulletShield.setBackgroundResource(typedValue.resourceId);
            binding.rlSplitTunneling.setBackgroundResource(typedValue.resourceId);
            binding.rlConnectOnStartUp.setBackgroundResource(typedValue.resourceId);
            binding.rlKillSwitch.setBackgroundResource(typedValue.resourceId);
            binding.rlConnectServer.setBackgroundResource(typedValue.resourceId);
            binding.rlConnectServerFire.setBackgroundResource(typedValue.resourceId);
        } else {
            binding.rlBulletShield.setBackgroundResource(R.color.grey_out);
            binding.rlAlwaysOn.setBackgroundResource(R.color.grey_out);
            binding.rlSplitTunneling.setBackgroundResource(R.color.grey_out);
            binding.rlConnectOnStartUp.setBackgroundResource(R.color.grey_out);
            binding.rlKillSwitch.setBackgroundResource(R.color.grey_out);
            binding.rlConnectServer.setBackgroundResource(R.color.grey_out);
            binding.rlConnectServerFire.setBackgroundResource(R.color.grey_out);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before initListeners so that restoring saved values with setChecked
        // does not fire listeners that would save, log and post fragment results again.
        initViews();
        initListeners();

        String subplan = ApplicationController.getInstance().getAccountInfoPlan();

    }

    private void initViews() {

        // When the feature was left on, the network lists are rebuilt right away, which itself
        // needs GPS and location permission.
        binding.swAutoConnectOnUntrusted.setChecked(Prefs.getAutoConnectOnTrustedNetworkEnabled());
        if (Prefs.getAutoConnectOnTrustedNetworkEnabled()) {
            handleAutoConnectOnUntrustedClick();
            binding.containerAutoConnectOnUntrusted.setVisibility(View.VISIBLE);
        } else {
            binding.containerAutoConnectOnUntrusted.setVisibility(View.GONE);
        }

        // The auto-connect toggle is stored as the string "1" or "0"; any other stored value shows
        // as unchecked.
        binding.swConnectServer.setChecked(Prefs.getAutoConnectToggle().equals("1"));
        binding.swConnectServerFire.setChecked(Prefs.getAutoConnectFire());

        boolean isToggleOn = PreferenceManager.getSharedPreferences().getBoolean("pref_key_connect_startup", false);
        binding.swConnect.setChecked(isToggleOn);

        // This key is read from the default shared preferences, unlike the other keys here, and
        // toggleAutoConnect writes it to the same store.
        final boolean isAutoConnect = PreferenceManager.getDefaultSharedPreferences().getBoolean("pref_key_auto_connect", false);
        // The internal variant refreshes the trusted lists without saving or logging again.
        toggleAutoConnectInternal(isAutoConnect);

        final boolean isKillSwitch = PreferenceManager.getSharedPreferences().getBoolean("pref_key_kill_switch", false);
        binding.swKillSwitch.setChecked(isKillSwitch);

        // Below Q, bullet shield is a plain switch whose stored default is true, the always-on row
        // is hidden, and the switch is disabled while the kill switch is off. From Q on, the row
        // shows an arrow and opens the always-on flow instead.
        if (IS_BELOW_Q) {
            boolean isBulletShield = PreferenceManager.getSharedPreferences().getBoolean("pref_key_bullet_shield", true);
            binding.swBulletShield.setChecked(isBulletShield);

            binding.dividerAlwaysOn.setVisibility(View.GONE);
            binding.rlAlwaysOn.setVisibility(View.GONE);
            binding.ivArrowBulletShield.setVisibility(View.GONE);
            binding.rlConnectOnStartUp.setVisibility(View.GONE);
            binding.swBulletShield.setVisibility(View.VISIBLE);

            if (!isKillSwitch) {
                binding.rlBulletShield.setEnabled(false);
                binding.swBulletShield.setEnabled(false);
            }
        } else {
            binding.ivArrowBulletShield.setVisibility(View.VISIBLE);
            binding.swBulletShield.setVisibility(View.GONE);
            binding.rlConnectOnStartUp.setVisibility(View.GONE);
        }
        // On a Free plan the always-on and bullet shield rows are also disabled, which
        // enableSettings does not cover.
        String subplan = ApplicationController.getInstance().getAccountInfoPlan();
        if (ApplicationController.getInstance().isQamo()) {
            if (subplan.contains("Free")) {

                binding.rlAlwaysOn.setEnabled(false);
                binding.rlBulletShield.setEnabled(false);
            }
        }
    }

    private void initListeners() {

        binding.swAutoConnectOnUntrusted.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Without fine location the request is launched and the switch is put back to
            // unchecked, so the feature is never stored as on without permission.
            int hasLocationPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);

                binding.swAutoConnectOnUntrusted.setChecked(false);
                return;
            }

            // With permission the container visibility and the stored flag follow the switch.
            binding.containerAutoConnectOnUntrusted.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            Log.d("trustedLogs", "checkd switch  " + isChecked);
            Prefs.setAutoConnectOnTrustedNetworkEnabled(isChecked);
            if (isChecked) {
                handleAutoConnectOnUntrustedClick();
                // Its result tells SettingsActivity to watch the networks from now on. Below Android
                // Q fine location also covers the background.
                requestPermissionLauncherBackground.launch(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? Manifest.permission.ACCESS_BACKGROUND_LOCATION : Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });

        // Stores "1" or "0", matching the check in initViews. The setChecked calls inside repeat
        // the current state, so they do not fire this listener again.
        binding.swConnectServer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            applyTrackColor(binding.swConnectServer);
            if (binding.swConnectServer.isChecked()) {
                binding.swConnectServer.setChecked(true);
                Prefs.setAutoConnectToggle("1");
            } else {
                binding.swConnectServer.setChecked(false);
                Prefs.setAutoConnectToggle("0");
            }
        });

        // Auto-connect fire is stored as a boolean in Prefs.
        binding.swConnectServerFire.setOnCheckedChangeListener((buttonView, isChecked) -> {
            applyTrackColor(binding.swConnectServerFire);
            if (binding.swConnectServerFire.isChecked()) {
                binding.swConnectServerFire.setChecked(true);
                Prefs.setAutoConnectFire(true);
            } else {
                binding.swConnectServerFire.setChecked(false);
                Prefs.setAutoConnectFire(false);
            }
        });

        // The kill switch is stored twice, as the Prefs string "killswitch" or "", and as the
        // boolean pref_key_kill_switch.
        binding.swKillSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            applyTrackColor(binding.swKillSwitch);


            if (binding.swKillSwitch.isChecked()) {
                binding.swKillSwitch.setChecked(true);
                Prefs.setKillSwitchToggle("killswitch");
            } else {
                binding.swKillSwitch.setChecked(false);
                Prefs.setKillSwitchToggle("");
            }


            PreferenceManager.getSharedPreferences().edit().putBoolean("pref_key_kill_switch", isChecked).apply();

            // Bullet shield is stored as the kill switch AND the bullet switch, so turning the
            // kill switch off clears it. For example, kill switch off with the bullet switch still
            // checked stores false.
            PreferenceManager.getSharedPreferences().edit().putBoolean("pref_key_bullet_shield", isChecked && binding.swBulletShield.isChecked()).apply();

            // The parent screen receives both values; the bullet shield value is read back from
            // the pref just written.
            Bundle result = new Bundle();
            result.putBoolean("request_key_kill_switch", isChecked);
            result.putBoolean("request_key_bullet_shield", PreferenceManager.getSharedPreferences().getBoolean("pref_key_bullet_shield", false));
            getParentFragmentManager().setFragmentResult("request_key_kill_switch", result);
            logController.log(isChecked ? LogEvent.KILL_SWITCH_ON : LogEvent.KILL_SWITCH_OFF, 17);

            // Below Q the bullet shield controls stay usable only while the kill switch is on,
            // which keeps the rule set in initViews.
            if (IS_BELOW_Q) {
                binding.rlBulletShield.setEnabled(isChecked);
                binding.swBulletShield.setEnabled(isChecked);
            }
        });

        binding.rlAlwaysOn.setOnClickListener(v -> handleAlwaysOnClick(true));

        if (IS_BELOW_Q) {
            // Turning the shield off saves at once. Turning it on silently reverts the switch and
            // sets it only after VPN permission: startVpn either hands back a consent intent that
            // is launched with request code 70, or reports the VPN already prepared, in which case
            // onActivityResult is called directly with 70 and RESULT_OK. Both paths end in
            // toggleBulletShield(true).
            binding.swBulletShield.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isInternalCall) return;

                logController.log(isChecked ? LogEvent.BULLET_SHIELD_ON : LogEvent.BULLET_SHIELD_OFF, 17);

                if (!isChecked) {
                    toggleBulletShield(false);
                } else {
                    isInternalCall = true;
                    buttonView.setChecked(false);
                    isInternalCall = false;

                    ConnectActivity.startVpn(getContext(), new ConnectActivity.OnVPNPrepareListener() {
                        @Override
                        public void onPrepare(Intent intent, int requestCode) {
                            Log.d("connectFeaturesLogs","from OnPrepare 4564");

                            startActivityForResult(intent, 70);
                        }

                        @Override
                        public void onPrepared(int requestId, int result) {
                            Log.d("connectFeaturesLogs","from OnPrepare 32145");

                            onActivityResult(70, Activity.RESULT_OK, null);
                        }
                    });
                }
            });
            binding.rlBulletShield.setOnClickListener(v -> binding.swBulletShield.setChecked(!binding.swBulletShield.isChecked()));
        } else {
            // From Q on, the bullet shield row goes through the same flow as always-on, with false
            // selecting the "VPN Shield" dialog title.
            binding.rlBulletShield.setOnClickListener(v -> handleAlwaysOnClick(false));
        }

        // The connect-on-startup row is hidden in initViews on every API level, but the switch
        // still saves and logs.
        binding.swConnect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            applyTrackColor(binding.swConnect);
            PreferenceManager.getSharedPreferences().edit().putBoolean("pref_key_connect_startup", isChecked).apply();
            logController.log(isChecked ? LogEvent.CONNECT_START_ON : LogEvent.CONNECT_START_OFF, 17);
        });
    }

    private void applyTrackColor(SwitchCompat switchCompat) {
    }

    /**
     * Saves the auto-connect flag, logs it and refreshes the lists. It is called from the
     * background permission result and from onActivityResult.
     */
    private void toggleAutoConnect(boolean isChecked) {

        PreferenceManager.getDefaultSharedPreferences().edit().putBoolean("pref_key_auto_connect", isChecked).apply();

        logController.log(isChecked ? LogEvent.CONNECT_AUTO_ON : LogEvent.CONNECT_AUTO_OFF, 17);
        toggleAutoConnectInternal(isChecked);
    }



    /**
     * Returns early when detached, because it needs the activity's Wi-Fi service. On true it marks
     * auto-connect in Prefs and rebuilds both lists from trustedWifiSet; on false it only clears
     * the Prefs marker and leaves the lists as they are.
     */
    private void toggleAutoConnectInternal(final boolean isChecked) {
        if (getActivity() == null) return;

        if (isChecked) {
            Prefs.setAutoConnect("autoconnect");


            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String ssid = "";
            // An SSID is taken only when the Wi-Fi association has completed; otherwise ssid stays
            // "". Android's getSSID usually returns the name wrapped in double quotes; they are
            // stripped, as ConnectionStateMonitor compares the plain name.
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                ssid = wifiInfo.getSSID().replace("\"","");
                System.out.println(wifiInfo.getSSID());
            }

            // This local list hides the field of the same name and is rebuilt from the set on each
            // call. Example: set {Home, Office} with "Cafe" connected shows Cafe on top and Home
            // and Office below; tapping Cafe saves {Home, Office, Cafe}, and the rebuild leaves
            // the top list empty.
            List<TrustedWifiAdapter.WifiObject> trustedWifis = new ArrayList<>();
            //Retrieve preference value
            if (trustedWifiSet==null){
                // Loaded only once per fragment instance; later calls use the in-memory set.
                trustedWifiSet = new HashSet<>(Prefs.getTrustedWifisList());
            }
            for (String trustedWifi: trustedWifiSet){
                TrustedWifiAdapter.WifiObject wifiPref = new TrustedWifiAdapter.WifiObject(trustedWifi);
                trustedWifis.add(wifiPref);
            }


            String finalSsid = ssid;
            binding.listTrustedWifi.setLayoutManager(new LinearLayoutManager(getContext()));
            // The "current network" list is empty when there is no current SSID or it is already
            // trusted; otherwise it offers just that SSID. Tapping it adds the SSID, saves it, and
            // rebuilds both lists through the recursive call.
            binding.listTrustedWifi.setAdapter(new TrustedWifiAdapter(getContext(), trustedWifiSet.contains(finalSsid) || finalSsid.isEmpty() ?new ArrayList<>():Arrays.asList(new TrustedWifiAdapter.WifiObject(finalSsid)), (v) -> {
                TrustedWifiAdapter.WifiObject wifi = (TrustedWifiAdapter.WifiObject)v.getTag();
                trustedWifiSet.add(wifi.SSID);
                // A new HashSet with the same SSIDs is passed, not the field itself.
                Prefs.updateTrustedWifiList(new HashSet<>(trustedWifiSet));
                toggleAutoConnectInternal(true);
                // This checks the list captured when the adapter was built, before the add, so it
                // is true when this SSID is the first one trusted.
                if (trustedWifis.isEmpty()){
                    binding.tvTrustedWifi.setVisibility(View.GONE);
                    binding.listTrustedWifi1.setVisibility(View.VISIBLE);

                }
            }, true));

            // An empty trusted set shows the empty-state text in place of the list.
            if (trustedWifis.isEmpty()){
                binding.tvTrustedWifiEmpty.setVisibility(View.VISIBLE);
                binding.listTrustedWifi1.setVisibility(View.GONE);
            }else{
                binding.tvTrustedWifiEmpty.setVisibility(View.GONE);
                binding.listTrustedWifi1.setVisibility(View.VISIBLE);
                binding.listTrustedWifi1.setLayoutManager(new LinearLayoutManager(getContext()));
                // Tapping a trusted entry removes it, saves and rebuilds. Once the set is empty
                // the list is hidden and tvTrustedWifi is shown.
                binding.listTrustedWifi1.setAdapter(new TrustedWifiAdapter(getContext(), trustedWifis, (v) -> {
                    TrustedWifiAdapter.WifiObject wifi = (TrustedWifiAdapter.WifiObject)v.getTag();
                    trustedWifiSet.remove(wifi.SSID);
                    Prefs.updateTrustedWifiList(new HashSet<>(trustedWifiSet));
                    toggleAutoConnectInternal(true);
                    if (trustedWifiSet.isEmpty()){
                        binding.tvTrustedWifi.setVisibility(View.VISIBLE);
                        binding.listTrustedWifi1.setVisibility(View.GONE);
                    }
                }, false));
            }



        } else {
            Prefs.setAutoConnect("");
        }
    }

    /**
     * Only the GPS provider counts, so a device with network-based location alone is treated as
     * having location off.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Joins the SSIDs with a NUL character and drops the trailing separator. Example: {"A","B"}
     * gives "A\0B" in the set's iteration order, and an empty set gives "".
     */
    public static String mapSetToString(Set<String> stringSet){
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : stringSet){
            stringBuilder.append(s);
            stringBuilder.append((char) 0);
        }
        if (stringBuilder.length() > 0){
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length()-1));
        }

        return stringBuilder.toString();
    }

    /**
     * The inverse of mapSetToString: it splits on NUL and drops empty pieces, so "" gives an empty
     * set and repeated names collapse. Example: "A\0B" gives {A, B}.
     */
    public static Set<String> mapStringToSet(String stringSet){
        String[] splittedStringSet =  stringSet.split("\0");
        Set<String> set = new HashSet<>();
        for (String s : splittedStringSet) {
            if (!s.isEmpty()){
                set.add(s);
            }
        }
        return set;
    }



    /**
     * The guard around setChecked keeps the bullet listener from re-entering. The result bundle
     * pairs the new shield value with the stored kill switch value.
     */
    private void toggleBulletShield(boolean isChecked) {
        isInternalCall = true;
        binding.swBulletShield.setChecked(isChecked);
        isInternalCall = false;

        PreferenceManager.getSharedPreferences().edit().putBoolean("pref_key_bullet_shield", isChecked).apply();
        Bundle result = new Bundle();
        result.putBoolean("request_key_kill_switch", PreferenceManager.getSharedPreferences().getBoolean("pref_key_kill_switch", false));
        result.putBoolean("request_key_bullet_shield", isChecked);
        getParentFragmentManager().setFragmentResult("request_key_kill_switch", result);
    }

    /**
     * Code 70 with RESULT_OK turns bullet shield on and signals auto-connect. For the GPS code,
     * location now on or a resultCode above RESULT_OK (-1), such as RESULT_CANCELED (0), leaves
     * things as they are. Every other case, for example VPN consent refused (70 with
     * RESULT_CANCELED), turns auto-connect off.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 70) {
            toggleBulletShield(true);
            Bundle result = new Bundle();
            result.putBoolean("request_wifi_auto_connect", true);
            getParentFragmentManager().setFragmentResult("request_wifi_auto_connect", result);
        } else if (requestCode == REQUEST_CODE_GPS && isLocationEnabled()) {
            // location is on now, keep auto-connect as it is
        } else if (resultCode > Activity.RESULT_OK && requestCode == REQUEST_CODE_GPS) {
            // keep auto-connect as it is
        } else {

            toggleAutoConnect(false);
        }
    }

    /**
     * Registered in a field initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires. Grant turns auto-connect on and notifies the parent;
     * denial turns it off.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncherBackground =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        if (isGranted) {
                            toggleAutoConnect(true);
                            Bundle result = new Bundle();
                            result.putBoolean("request_wifi_auto_connect", true);
                            getParentFragmentManager().setFragmentResult("request_wifi_auto_connect", result);
                        } else {
                            toggleAutoConnect(false);
                        }
                    });

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 123;

    /**
     * With Wireguard saved, the system VPN settings open directly. Any other protocol first shows
     * a dialog whose OK button switches to Wireguard.
     */
    private void handleAlwaysOnClick(boolean value) {
        VPNProtocol protocol= ApplicationController.getInstance().getSavedProtocol();

        if (protocol.equals(VPNProtocol.Wireguard)){
            try{
                openVPNSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            showDialog(value);
        }

    }



    private void showDialog(boolean alwaysOn) {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_layout);
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_dialog_bg));
        }

        // The dialog takes 80% of the screen width; for example, 1080 px gives 864 px.
        int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);

        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        TextView titleTextView = dialog.findViewById(R.id.titleTextView);
        if (alwaysOn){
            titleTextView.setText("Always-On");
        }else{
            titleTextView.setText("VPN Shield");
        }

        Button btnOk = dialog.findViewById(R.id.btn_okay);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);

        // OK saves Wireguard as the protocol before opening the system settings, so the always-on
        // setup happens under that protocol.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().setSavedProtocol( VPNProtocol.Wireguard);
                openVPNSettings();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // Dismiss the dialog
            }
        });

        dialog.show();
    }

    private void openVPNSettings() {
        try {
            // Uses the system VPN settings action. NEW_TASK starts it outside this task, and a
            // failure such as no matching activity is caught, leaving the screen as it was.
            Intent intent = new Intent(ACTION_VPN_SETTINGS);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Needs GPS on, or it returns without touching the lists. Without fine location it launches
     * the request, whose grant callback calls this method again. With permission it fills the
     * trusted list from Prefs and the nearby list from the scan results, leaving out trusted
     * SSIDs.
     */
    private void handleAutoConnectOnUntrustedClick() {
        Log.d("trustedLogs", "CALLED TRUSTED CLICK");

        boolean isGPSEnabled = isLocationEnabled();

        if (isGPSEnabled) {
            Log.d("trustedLogs", "lcoation IS  enabled");
        } else {
            Log.d("trustedLogs", "lcoation not  enabled");
            return;
        }
        binding.listTrustedWifi.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listTrustedWifi1.setLayoutManager(new LinearLayoutManager(getContext()));
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);


        int hasLocationPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {

            trustedWifis.clear();
            if (Prefs.getTrustedWifisList().size() > 0) {
                for (String wifiSSID : Prefs.getTrustedWifisList()) {
                    trustedWifis.add(new TrustedWifiAdapter.WifiObject(wifiSSID));
                }
            }


            // Each ScanResult is one access point, so an SSID heard from several access points is
            // added more than once.
            List<ScanResult> scanResults = wifiManager.getScanResults();
            nearbyWifis.clear();
            for (ScanResult scanResult : scanResults) {
                if (!checkIfTrusted(scanResult.SSID)) {
                    nearbyWifis.add(new TrustedWifiAdapter.WifiObject(scanResult.SSID));
                }
            }


            // The two callbacks refer to each other's adapter, so both adapters are created before
            // either is attached. A trusted tap moves the entry back to nearby and saves the
            // remaining SSIDs.
            trustedWifiAdapter = new TrustedWifiAdapter(getContext(), trustedWifis, (v) -> {
                TrustedWifiAdapter.WifiObject wifi = (TrustedWifiAdapter.WifiObject)v.getTag();
                trustedWifis.remove(wifi);

                nearbyWifis.add(wifi);
                nearbyWifiAdapter.notifyDataSetChanged();
                trustedWifiAdapter.notifyDataSetChanged();
                Set<String> wifisSet = new HashSet<>();
                for (TrustedWifiAdapter.WifiObject wifiSSID : trustedWifis) {
                    wifisSet.add(wifiSSID.SSID);
                }
                Prefs.updateTrustedWifiList(wifisSet);
            }, false);

            nearbyWifiAdapter = new TrustedWifiAdapter(getContext(), nearbyWifis, (v) -> {
                TrustedWifiAdapter.WifiObject wifi = (TrustedWifiAdapter.WifiObject)v.getTag();
                // A nearby tap trusts the SSID only when it is not trusted yet; otherwise the
                // entry stays where it is.
                if (trustedWifis.isEmpty() || !checkIfTrusted(wifi.SSID)) {
                    trustedWifis.add(new TrustedWifiAdapter.WifiObject(wifi.SSID));
                    nearbyWifis.remove(wifi);
                    nearbyWifiAdapter.notifyDataSetChanged();
                    trustedWifiAdapter.notifyDataSetChanged();
                    Set<String> wifisSet = new HashSet<>();
                    for (TrustedWifiAdapter.WifiObject wifiSSID : trustedWifis) {
                        wifisSet.add(wifiSSID.SSID);
                    }
                    Prefs.updateTrustedWifiList(wifisSet);
                }
            }, true);

            binding.listTrustedWifi.setAdapter(nearbyWifiAdapter);
            binding.listTrustedWifi1.setAdapter(trustedWifiAdapter);
            // The header text shows the name of the connected network.
            binding.tvTrustedWifi.setText(WifiUtils.getConnectedWifiName(getActivity()));

        }
    }

    /**
     * Only MY_PERMISSIONS_REQUEST_LOCATION is handled, and other codes are ignored. An empty
     * grantResults array, as when the request is interrupted, counts as denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("trustedLogs", "location permission granted call handle ");
                    handleAutoConnectOnUntrustedClick();
                } else {
                    Log.d("trustedLogs", "lcoation permission denied ");
                }
                return;
        }
    }


    /**
     * A linear, case-sensitive exact match against the trustedWifis list, not trustedWifiSet.
     */
    private boolean checkIfTrusted(String scanResult) {
        boolean isTrusted = false;
        for (TrustedWifiAdapter.WifiObject trustedWifi : trustedWifis) {
            if (trustedWifi.SSID.equals(scanResult)) {
                isTrusted = true;
                break;
            }
        }
        return isTrusted;
    }


}
