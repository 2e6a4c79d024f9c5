package com.brinovio.BrinoVio.screen.location;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.CustomExpandableListAdapter;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.databinding.ItemServersBinding;
import com.brinovio.BrinoVio.helper.ColorHelper;

import java.util.List;

/**
 * Lists cities as rows with a flag and the city name; tapping a row passes its city to the
 * listener. The recent, Kayo Sports and DSTV sections use it.
 */
public class RecentsAdapter extends RecyclerView.Adapter<RecentsAdapter.ViewHolder> {
    private final Context context;
    private final List<City> cities;
    private final OnClickListener onClickListener;

    /**
     * The activity is not kept: these rows have no info bubble that would need it.
     */
    public RecentsAdapter(Context context, List<City> cities, Activity activity, OnClickListener onClickListener) {
        this.context = context;
        // The caller's list is kept, not copied, so changes to it show after a notify call.
        this.cities = cities;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_servers, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemServersBinding binding = holder.binding;
        // The position indexes the caller's list directly.
        City city = cities.get(position);
        binding.imageFlag.setImageResource(getFlag(context, city));
        binding.serverName.setText(city.getDescription());
        // The listener is set on every bind, so a recycled holder passes the city it shows now.
        binding.getRoot().setOnClickListener(v -> onClickListener.onClick(city));
        // A disabled root does not fire the listener set above, so unavailable rows cannot be
        // picked.
        bindAvailability(context, city, binding.getRoot(), binding.serverName);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Resolves the flag drawable z_<country code> the way CustomExpandableListAdapter does: a
     * missing code falls back to "US", and an unknown code gives 0 (no image).
     */
    static int getFlag(Context context, City city) {
        String countryCode = city.getCountryCode();
        if (countryCode == null) {
            countryCode = "US";
        }
        // Resource names are lower case, so a code such as "GB" is looked up as PREFIX_DRAWABLE +
        // "gb".
        return context.getResources().getIdentifier(CustomExpandableListAdapter.PREFIX_DRAWABLE + countryCode.toLowerCase(), "drawable", context.getPackageName());
    }

    /**
     * As in CustomExpandableListAdapter, an available value of 0 greys the name out and disables
     * the row, so it cannot be picked. Both states are set, because holders are recycled.
     */
    static void bindAvailability(Context context, City city, View root, TextView name) {
        boolean available = city.getAvailable() != 0;
        root.setEnabled(available);
        // The enabled colour comes from a theme attribute and the greyed-out colour from a fixed
        // colour resource.
        name.setTextColor(available ? ColorHelper.getColor(context, R.attr.primary) : ContextCompat.getColor(context, R.color.grey_out));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemServersBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemServersBinding.bind(itemView);
        }
    }

    public interface OnClickListener {
        void onClick(City city);
    }
}
