// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase:bubbleshowcase, not served). This
// is not the real library: it keeps what the bubble needs and shows a plain BubbleShowCase.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.graphics.Color;

public class BubbleShowCaseBuilder {
    private final Activity activity;
    private String title;
    private int backgroundColor = Color.BLACK;
    private int textColor = Color.WHITE;
    private BubbleShowCaseListener listener;

    public BubbleShowCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public BubbleShowCaseBuilder title(String title) {
        this.title = title;
        return this;
    }

    public BubbleShowCaseBuilder backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public BubbleShowCaseBuilder textColor(int color) {
        this.textColor = color;
        return this;
    }

    public BubbleShowCaseBuilder listener(BubbleShowCaseListener listener) {
        this.listener = listener;
        return this;
    }

    public BubbleShowCase show() {
        return new BubbleShowCase(activity, title, backgroundColor, textColor, listener);
    }
}
