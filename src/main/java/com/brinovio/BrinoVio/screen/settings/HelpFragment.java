package com.brinovio.BrinoVio.screen.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinovio.BrinoVio.BuildConfig;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.FragmentSettingsHelpBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.utils.ViewsUtils;

/**
 * Help menu: the diagnostic and contact support rows open their screens through the host's
 * SettingsNavigator, and the app version is shown at the bottom.
 */
public class HelpFragment extends BaseFragment {

    private FragmentSettingsHelpBinding binding;
    SettingsNavigator navigator;

    @Override
    public void onAttach(@NonNull Context context) {
        // onAttach runs before onCreateView, so navigator is set before the row listeners can
        // fire.
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement SettingsNavigator.
        navigator = (SettingsNavigator) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSettingsHelpBinding.inflate(inflater, container, false);
        // These taps only ask the host to switch screens; this fragment holds no navigation state.
        binding.rlDiagnostic.setOnClickListener(v -> navigator.showDiagnostic());
        binding.rlContactSupport.setOnClickListener(v -> navigator.showContactSupport());
        // No target exists for the general support row, so it is not offered.
        binding.rlSupport.setVisibility(View.GONE);
        // The build's version name fills the app_version format string.
        binding.version.setText(getString(R.string.app_version, BuildConfig.VERSION_NAME));
        ViewsUtils.setGorditaBold(getActivity(), binding.tvDiagnosticLabel, binding.tvContactSupportLabel);
        return binding.getRoot();
    }
}
