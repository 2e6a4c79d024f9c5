/*
 * Shows subscription plans in a RecyclerView. setItems appends plans, and onBindViewHolder copies
 * each SubscriptionItem into the row's text views. A row tap goes to the SubscriptionItemListener
 * passed at construction. Plans whose name contains "1 Month" are treated as undiscounted: the
 * before-discount full price is removed and the monthly one hidden. Other plans show their
 * before-discount prices struck through.
 */
package com.brinovio.BrinoVio.screen.subscription;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.R;

import java.util.ArrayList;
import java.util.List;

public class subscriptionActivityAdapter extends RecyclerView.Adapter<subscriptionActivityAdapter.ViewHolder> {

    private List<SubscriptionItem> items = new ArrayList<>();
    private Context context;
    private SubscriptionItemListener clickListener;
    private int selectedIndex = 0;

    public subscriptionActivityAdapter(Context context, SubscriptionItemListener listener) {
        this.context = context;
        clickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, with attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscription_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.productName.setText(items.get(position).getName().toString());
        holder.currency.setText(items.get(position).getCurrency().toString());
        // A value such as "9.99" is shown as "9.99/mo".
        holder.pricePerMonthBeforeDiscount.setText(items.get(position).getPricePerMonthBeforeDiscount().toString() + "/mo");
        // The plan name decides the layout. Any name not containing "1 Month" is treated as
        // discounted.
        if (!items.get(position).getName().contains("1 Month")){
            // OR-ing in the flag keeps the text's existing paint flags and adds strikethrough.
            holder.pricePerMonthBeforeDiscount.setPaintFlags(holder.pricePerMonthBeforeDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.fullPriceBeforeDiscount.setPaintFlags(holder.fullPriceBeforeDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.pricePerMonthAfterDiscount.setText(items.get(position).getPricePerMonthAfterDiscount().toString());
        holder.fullPriceBeforeDiscount.setText(items.get(position).getFullPriceBeforeDiscount().toString());
        holder.fullPriceAfterDiscount.setText(items.get(position).getFullPriceAfterDiscount().toString());
        // For example, a percentage of "40" is displayed as "Save 40%".
        holder.savingsAmountPercentage.setText("Save " + items.get(position).getSavingsAmountPercentage().toString() + "%");
        holder.description.setText(items.get(position).getDescription().toString());
        if(items.get(position).getName().contains("1 Month"))
        {
            holder.fullPriceBeforeDiscount.setVisibility(View.GONE);
            // INVISIBLE keeps the monthly price's space in the layout, while GONE above removes
            // the full price's space entirely.
            holder.pricePerMonthBeforeDiscount.setVisibility(View.INVISIBLE);
        }
        // A row tap hands the plan's tag (its Play base plan id) to the listener.
        holder.itemView.setOnClickListener(v -> clickListener.onSubscriptionItemClicked(items.get(position).getTag()));
    }

    public void setItems(List<SubscriptionItem> products) {
        // Appends to the current list rather than replacing it, so passing the same plans twice
        // shows them twice. notifyDataSetChanged then rebinds every row.
        this.items.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count follows the accumulated list, which starts empty.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView pricePerMonthBeforeDiscount;
        TextView productName;
        TextView currency;
        TextView pricePerMonthAfterDiscount;
        TextView fullPriceBeforeDiscount;
        TextView fullPriceAfterDiscount;
        TextView savingsAmountPercentage;
        TextView description;
        LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.productName);
            pricePerMonthBeforeDiscount = itemView.findViewById(R.id.pricePerMonthBeforeDiscount);
            currency = itemView.findViewById(R.id.productCurrency);
            pricePerMonthAfterDiscount = itemView.findViewById(R.id.pricePerMonthAfterDiscount);
            fullPriceBeforeDiscount = itemView.findViewById(R.id.fullPriceBeforeDiscount);
            fullPriceAfterDiscount = itemView.findViewById(R.id.fullPriceAfterDiscount);
            savingsAmountPercentage = itemView.findViewById(R.id.savePercentage);
            description = itemView.findViewById(R.id.productDescription);
        }
    }

    /**
     * Called with the tapped plan's tag string.
     */
    public interface SubscriptionItemListener {
        void onSubscriptionItemClicked(String value);
    }
}
