/*
 * Resolves a theme attribute to a color: it reads the attribute's resource id from the context's
 * theme and loads that color.
 */
package com.brinovio.BrinoVio.helper;

import android.content.Context;
import android.content.res.TypedArray;

public class ColorHelper {

    public static int getColor(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(null, new int[]{resId});
        int color = context.getResources().getColor(a.getResourceId(0, -1));
        a.recycle();
        return color;
    }
}
