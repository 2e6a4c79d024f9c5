package com.brinovio.BrinoVio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinovio.BrinoVio.databinding.ActivityLogsBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.logs.LogController;

/**
 * Diagnostic screen: shows the app's log file as scrollable text ("No logs" when there is none).
 */
public class LogsFragment extends BaseFragment {

    private ActivityLogsBinding binding;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public LogsFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityLogsBinding.inflate(inflater, container, false);
        // The file is read once, on the main thread, when the view is created. Later log lines
        // appear only after the view is rebuilt.
        binding.logs.setText(LogController.getInstance().readFromLogFile());
        return binding.getRoot();
    }
}
