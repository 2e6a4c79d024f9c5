/*
 * Shows a list of Category rows, each with a label and a toggle, and keeps their enabled and
 * disabled flags in step when a row is tapped. With isCategory false the list is single-choice:
 * the tapped row is turned on and every other row off. With isCategory true, row 0 acts as an
 * "all" row that excludes the others, and when the last specific row is turned off, selection goes
 * back to row 0. Each tap changes the shared data list in place, redraws the list, restyles the
 * tapped row and then reports the row to the listener.
 */
package com.brinovio.BrinoVio.views.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.Category;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.ItemFilterBottomBinding;

import java.util.List;

public class BottomFilterAdapter extends RecyclerView.Adapter<BottomFilterAdapter.ViewHolder> {
    private final Context context;
    private final List<Category> data;
    private final boolean isSingleSelection;
    private final boolean isCategory;
    private final OnBottomFilterClickListener onBottomFilterClickListener;
    /**
     * Index of the row tapped last; it is set at the start of each click and read by the category
     * branch.
     */
    private int selectedPosition;
    /**
     * True only while the click handler sets the toggle itself, so the checked-change listener
     * doesn't pass that change on as another click.
     */
    private boolean isInternalRadioClick;

    public BottomFilterAdapter(Context context, List<Category> data, boolean isCategory, OnBottomFilterClickListener onBottomFilterClickListener) {
        this.context = context;
        this.data = data;
        this.isCategory = isCategory;
        // The two modes are tied together: category lists are always multi-choice and all other
        // lists are single-choice.
        this.isSingleSelection = !isCategory;
        this.onBottomFilterClickListener = onBottomFilterClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = data.get(position);
        holder.binding.label.setText(category.getData());
        holder.binding.toggle.setOnClickListener(v -> {
            selectedPosition = position;
            if (isSingleSelection) {
                // Single selection never turns a row off by tapping it again, so one row always
                // stays on; tapping another row turns the others off.
                for (Category other : data)
                    if (other != category) other.setEnabled(false);
                if (!category.isEnabled())
                    category.toggle();
            } else if (position > 0) {
                // Category rows after "all" are switched by the category branch below.
            } else {
                // In category mode only row 0 is flipped here; its new state decides below whether
                // the other rows are greyed out.
                category.toggle();
            }

            if (isSingleSelection) {
                notifyDataSetChanged();
            } else {
                if (isCategory) {
                    if (selectedPosition == 0) {
                        // Turning "all" on unchecks rows 1 to the end and marks them disabled;
                        // turning it off clears the disabled mark but leaves them unchecked.
                        for (int i = 1; i < data.size(); i++) {
                            data.get(i).setDisabled(category.isEnabled());
                            data.get(i).setEnabled(false);
                        }
                        notifyDataSetChanged();
                    } else {
                        // Tapping a specific row while "all" is on moves the selection: "all" goes
                        // off and this row comes on.
                        if (data.get(0).isEnabled()) {
                            data.get(0).setEnabled(false);
                            data.get(selectedPosition).setEnabled(true);
                            notifyDataSetChanged();
                        } else if (!data.get(selectedPosition).isEnabled()) {
                            data.get(selectedPosition).setEnabled(true);
                            notifyDataSetChanged();
                        } else if (data.get(selectedPosition).isEnabled()) {
                            data.get(selectedPosition).setEnabled(false);
                            notifyDataSetChanged();
                            // If that was the last row on, row 0 is switched back on so something
                            // stays selected; with [all, A], tapping A gives A on, tapping A again
                            // leaves none on, so "all" returns.
                            int selected = 0;
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).isEnabled())
                                    selected++;
                            }
                            if (selected == 0) {
                                data.get(0).setEnabled(true);
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            // The tapped row is also restyled directly, because its state may have just changed.
            holder.binding.label.setTypeface(category.isEnabled() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            holder.binding.label.setSelected(category.isEnabled());

            isInternalRadioClick = true;
            holder.binding.toggle.setChecked(category.isEnabled());
            isInternalRadioClick = false;

            if (onBottomFilterClickListener != null) {
                onBottomFilterClickListener.onClick(position, category, isCategory);
            }
        });
        // The root view is disabled only for rows flagged disabled, and that flag is set only in
        // the "all" branch above.
        holder.binding.getRoot().setEnabled(!category.isDisabled());
        // A recycled holder may still carry the previous row's listener, so it is cleared before
        // setChecked; otherwise binding would fire it and act like a tap.
        holder.binding.toggle.setOnCheckedChangeListener(null);
        holder.binding.label.setTypeface(category.isEnabled() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.binding.label.setSelected(category.isEnabled());
        holder.binding.toggle.setChecked(category.isEnabled());
        // A check change that does not come from the click handler calls callOnClick on the row
        // root.
        holder.binding.toggle.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!isInternalRadioClick)
                holder.binding.getRoot().callOnClick();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnBottomFilterClickListener {
        void onClick(int position, Category category, boolean isCategory);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFilterBottomBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            this.binding = ItemFilterBottomBinding.bind(itemView);
        }
    }
}
