// Stand-in for the smarteist image slider (com.github.smarteist:autoimageslider, not served). This
// is not the real library: the stand-in indicator has no animations.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    /**
     * The real enum has more types; only this one exists here.
     */
    THIN_WORM
}
