/*
 * Supplies four slide animation resources for fragment transitions. The parent and child arrays
 * differ only in their last entry, slide-out-left versus slide-out-right. The same static arrays
 * are returned to every caller, so changing one changes it for all.
 */
package com.brinovio.BrinoVio.helper;

import android.annotation.SuppressLint;

import androidx.annotation.AnimRes;

import com.brinovio.BrinoVio.R;

@SuppressLint("ResourceType")
public class AnimationHelper {
    private static final @AnimRes int[] animationParent = {R.anim.slide_in_right, R.anim.slide_out_left,
            R.anim.slide_in_left, R.anim.slide_out_left};
    private static final @AnimRes int[] animationChild = {R.anim.slide_in_right, R.anim.slide_out_left,
            R.anim.slide_in_left, R.anim.slide_out_right};

    public static @AnimRes int[] getAnimationRes(boolean isParentFragment) {
        return isParentFragment ? animationParent : animationChild;
    }
}
