/*
 * Binds a list of Wi-Fi network names to rows that each carry one action button, shown as an add
 * icon or a delete icon depending on the isAdd flag fixed at construction. Every button shares the
 * single click listener passed in, and the row's WifiObject is stored as the button's tag, so that
 * listener can tell which network was tapped. The adapter reads the caller's list directly, so the
 * rows reflect whatever that list holds at bind time.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.ItemWifiBinding;

import java.util.List;

public class TrustedWifiAdapter extends RecyclerView.Adapter<TrustedWifiAdapter.ViewHolder> {

    private final Context context;
    private final List<WifiObject> list;
    private final View.OnClickListener onClickListener;
    private final boolean isAdd;

    public TrustedWifiAdapter(Context context, List<WifiObject> wifiList, View.OnClickListener onClickListener, boolean isAdd) {
        this.context = context;
        list = wifiList;
        this.onClickListener = onClickListener;
        this.isAdd = isAdd;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {
        holder.binding.text.setText(list.get(index).SSID);
        // Because isAdd is constant per adapter, recycled rows never need their text colour reset.
        if (!isAdd) {
            holder.binding.text.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        holder.binding.button.setImageResource(isAdd ? R.drawable.belvedere_fam_icon_add : R.drawable.zs_request_ic_delete);
        holder.binding.button.setOnClickListener(onClickListener);
        holder.binding.button.setTag(list.get(index));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class WifiObject {
        public final String SSID;

        public WifiObject(String SSID) {
            this.SSID = SSID;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemWifiBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            binding = ItemWifiBinding.bind(itemView);
        }
    }
}
