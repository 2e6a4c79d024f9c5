/*
 * Binds a list of apps to rows with icon, label and switch. Toggling a row stores its checked
 * state on the AppObject and adds or removes its package name in the "key_split_tunneling_list"
 * preference set. Icons are loaded once per package name into a static cache shared by every
 * adapter instance. focusedPosition makes the row at that index request focus when bound, and
 * position records the row that last gained focus.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.PreferenceManager;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.ItemSplitTunnelingBinding;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SplitTunnelingAdapter extends RecyclerView.Adapter<SplitTunnelingAdapter.ViewHolder> {

    private final List<AppObject> appObjectList;
    private final Context context;


    public SplitTunnelingAdapter(Context applicationContext, List<AppObject> appObjectList) {
        this.context = applicationContext;
        this.appObjectList = appObjectList;
    }

    /**
     * Set by the caller; defaults to 0, so the first row requests focus when bound unless another
     * index is set.
     */
    public int focusedPosition;
    /**
     * Set to NO_POSITION (-1) if the focused holder has no adapter position yet.
     */
    public int position;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_split_tunneling, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemSplitTunnelingBinding binding = holder.binding;
        AppObject appObject = appObjectList.get(position);

        if (focusedPosition == position) {
            binding.getRoot().requestFocus();
        }
        binding.label.setText(appObject.name);
        // A cache miss loads the icon from PackageManager using the app's icon resource id and
        // ApplicationInfo, then stores it under the package name.
        Drawable icon = appIconCache.get(appObject.packageName);
        if (icon == null) {
            icon = context.getPackageManager().getDrawable(appObject.packageName, appObject.icon, appObject.applicationInfo);
            appIconCache.put(appObject.packageName, icon);
        }
        binding.icon.setBackgroundDrawable(icon);
        // Clicking anywhere on the row toggles the switch, which fires the checked listener below.
        binding.container.setOnClickListener(e -> {
            binding.switchApp.toggle();
        });
        // Installed before setChecked, so a recycled switch whose state changes fires this row's
        // listener and rewrites this app's own state rather than the previously bound app's.
        binding.switchApp.setOnCheckedChangeListener((v, b) -> {
            appObject.checked = b;
            binding.label.setSelected(appObject.checked);
            // Copy so the edited set is seen as a change and gets persisted
            Set<String> packageListSet = new HashSet<>(PreferenceManager.getSharedPreferences().getStringSet("key_split_tunneling_list", new HashSet<>()));
            if (b) {
                packageListSet.add(appObject.packageName);
            } else {
                packageListSet.remove(appObject.packageName);
            }
            // apply writes asynchronously; a missing preference starts from an empty set, so the
            // first checked app creates it.
            PreferenceManager.getSharedPreferences().edit().putStringSet("key_split_tunneling_list", packageListSet).apply();
        });
        binding.switchApp.setChecked(appObject.checked);
        binding.getRoot().setOnFocusChangeListener((v, b) -> {
            if (binding.getRoot().hasFocus()) {
                this.position = holder.getAdapterPosition();
            }
        });

    }


    @Override
    public int getItemCount() {
        return appObjectList.size();
    }


    /**
     * Static, so icons persist across adapter instances and screens for as long as the class is
     * loaded.
     */
    private static final Map<String, Drawable> appIconCache = new HashMap<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemSplitTunnelingBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemSplitTunnelingBinding.bind(itemView);
        }
    }

    /**
     * One listed app; icon is a drawable resource id inside that app's package, and checked is the
     * only mutable field, mirrored to the row's switch.
     */
    public static class AppObject {
        public final ApplicationInfo applicationInfo;
        public final String name;
        public final String packageName;
        public final int icon;
        public boolean checked;


        public AppObject(ApplicationInfo applicationInfo, String name, String packageName, int icon) {
            this.applicationInfo = applicationInfo;
            this.name = name;
            this.packageName = packageName;
            this.icon = icon;
        }

    }


}
