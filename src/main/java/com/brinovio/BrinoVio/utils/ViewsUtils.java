/*
 * Sets typefaces loaded from the app's font assets on TextViews. setFieldFont loads two Roboto
 * faces on every call and picks one by whether the view has text. The Gordita methods load their
 * face once into a static field on the first call with a non-null context, and later calls reuse
 * it. A null context leaves the views untouched.
 */
package com.brinovio.BrinoVio.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class ViewsUtils {

    private static  Typeface gorditaMedium;
    private static  Typeface gorditaBold;
    private static  Typeface gorditaRegular;

    private ViewsUtils() {
    }

    /**
     * Example: a view showing "abc" gets Roboto-Regular, and an empty one gets Roboto-Thin. Both
     * faces are read from assets on every call.
     */
    public static void setFieldFont(Context context, TextView view) {
        if (context != null) {
            Typeface faceLight = Typeface.createFromAsset(
                    context.getAssets(),
                    "font/Roboto-Thin.ttf");
            Typeface faceRegular = Typeface.createFromAsset(
                    context.getAssets(),
                    "font/Roboto-Regular.ttf");

            if (view.getText().length() > 0) {
                view.setTypeface(faceRegular);
            } else {
                view.setTypeface(faceLight);
            }

        }
    }

    public static void setGorditaMedium(Context context, TextView textView){
        // The cached face is shared by every caller for the life of the process.
        if(gorditaMedium == null && context != null)
            gorditaMedium = Typeface.createFromAsset(
                    context.getAssets(),
                    "font/Gordita-Medium.otf");
        if (context != null) {
            textView.setTypeface(gorditaMedium);
        }
    }

    /**
     * With no views passed, the call only loads and caches the font.
     */
    public static void setGorditaBold(Context context, TextView ...textView){
        if(gorditaBold == null && context != null)
            gorditaBold = Typeface.createFromAsset(
                    context.getAssets(),
                    "font/Gordita-Bold.otf");
        if (context != null) {
            for (TextView tv : textView){
                tv.setTypeface(gorditaBold);
            }
        }
    }
    public static void setGorditaRegular(Context context, TextView ...textView){
        if(gorditaRegular == null && context != null)
            gorditaRegular = Typeface.createFromAsset(
                    context.getAssets(),
                    "font/Gordita-Regular.otf");
        if (context != null) {
            for (TextView tv : textView){
                tv.setTypeface(gorditaRegular);
            }
        }
    }

}
