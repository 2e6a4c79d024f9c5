/*
 * Lets the user choose a light or dark theme with two radio buttons, saved as pref_dark_theme.
 * onCreateView checks the button matching the saved value before onViewCreated attaches the
 * group's listener, so restoring it neither writes the preference nor sends a result. Each later
 * selection writes the preference and then posts a theme_change result to the parent fragment
 * manager, which is left to act on it.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.FragmentThemeSettingsBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.utils.ViewsUtils;

public class ThemeSettingsFragment extends BaseFragment {

    private FragmentThemeSettingsBinding binding;
    
    SettingsNavigator navigator;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement SettingsNavigator.
        navigator = ((SettingsNavigator) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_theme_settings, container, false);
        binding = FragmentThemeSettingsBinding.bind(root);
        // Defaults to false when unset, so the light button is checked.
        boolean isDark = PreferenceManager.getSharedPreferences().getBoolean("pref_dark_theme", false);
        if (isDark) {
            binding.rbtnDarkTheme.setChecked(true);
        } else {
            binding.rbtnLightTheme.setChecked(true);
        }

        applyFonts();
        String accountType = ApplicationController.getInstance().getAccountInfoPlan();
        if (ApplicationController.getInstance().isQamo() && accountType.contains("Free")) {
            boolean initialized = ApplicationController.getInstance().adMobsAdSdkInitialized;
        }
        return root;
    }

    private void applyFonts() {
        // Applies the bold font helper to both buttons, with the activity as the context.
        ViewsUtils.setGorditaBold(getActivity(), binding.rbtnLightTheme, binding.rbtnDarkTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
    }

    private void initListeners() {
        binding.radioGroupAppTheme.setOnCheckedChangeListener((radioGroup, selected) -> {
            SharedPreferences sp = PreferenceManager.getSharedPreferences();
            // A checked id other than the two buttons, such as -1 after the group is cleared,
            // leaves the preference unchanged but still posts the result.
            switch (selected) {
                case R.id.rbtnLightTheme:
                    sp.edit().putBoolean("pref_dark_theme", false).apply();
                    break;
                case R.id.rbtnDarkTheme:
                    sp.edit().putBoolean("pref_dark_theme", true).apply();
                    break;
            }
            // The bundle is empty, so the result key alone carries the signal.
            getParentFragmentManager().setFragmentResult("theme_change", new Bundle());
        });
    }
}
