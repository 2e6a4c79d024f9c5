package com.brinovio.BrinoVio;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores clicks coming sooner than the given interval after the last one.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private final long minimumIntervalMillis;
    private long lastClickTime;

    public DebouncedOnClickListener(long minimumIntervalMillis) {
        this.minimumIntervalMillis = minimumIntervalMillis;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Zero means no click yet. A rejected click does not restart the interval: with 500 ms,
        // clicks at 1000 and 1300 fire once.
        if (lastClickTime == 0 || now - lastClickTime >= minimumIntervalMillis) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }
}
