// Stand-in for the smarteist image slider (com.github.smarteist:autoimageslider, not served). This
// is not the real library: the adapter contract of the stand-in SliderView.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/**
 * SliderView creates one holder and binds it again for every page shown.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {
    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
