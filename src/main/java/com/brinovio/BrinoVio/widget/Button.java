/*
 * Styles an AppCompatButton as it is inflated from XML: it sets a minimum height, equal padding on
 * all sides, elevation on API 21 and up, no all-caps, a pixel text size and bold centred text.
 * When the layout gives no textColor resource, the text color falls back to the primary color. A
 * boolean from the Button styleable marks flat buttons, which keep their own background.
 */
package com.brinovio.BrinoVio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.helper.ThemeHelper;

public class Button extends AppCompatButton  {

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.selectable_size_minimum));
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_button);
        setPadding(padding, padding, padding, padding);
        int elevation = getResources().getDimensionPixelOffset(R.dimen.elevation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(elevation);
        }
        setAllCaps(false);
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already converts the dimension to
        // pixels; passing the value as sp would scale it twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.buttons_text_size));
        setTypeface(Typeface.DEFAULT_BOLD);
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        int textColor = a.getResourceId(0, -1);
        if (textColor == -1)
            setTextColor(getResources().getColor(R.color.primary));
        a.recycle();
        setGravity(Gravity.CENTER);
        TypedArray buttonAttrs = context.obtainStyledAttributes(attrs, R.styleable.Button);
        boolean flat = buttonAttrs.getBoolean(0, false);
        // Only API 21 and 22 get the rounded green background, and only for buttons that are not
        // flat.
        if(!flat && (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)) {
            // The dark-theme flag is read only once, here, so the chosen drawable stays fixed for
            // the life of the view.
            setBackground(ResourcesCompat.getDrawable(getResources(), ThemeHelper.isDarkTheme() ? R.drawable.bg_green_rectangle_round_dark : R.drawable.bg_green_rectangle_round_light,
                    context.getTheme()));
        }
        buttonAttrs.recycle();
    }
}
