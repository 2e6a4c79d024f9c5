package com.brinovio.BrinoVio.screen.location;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.databinding.ItemFavoritesBinding;

import java.util.List;

/**
 * Lists the favourite cities with a flag, the city name and a checked favourite box; tapping the
 * row picks the city, tapping the box removes it from the favourites.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list is kept, not copied, so its adds and removes show after a notify call.
     */
    private final List<City> cities;
    private final OnClickListener onClickListener;
    private final OnFavClickListener onFavClickListener;

    /**
     * The activity is not kept: these rows have no info bubble that would need it.
     */
    public FavoritesAdapter(Context context, List<City> cities, Activity activity, OnClickListener onClickListener, OnFavClickListener onFavClickListener) {
        this.context = context;
        this.cities = cities;
        this.onClickListener = onClickListener;
        this.onFavClickListener = onFavClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent without attaching gives the row its layout params; RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_favorites, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemFavoritesBinding binding = holder.binding;
        // The position indexes the caller's list directly, so every change to that list needs a
        // matching notify call.
        City city = cities.get(position);
        binding.imageFlag.setImageResource(RecentsAdapter.getFlag(context, city));
        binding.serverName.setText(city.getDescription());
        // The listener is set on every bind, so a recycled holder reports the city it shows now.
        binding.getRoot().setOnClickListener(v -> onClickListener.onClick(city));
        RecentsAdapter.bindAvailability(context, city, binding.getRoot(), binding.serverName);
        // As in CustomExpandableListAdapter, a city under maintenance has no favourite box.
        binding.btnFav.setVisibility(city.getAvailable() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Every row here is a favourite, so the box is always shown checked; a tap unchecks it
        // and the listener removes the city.
        binding.btnFav.setChecked(true);
        // Set on every bind for the same reason. An INVISIBLE box keeps its space, so the names
        // stay aligned, and it takes no taps.
        binding.btnFav.setOnClickListener(v -> onFavClickListener.onClickFav(city));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFavoritesBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // The binding is made once per holder and reused on every bind.
            binding = ItemFavoritesBinding.bind(itemView);
        }
    }

    public interface OnClickListener {
        void onClick(City city);
    }

    public interface OnFavClickListener {
        void onClickFav(City city);
    }
}
