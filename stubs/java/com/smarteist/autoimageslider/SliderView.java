// Stand-in for the smarteist image slider (com.github.smarteist:autoimageslider, not served). This
// is not the real library: a FrameLayout showing one card of the adapter at a time, with a dot
// indicator at the bottom.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.PageIndicatorView;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Pages through the adapter's cards: startAutoCycle moves to the next card every few seconds, and
 * the page listener hears of every change of page.
 */
public class SliderView extends FrameLayout {
    private static final long AUTO_CYCLE_DELAY_MS = 4000;

    /**
     * A plain FrameLayout: pages cannot be swiped by touch, unlike the real slider's pager.
     */
    private final FrameLayout pager;
    private final PageIndicatorView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                showPage((position + 1) % adapter.getCount());
            }
            handler.postDelayed(this, AUTO_CYCLE_DELAY_MS);
        }
    };
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private OnSliderPageListener pageListener;
    private int position;
    private boolean autoCycle;

    public interface OnSliderPageListener {
        void onSliderPageChanged(int position);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new FrameLayout(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new PageIndicatorView(context);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = Math.round(8 * context.getResources().getDisplayMetrics().density);
        addView(indicator, indicatorParams);
    }

    /** Shows the adapter's first card. */
    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        pager.removeAllViews();
        // One holder serves every page; the real slider creates a view per page.
        holder = adapter.onCreateViewHolder(pager);
        pager.addView(holder.itemView);
        indicator.setCount(adapter.getCount());
        position = 0;
        if (adapter.getCount() > 0) {
            adapter.onBindViewHolder(holder, 0);
        }
        indicator.setSelection(0);
    }

    public ViewGroup getSliderPager() {
        return pager;
    }

    public PageIndicatorView getPagerIndicator() {
        return indicator;
    }

    public void setCurrentPageListener(OnSliderPageListener listener) {
        pageListener = listener;
    }

    public void setCurrentPagePosition(int position) {
        showPage(position);
    }

    /** The stand-in has no page animations. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    /** The stand-in has no indicator animations. */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    public void startAutoCycle() {
        autoCycle = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, AUTO_CYCLE_DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    /** The listener is told only when the page really changes. */
    @SuppressWarnings("unchecked")
    private void showPage(int newPosition) {
        if (adapter == null || newPosition < 0 || newPosition >= adapter.getCount()) {
            return;
        }
        boolean changed = newPosition != position;
        position = newPosition;
        adapter.onBindViewHolder(holder, position);
        indicator.setSelection(position);
        if (changed && pageListener != null) {
            pageListener.onSliderPageChanged(position);
        }
    }
}
