/*
 * Feeds a list of CardItem pages to the auto-image-slider library. Each page inflates
 * item_subscription_card and binds it through the view binding held by ViewHolder.
 * onBindViewHolder then fills the icon, title and message from the card at that position. getCount
 * reads the same list, so the page count always matches it.
 */
package com.brinovio.BrinoVio.screen.subscription;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.ItemSubscriptionCardBinding;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.ViewHolder> {
    private final List<CardItem> list;
    private final Context context;

    public SliderAdapter(Context context, List<CardItem> arrayList) {
        this.context = context;
        // Stores the caller's list reference as it is. Later changes to that list show up when
        // pages are bound or counted again.
        list = arrayList;
    }

    @Override
    public SliderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SliderAdapter.ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_subscription_card, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderAdapter.ViewHolder viewHolder, int position) {

        ItemSubscriptionCardBinding binding = viewHolder.binding;
        // position runs from 0 to getCount() - 1, so it indexes the list directly.
        final CardItem card = list.get(position);
        binding.icon.setImageDrawable(card.drawable);
        binding.title.setText(card.title);
        binding.message.setText(card.message);

    }

    public static class ViewHolder extends SliderViewAdapter.ViewHolder {
        private final ItemSubscriptionCardBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // The binding is created once per holder, so binding a page does not look its views up
            // again.
            binding = ItemSubscriptionCardBinding.bind(itemView);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Immutable page content. The outer adapter reads its private fields directly, which Java
     * allows because the class is nested.
     */
    public static class CardItem {
        private final Drawable drawable;
        private final String title;
        private final String message;

        public CardItem(Drawable drawable, String title, String message) {
            this.drawable = drawable;
            this.title = title;
            this.message = message;
        }
    }
}
