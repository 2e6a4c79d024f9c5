/*
 * Lets the user pick the VPN protocol through a three-button radio group. When the view is
 * created, the saved protocol from ApplicationController is checked first and only then is the
 * change listener attached, so restoring the selection neither saves nor logs anything. Each later
 * choice saves the protocol, logs it, and publishes the saved name as a fragment result under
 * "request_protocol" on the parent fragment manager. All choices are locked while a connection is
 * busy, and Wireguard is disabled for plans whose name contains "Free" when isQamo() is true.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.FragmentVpnProtocolSettingsBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.utils.ViewsUtils;

public class VPNProtocolSettingsFragment extends BaseFragment {

    SettingsNavigator navigator;
    private FragmentVpnProtocolSettingsBinding binding;

    public VPNProtocolSettingsFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement SettingsNavigator, or this cast throws
        // ClassCastException.
        navigator = (SettingsNavigator)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_vpn_protocol_settings, container, false);
        binding = FragmentVpnProtocolSettingsBinding.bind(fragmentView);

        applyFonts();

        return fragmentView;
    }

    private void applyFonts() {

        ViewsUtils.setGorditaBold(getActivity(),
                binding.radioBtnWg,
                binding.radioBtnUdp,
                binding.radioBtnTcp);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setProtocolFromPrefs();
        String vpnPlan = ApplicationController.getInstance().getAccountInfoPlan();

        // If plan is Free, disable wireguard protocol
        if (ApplicationController.getInstance().isQamo()) {
            // This is a case-sensitive substring test: "Free Trial" matches, but "free" does not.
            if (vpnPlan.contains("Free")) {
                binding.radioBtnWg.setEnabled(false);
            }
        }

        initListeners();

        if (ApplicationController.getInstance().isQamo()) {
            if (vpnPlan.contains("Free")) {
                boolean adMobsAdSdkInitialized = ApplicationController.getInstance().adMobsAdSdkInitialized;
            }
        }
    }

    private void initListeners() {
        binding.radioGroupProtocol.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
                case R.id.radioBtnTcp:
                    ApplicationController.getInstance().setSavedProtocol(VPNProtocol.TCP);
                    // Re-running this after saving checks the saved button again and re-applies
                    // the busy-connection lock.
                    setProtocolFromPrefs();
                    protocolResult();

                    logController.logEvent("vpn_protocol_tcp");
                    logController.firebaseLogVpnProtocolSelect("vpn_protocol_select", VPNProtocol.TCP.name());
                    break;
                case R.id.radioBtnUdp:
                    ApplicationController.getInstance().setSavedProtocol(VPNProtocol.UDP);
                    setProtocolFromPrefs();
                    protocolResult();

                    logController.logEvent("vpn_protocol_udp");
                    logController.firebaseLogVpnProtocolSelect("vpn_protocol_select", VPNProtocol.UDP.name());
                    break;
                case R.id.radioBtnWg:
                    ApplicationController.getInstance().setSavedProtocol(VPNProtocol.Wireguard);
                    protocolResult();

                    logController.logEvent("vpn_protocol_wg");
                    logController.firebaseLogVpnProtocolSelect("vpn_protocol_select", VPNProtocol.Wireguard.name());
                    break;
            }
        });
    }

    private void setProtocolFromPrefs() {
        VPNProtocol savedProtocol = ApplicationController.getInstance().getSavedProtocol();

        // The lock disables the buttons but does not return, so the saved protocol is still
        // checked below.
        if (ApplicationController.getInstance().connectionIsBusy) {
            binding.radioBtnTcp.setEnabled(false);
            binding.radioBtnUdp.setEnabled(false);
            binding.radioBtnWg.setEnabled(false);
            ErrorHelper.show("Please disconnect before choosing a new protocol");
        }

        switch (savedProtocol) {
            case TCP:
                binding.radioBtnTcp.setChecked(true);
                break;
            case UDP:
                binding.radioBtnUdp.setChecked(true);
                break;
            case Wireguard:
                binding.radioBtnWg.setChecked(true);
                break;
        }
    }

    private void protocolResult() {
        Bundle bundle = new Bundle();
        // The enum does not override toString, so the bundle carries the constant name, such as
        // "Wireguard".
        bundle.putString("request_protocol", ApplicationController.getInstance().getSavedProtocol().toString());
        // The parent fragment manager delivers this to a listener registered for the key, or keeps
        // only the latest result until one registers.
        getParentFragmentManager().setFragmentResult("request_protocol", bundle);
    }

}
