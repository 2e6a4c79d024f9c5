/*
 * Shows the settings main menu, a list of rows whose clicks go to the hosting activity through
 * SettingsNavigator. The rate row is the exception: it opens the app's store listing itself.
 * onCreateView inflates the shared binding, applies the bold font and wires the row listeners.
 * onResume runs after it. It mirrors the arrows and layout direction for Arabic, then overwrites
 * the labels with strings from LocaleHelper, falling back to built-in text. The binding must
 * therefore be inflated before onResume touches it.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.FragmentSettingsMenuBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.helper.LocaleHelper;
import com.brinovio.BrinoVio.utils.ViewsUtils;

import org.json.JSONException;

public class MainSettingsFragment extends BaseFragment {

    private FragmentSettingsMenuBinding binding;
    SettingsNavigator navigator;

    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SettingsNavigator; otherwise this cast throws
        // ClassCastException when the fragment attaches, and every row click depends on this
        // reference.
        navigator = (SettingsNavigator) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null language counts as not Arabic; only exactly "ar" mirrors the arrows with a
        // negative horizontal scale and switches the menu to right-to-left.
        if (ApplicationController.getInstance().getSelectedLanguage() != null &&
                ApplicationController.getInstance().getSelectedLanguage().equals("ar")) {
            binding.connectionArrow.setScaleX(-1);
            binding.ivArrowRight.setScaleX(-1);
            binding.languageArrow.setScaleX(-1);
            binding.rateAppArrow.setScaleX(-1);
            binding.themeArrow.setScaleX(-1);
            binding.toolsArrow.setScaleX(-1);
            binding.rootMenu.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            // Both branches set every arrow and the layout direction, so a switch from Arabic to
            // another language undoes the mirroring on the next resume.
            binding.connectionArrow.setScaleX(1);
            binding.ivArrowRight.setScaleX(1);
            binding.languageArrow.setScaleX(1);
            binding.rateAppArrow.setScaleX(1);
            binding.themeArrow.setScaleX(1);
            binding.toolsArrow.setScaleX(1);
            binding.rootMenu.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Any lookup failure is rethrown unchecked, so a bad locale entry propagates instead of
        // leaving labels half updated.
        try {
            setTextFromLocale();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private void setTextFromLocale() throws JSONException {
        try {
            // Only the languages label also treats an empty value as missing and falls back to a
            // string resource; the other labels fall back to fixed English text only when the
            // lookup returns null.
            binding.tvLanguages.setText(LocaleHelper.getStringKeyValue("title_settings_languages") != null &&
                    !LocaleHelper.getStringKeyValue("title_settings_languages").isEmpty() ?
                    LocaleHelper.getStringKeyValue("title_settings_languages") : getResources().getString(R.string.language));
            binding.tvTools.setText(LocaleHelper.getStringKeyValue("title_settings_tools") != null ?
                    LocaleHelper.getStringKeyValue("title_settings_tools") : "Tools");
            binding.tvAppThemeLabel.setText(LocaleHelper.getStringKeyValue("app_theme") != null ?
                    LocaleHelper.getStringKeyValue("app_theme") : "App Theme");
            binding.tvRateOutApp.setText(LocaleHelper.getStringKeyValue("rate_our_app") != null ?
                    LocaleHelper.getStringKeyValue("rate_our_app") : "Rate Our App");
            binding.tvConnection.setText(LocaleHelper.getStringKeyValue("title_settings_connection") != null ?
                    LocaleHelper.getStringKeyValue("title_settings_connection") : "Connection");
            binding.tvSupportLabel.setText(LocaleHelper.getStringKeyValue("title_settings_help") != null ?
                    LocaleHelper.getStringKeyValue("title_settings_help") : "Help");
        } catch (JSONException e) {
            // Both JSON and missing-resource failures are wrapped as RuntimeException, so callers
            // see one unchecked type.
            throw new RuntimeException(e);
        } catch (Resources.NotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSettingsMenuBinding.inflate(inflater);
        applyFonts();
        // Set click listeners for each row
        binding.rlConnection.setOnClickListener(this::onConnectionClicked);
        binding.rlTools.setOnClickListener(this::onToolsClicked);
        binding.rlSupport.setOnClickListener(this::onSupportClicked);
        binding.rlAppTheme.setOnClickListener(this::onAppThemeClicked);
        binding.rlRateOurApp.setOnClickListener(this::onRateAppClicked);
        binding.rlLanguages.setOnClickListener(this::onLanguagesClicked);
        // These resource texts show only until onResume, which runs later and overwrites both
        // labels from LocaleHelper.
        binding.tvConnection.setText(getResources().getString(R.string.connection));
        binding.tvTools.setText(getResources().getString(R.string.tools));

        return binding.getRoot();
    }

    private void applyFonts() {
        ViewsUtils.setGorditaBold(getActivity(), binding.tvConnection, binding.tvTools,
                binding.tvAppThemeLabel, binding.tvSupportLabel,
                binding.tvRateOutApp, binding.tvLanguages);
    }

    public void onConnectionClicked(View view) {
        navigator.showConnectionSettings();
    }

    public void onToolsClicked(View view) {
        navigator.showTools();
    }

    public void onSupportClicked(View view) {
        navigator.showSupport();
    }

    public void onAppThemeClicked(View view) {
        navigator.chooseAppTheme();
    }

    public void onRateAppClicked(View view) {
        rateApp();
    }

    public void onLanguagesClicked(View view) {
        navigator.showLanguages();
    }

    /**
     * Tries the store's market: scheme first; if no installed activity handles it, startActivity
     * throws ActivityNotFoundException and the same listing opens through the web URL instead.
     */
    private void rateApp() {
        try {
            startActivity(rateIntentForUrl("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("%s?id=%s", url, getActivity().getPackageName())));
        // NEW_DOCUMENT with MULTIPLE_TASK opens the listing in a task separate from this app, and
        // NO_HISTORY drops that activity from history once the user leaves it.
        int flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NO_HISTORY;
        intent.addFlags(flags);
        return intent;
    }
}
