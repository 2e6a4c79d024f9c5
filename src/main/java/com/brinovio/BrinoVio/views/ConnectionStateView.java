/*
 * Custom frame layout that shows the state of a connect/disconnect control and forwards taps to an
 * InteractionsListener. updateState stores the state and latency, then showState sets the
 * visibility of the timer, turn-on button, progress circles, status text and network icon for that
 * state. updateDuration and updateStrings refresh only text. Taps on the turn-on button or the
 * white circle request a connection, while taps on the timer, and on an extra disconnect button in
 * one mode, request a disconnection; each tap goes through a debounced listener.
 */
package com.brinovio.BrinoVio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.res.ResourcesCompat;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.DebouncedOnClickListener;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.ConnectionStateViewBinding;
import com.brinovio.BrinoVio.utils.Prefs;
import com.brinovio.BrinoVio.utils.ViewsUtils;

public class ConnectionStateView extends FrameLayout {
    /**
     * Inflated without a parent and added as the only child, so findViewById on this view reaches
     * the inflated children.
     */
    private ConnectionStateViewBinding binding;

    /**
     * Must be set before any tap, since the click handlers call it without a null check.
     */
    private InteractionsListener listener;
    /**
     * Starts as NO_CONNECTION, but nothing is drawn for it until updateState runs; until then the
     * layout's own visibilities apply.
     */
    private State state = State.NO_CONNECTION;
    public enum State {CONNECTING, CONNECTED, NO_CONNECTION, NO_INTERNET_CONNECTION}

    String latency = "";

    public ConnectionStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        binding = ConnectionStateViewBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());

        initFonts();

        // The 500 is the interval argument given to DebouncedOnClickListener, the same for all
        // three listeners.
        final DebouncedOnClickListener turnOnClickListener = new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                listener.onConnectClicked();
            }
        };

        final DebouncedOnClickListener turnOffClickListener = new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                listener.onDisconnectClicked();
            }
        };

        final DebouncedOnClickListener connectClickListener = new DebouncedOnClickListener(500) {
            @Override
            public void onDebouncedClick(View v) {
                    if (state == State.CONNECTED) {
                        listener.onDisconnectClicked();
                    }
                    if (state == State.CONNECTING) {
                        listener.onCancelConnectClicked();
                    } else if (state == State.NO_CONNECTION) {
                        listener.onConnectClicked();
                    }

            }
        };

        binding.ivTurnOn.setOnClickListener(turnOnClickListener);

        // The disconnect button is looked up and wired only when isQamo is true; in that mode the
        // inflated layout must contain IBTapToDisconnect, or findViewById returns null.
        if (ApplicationController.getInstance().isQamo()) {
            final ImageButton tapToDisconnectButton = findViewById(R.id.IBTapToDisconnect);
            tapToDisconnectButton.setOnClickListener(turnOffClickListener);
        }

        // The turn-on button and the white circle both connect, while tapping the running timer
        // disconnects.
        binding.rlTimerView.setOnClickListener(turnOffClickListener);
        binding.whiteCircle.setOnClickListener(turnOnClickListener);
    }

    public void setListener(InteractionsListener listener) {
        this.listener = listener;
    }

    /**
     * When the state is CONNECTED, latency must be non-null and either empty or numeric, because
     * showState reads it with Double.parseDouble.
     */
    public void updateState(State state, String latency) {
        this.state = state;
        this.latency = latency;
        showState(latency);
    }

    /**
     * Enables or disables the three tap targets together, whatever the state; the optional
     * disconnect button is not affected.
     */
    public void enableConnectBtn(boolean enable) {
        binding.ivTurnOn.setEnabled(enable);
        binding.rlTimerView.setEnabled(enable);
        binding.whiteCircle.setEnabled(enable);
    }

    /**
     * Each case sets the visibility of the same eight views, so any state change fully resets
     * which views are shown; only CONNECTING shows the central progress bar.
     */
    private void showState(String ping) {
        switch (state) {
            case CONNECTING:
                binding.rlTimerView.setVisibility(View.GONE);
                binding.ivTurnOn.setVisibility(View.GONE);
                binding.pbCentral.setVisibility(View.VISIBLE);
                binding.pbCircle.setBackground(null);
                binding.pbCircle.setVisibility(View.VISIBLE);
                binding.pbCircleFilled.setBackground(null);
                binding.pbCircleFilled.setVisibility(View.GONE);
                binding.tvStatusName.setTextColor(getResources().getColor(R.color.accent));
                binding.tvStatusName.setText(getResources().getString(R.string.connecting));
                binding.tvStatusLabel.setText("");
                binding.ivStatusNet.setVisibility(View.VISIBLE);
                binding.ivStatusNet.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_not_connected_greys, this.getContext().getTheme()));
                break;
            case CONNECTED:
                binding.rlTimerView.setVisibility(View.VISIBLE);
                binding.ivTurnOn.setVisibility(View.GONE);
                binding.pbCentral.setVisibility(View.GONE);
                binding.pbCircle.setBackground(null);
                binding.pbCircle.setVisibility(View.GONE);
                binding.pbCircleFilled.setBackground(null);
                // CONNECTED shows the filled circle and the timer in place of the progress views
                // and the turn-on button.
                binding.pbCircleFilled.setVisibility(View.VISIBLE);
                binding.ivStatusNet.setVisibility(View.INVISIBLE);
                binding.tvStatusLabel.setText(ping);
                binding.tvStatusName.setText(getResources().getString(R.string.connected));
                binding.tvStatusName.setTextColor(getResources().getColor(R.color.accent));
                binding.ivStatusNet.setVisibility(View.VISIBLE);
                binding.tvStatusLabel.setText(ping);
                // Icon by latency: 150 is at most 200 and gets good_ping, 250 falls between 200
                // and 400 and gets badd_ping, and 500 gets no_ping; an empty latency keeps
                // whichever icon was set last.
                if (!ping.isEmpty()) {
                    if (Double.parseDouble(ping) <= 200) {
                        binding.ivStatusNet.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.good_ping, this.getContext().getTheme()));
                    } else if (Double.parseDouble(ping) > 200 && Double.parseDouble(ping) <= 400) {
                        binding.ivStatusNet.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.badd_ping, this.getContext().getTheme()));
                    } else {
                        binding.ivStatusNet.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.no_ping, this.getContext().getTheme()));
                    }
                }
                break;
            case NO_CONNECTION:
                binding.rlTimerView.setVisibility(View.GONE);
                // NO_CONNECTION and NO_INTERNET_CONNECTION share this layout and differ only in
                // status text and icon.
                binding.ivTurnOn.setVisibility(View.VISIBLE);
                binding.pbCentral.setVisibility(View.GONE);
                binding.pbCircle.setBackground(null);
                binding.pbCircle.setVisibility(View.GONE);
                binding.pbCircleFilled.setBackground(null);
                binding.pbCircleFilled.setVisibility(View.GONE);
                binding.tvStatusName.setTextColor(getResources().getColor(R.color.noConnectionRed));
                binding.tvStatusName.setText(getResources().getString(R.string.not_connected));
                binding.tvStatusLabel.setText("");
                binding.ivStatusNet.setVisibility(View.VISIBLE);
                binding.ivStatusNet.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_not_connected_greys, this.getContext().getTheme()));
                break;
            case NO_INTERNET_CONNECTION:
                binding.rlTimerView.setVisibility(View.GONE);
                binding.ivTurnOn.setVisibility(View.VISIBLE);
                binding.pbCentral.setVisibility(View.GONE);
                binding.pbCircle.setBackground(null);
                binding.pbCircle.setVisibility(View.GONE);
                binding.pbCircleFilled.setBackground(null);
                binding.pbCircleFilled.setVisibility(View.GONE);
                binding.tvStatusName.setTextColor(getResources().getColor(R.color.noConnectionRed));
                binding.tvStatusName.setText(getResources().getString(R.string.notProtectedLabel));
                binding.tvStatusLabel.setText("");
                binding.ivStatusNet.setVisibility(View.VISIBLE);
                binding.ivStatusNet.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_not_connected_lines, this.getContext().getTheme()));
                break;
        }
    }

    public void updateDuration(String timer) {
        // Two colons mean an hours field, so 01:02:03 gets size 30 and 02:03 gets 40, in scaled
        // pixels as TextView.setTextSize(float) uses.
        if (timer.matches(".*:.*:.*"))
            binding.tvDuration.setTextSize(30);
        else
            binding.tvDuration.setTextSize(40);

        // When connected by always-on, a fixed label replaces the timer at size 20, overriding the
        // size chosen above.
        boolean connectedByAlwaysOn = Prefs.getConnectedByAlwaysOn();

        if (connectedByAlwaysOn)
            binding.tvDuration.setTextSize(20);

        binding.tvDuration.setText(connectedByAlwaysOn ? getContext().getString(R.string.connectedByAlwaysOn) : timer);
    }

    public State getState() {
        return state;
    }

    private void initFonts() {
        // Bold for the duration and status name, regular for the latency and tap-to-disconnect
        // texts.
        ViewsUtils.setGorditaBold(getContext(), binding.tvDuration, binding.tvStatusName);
        ViewsUtils.setGorditaRegular(getContext(), binding.tvStatusLabel, binding.tvTapToDisconnect);
    }

    /**
     * Reapplies texts after a language change, with the same status names as showState.
     */
    public void updateStrings() {
        binding.tvTapToDisconnect.setText(getResources().getString(R.string.tap_to_disconnect));

        if (getState().equals(State.NO_CONNECTION)) {
            binding.tvStatusName.setText(getResources().getString(R.string.not_connected));
        } else if (getState().equals(State.CONNECTED)) {
            binding.tvStatusName.setText(getResources().getString(R.string.connected));
        } else if (getState().equals(State.CONNECTING)) {
            binding.tvStatusName.setText(getResources().getString(R.string.connecting));
        } else {
            // Reached only for NO_INTERNET_CONNECTION, the one remaining state.
            binding.tvStatusName.setText(getResources().getString(R.string.notProtectedLabel));
        }
    }

    /**
     * Receives the tap requests; it is supplied through setListener.
     */
    public interface InteractionsListener {
        void onConnectClicked();

        void onDisconnectClicked();

        void onCancelConnectClicked();
    }
}
