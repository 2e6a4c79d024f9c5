// Stand-in for the smarteist image slider (com.github.smarteist:autoimageslider, not served). This
// is not the real library: the stand-in slider has no page animations.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * The real enum has more animations; only this one exists here.
     */
    DEPTHTRANSFORMATION
}
