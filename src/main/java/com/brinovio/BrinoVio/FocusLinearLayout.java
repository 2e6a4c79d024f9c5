package com.brinovio.BrinoVio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout used as the root of fragment_split_tunnel; it adds nothing to its parent class.
 */
public class FocusLinearLayout extends LinearLayout {

    /**
     * These three constructors allow creation from code and inflation from XML, with or without a
     * default style.
     */
    public FocusLinearLayout(Context context) {
        super(context);
    }

    public FocusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
