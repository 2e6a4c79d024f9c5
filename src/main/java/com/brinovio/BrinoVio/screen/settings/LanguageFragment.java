/*
 * Builds the language picker. onCreateView hides the layout's fixed buttons, loads the language
 * codes from LocaleHelper and gives them to LanguageAdapter, with selectLanguage as the tap
 * listener. If the locale file cannot be parsed, the error is logged and the list stays empty.
 * selectLanguage saves the choice first, then posts the result and leaves, so whoever handles the
 * result reads the new value from Prefs.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.BaseActivity;
import com.brinovio.BrinoVio.databinding.FragmentLanguageBinding;
import com.brinovio.BrinoVio.databinding.ItemLanguageBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.helper.LocaleHelper;
import com.brinovio.BrinoVio.utils.Prefs;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the languages of the stored locale file with the current one checked. A tap saves the
 * language, posts REQUEST_LANGUAGE_CHANGE to the host and goes back to the settings menu, which
 * reloads its texts on resume.
 */
public class LanguageFragment extends BaseFragment {

    private FragmentLanguageBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLanguageBinding.inflate(inflater, container, false);
        // The list replaces the layout's three fixed language buttons.
        binding.lan1.setVisibility(View.GONE);
        binding.lan2.setVisibility(View.GONE);
        binding.lan3.setVisibility(View.GONE);

        // Starts as an empty list, so a JSONException leaves the adapter with no rows.
        List<String> languages = new ArrayList<>();
        try {
            languages = LocaleHelper.getAvailableLanguages();
        } catch (JSONException e) {
            logController.logEventFail("language_list_error", e.getMessage());
        }
        binding.languagesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.languagesRecycler.setAdapter(new LanguageAdapter(languages, this::selectLanguage));
        return binding.getRoot();
    }

    private void selectLanguage(String language) {
        Prefs.setSelectedLanguage(language);
        // The bundle is empty because the request key alone signals the change; the new language
        // is already in Prefs.
        getParentFragmentManager().setFragmentResult(BaseActivity.REQUEST_LANGUAGE_CHANGE, new Bundle());
        // Removes this fragment from the parent's back stack, which returns to the settings menu
        // beneath it.
        getParentFragmentManager().popBackStack();
    }

    interface OnLanguageSelectedListener {
        void onSelected(String language);
    }

    /**
     * One row per language code, named in its own language.
     */
    static class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

        /**
         * Kept as given, not copied.
         */
        private final List<String> languages;
        private final OnLanguageSelectedListener listener;

        LanguageAdapter(List<String> languages, OnLanguageSelectedListener listener) {
            this.languages = languages;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String language = languages.get(position);
            // Naming the language in its own locale gives, for example, "fr" as "français", which
            // the next line turns into "Français" by uppercasing the first letter with that same
            // locale; an empty name falls back to the raw code.
            Locale locale = new Locale(language);
            String name = locale.getDisplayLanguage(locale);
            holder.binding.languageName.setText(name.isEmpty() ? language
                    : name.substring(0, 1).toUpperCase(locale) + name.substring(1));
            // Both the checked and the unchecked state are set because holders are recycled, and
            // the current choice is read from Prefs on every bind, so the adapter keeps no
            // selection of its own.
            holder.binding.btnSelect.setChecked(language.equals(Prefs.getSelectedLanguage()));
            // The whole row takes the tap; the radio button only shows the state.
            holder.binding.root.setOnClickListener(v -> listener.onSelected(language));
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            private final ItemLanguageBinding binding;

            ViewHolder(ItemLanguageBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
