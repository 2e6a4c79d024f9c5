// Stand-in for BubbleShowCase (com.elconfidencial.bubbleshowcase:bubbleshowcase, not served). This
// is not the real library: the stand-in bubble only reports onBubbleClick.
package com.elconfidencial.bubbleshowcase;

public interface BubbleShowCaseListener {
    void onTargetClick(BubbleShowCase bubbleShowCase);

    void onCloseActionImageClick(BubbleShowCase bubbleShowCase);

    void onBackgroundDimClick(BubbleShowCase bubbleShowCase);

    void onBubbleClick(BubbleShowCase bubbleShowCase);
}
