// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase:bubbleshowcase, not served). This
// is not the real library: the bubble is a coloured text label centred over the activity content.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shown as soon as it is built; a tap on it is reported as onBubbleClick (or dismisses it when no
 * listener was given).
 */
public class BubbleShowCase {
    private final TextView bubble;

    BubbleShowCase(Activity activity, String title, int backgroundColor, int textColor, BubbleShowCaseListener listener) {
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        bubble = new TextView(activity);
        bubble.setText(title);
        bubble.setTextColor(textColor);
        bubble.setBackgroundColor(backgroundColor);
        bubble.setPadding(padding, padding, padding, padding);
        // Every tap is onBubbleClick; the real bubble also reports target, close-icon and
        // dimmed-background taps.
        bubble.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBubbleClick(this);
            } else {
                dismiss();
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void dismiss() {
        if (bubble.getParent() != null) {
            ((ViewGroup) bubble.getParent()).removeView(bubble);
        }
    }
}
