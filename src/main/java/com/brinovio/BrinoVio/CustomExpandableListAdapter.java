/*
 * Shows a list of countries that expand into city rows, built on an expandable RecyclerView
 * adapter. Per-group arrays hold each group's natural row height, tallest child height, expanded
 * flag and child count, which outside code can read. preMeasureChildren fills these arrays by
 * binding and measuring spare holders, and both the constructor and setList run it. Tapping a
 * city, or a country with a forced location, sends a City looked up by its description to the
 * OnClickListener. The favourite toggle reports to a CompoundButton listener and carries its City
 * as the button tag. Rows before startPositionAllServers that have no cities are drawn as plain
 * section headers.
 */
package com.brinovio.BrinoVio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.data.servers.CountryWithServers;
import com.brinovio.BrinoVio.databinding.ListGroupBinding;
import com.brinovio.BrinoVio.databinding.ListItemBinding;
import com.brinovio.BrinoVio.helper.ColorHelper;
import com.brinovio.BrinoVio.logs.LogController;
import com.elconfidencial.bubbleshowcase.BubbleShowCase;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener;
import com.thoughtbot.expandablerecyclerview.ExpandCollapseController;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class CustomExpandableListAdapter
        extends ExpandableRecyclerViewAdapter<CustomExpandableListAdapter.CountryViewHolder, CustomExpandableListAdapter.LocationViewHolder> {

    /**
     * Joined with the lower-cased country code to find the flag drawable by name, so "US" becomes
     * "z_us".
     */
    public static final String PREFIX_DRAWABLE = "z_";
    private final Context context;
    private List<CountryWithServers> expandableCountries;
    private final LogController firebaseLogController;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Natural measured height of each group row, indexed by group position and filled by
     * preMeasureChildren.
     */
    private int[] height;
    /**
     * Tallest measured city row of each group, indexed by group position.
     */
    private int[] heightChildren;
    /**
     * Set by the expand and collapse callbacks, which index it by
     * CountryWithServers.getPosition(). getPreviousChildrenCount reads it by group index.
     */
    private boolean[] expandedChildren;
    /**
     * Number of cities in each group, added up by getPreviousChildrenCount for the groups that are
     * expanded.
     */
    private int[] expandedChildrenCount;
    private final Activity activity;
    /**
     * Groups with an index below this value may be drawn as section headers. A value of 0 or less
     * turns header rows off.
     */
    private int startPositionAllServers;
    private OnClickListener onClickListener;

    /**
     * The fields must be set before preMeasureChildren runs, because the bind methods it calls
     * read context, expandableCountries and startPositionAllServers.
     */
    public CustomExpandableListAdapter(final Context context, List<CountryWithServers> groups, int startPositionAllServers, GroupExpandCollapseListener expandCollapseListener, Activity activity) {
        super(groups);
        this.context = context;
        this.activity = activity;
        this.expandableCountries = groups;
        this.startPositionAllServers = startPositionAllServers;
        firebaseLogController = LogController.getInstance();
        // Wraps the caller's listener: each event is passed on first, and then the expanded flag
        // for that group is recorded.
        setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group) {
                CountryWithServers countryWithServers = (CountryWithServers) group;
                expandCollapseListener.onGroupExpanded(group);
                expandedChildren[countryWithServers.getPosition()] = true;
            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) {
                CountryWithServers countryWithServers = (CountryWithServers) group;
                expandCollapseListener.onGroupCollapsed(group);
                expandedChildren[countryWithServers.getPosition()] = false;

            }
        });

        // Runs last, after the base adapter's expandableList has been built by super(groups),
        // because the bind methods unflatten positions through it.
        preMeasureChildren();

    }

    /**
     * The arrays are created anew on each call, so every expanded flag goes back to false. Each
     * call rebinds one spare group holder and one spare child holder for every row, so the cost
     * grows with the total number of cities.
     */
    private void preMeasureChildren() {
        height = new int[expandableCountries.size()];
        heightChildren = new int[expandableCountries.size()];
        expandedChildren = new boolean[expandableCountries.size()];
        expandedChildrenCount = new int[expandableCountries.size()];

        // Inflated without a parent because these holders are only measured and are never attached
        // to the list.
        CountryViewHolder holderGroup = new CountryViewHolder(
                LayoutInflater.from(context).inflate(R.layout.list_group, null));

        LocationViewHolder holderChild = new LocationViewHolder(
                LayoutInflater.from(context).inflate(R.layout.list_item, null));

        // A view inflated with no parent has no layout params. The child is given MATCH_PARENT
        // width and WRAP_CONTENT height before it is measured. The group row gets its params
        // inside onBindGroupViewHolder.
        holderChild.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < expandableCountries.size(); i++) {
            onBindGroupViewHolder(holderGroup, i, expandableCountries.get(i));

            // Measures the group row with UNSPECIFIED specs, so the result is the layout's natural
            // height, not one clipped to a parent.
            holderGroup.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // height[i] starts at 0, so this simply stores the measured height.
            height[i] = Math.max(height[i], holderGroup.itemView.getMeasuredHeight());
            int childCount = expandableCountries.get(i).getCities().size();
            for (int j = 0; j < childCount; j++) {
                onBindChildViewHolder(holderChild, i, expandableCountries.get(i), j);
                holderChild.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Keeps the tallest child of the group, not an average. For child heights of 40,
                // 48 and 44 px the stored value is 48.
                heightChildren[i] = Math.max(heightChildren[i], holderChild.itemView.getMeasuredHeight());
            }
            // Stored whether or not the group is expanded. getPreviousChildrenCount checks the
            // expanded flag when it adds these up.
            expandedChildrenCount[i] = childCount;
        }

    }

    /**
     * For a country with a forced location, a tap selects its first city straight away, so that
     * country needs at least one city and the click listener must already be set. The call is then
     * passed to the base adapter, which handles expanding or collapsing.
     */
    @Override
    public boolean onGroupClick(int flatPos) {
        ExpandableListPosition elGroupPos = expandableList.getUnflattenedPosition(flatPos);
        CountryWithServers country = expandableCountries.get(elGroupPos.groupPos);
        if (country.isForceLocation()) {
            String city = country.getCities().get(0).getDescription();
            onClickListener.onClick(ApplicationController.getInstance().getCityByCityName(city));

        }
        return super.onGroupClick(flatPos);
    }

    /**
     * Copies the caller's list and builds a new ExpandableList from it, so later changes to the
     * caller's list don't reach the adapter.
     */
    public void setList(List<CountryWithServers> countryWithServers, int startPositionAllServers) {
        expandableCountries = new ArrayList<>(countryWithServers);
        expandableList = new ExpandableList(expandableCountries);
        // The base adapter keeps its controller private; replace it so it works on the new list
        try {
            // If reflection fails, the error is only printed and the old controller stays bound to
            // the old list, while the rows read the new one.
            Field controllerField = ExpandableRecyclerViewAdapter.class.getDeclaredField("expandCollapseController");
            controllerField.setAccessible(true);
            controllerField.set(this, new ExpandCollapseController(expandableList, this));

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        this.startPositionAllServers = startPositionAllServers;
        // Measures again for the new groups, which also clears every expanded flag.
        preMeasureChildren();
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a position outside the groups measured last.
     */
    public int getMaxChildHeight(int groupPosition) {
        return heightChildren[groupPosition];
    }

    public int getHeight(int groupPosition) {
        return height[groupPosition];
    }

    /**
     * Adds up the city counts of the expanded groups before indexGroup. Example: group 0 has 3
     * cities and is expanded, group 1 has 2 and is collapsed, group 2 has 4 and is expanded. For
     * indexGroup 3 the result is 3 + 4 = 7; for indexGroup 0 it is 0.
     */
    public int getPreviousChildrenCount(int indexGroup) {
        int sum = 0;
        for (int i = 0; i < indexGroup; i++) {
            if (expandedChildren[i]) {
                sum += expandedChildrenCount[i];
            }
        }
        return sum;
    }

    /**
     * Returns the city's description as an Object. Callers cast it to String or call toString on
     * it.
     */
    public Object getChild(int listPosition, int expandedListPosition) {
        return expandableCountries.get(listPosition).getCities().get(expandedListPosition)
                .getDescription();
    }

    /**
     * Returns the first network, in getAllNetworks order, that has the given transport and
     * internet capability, or null if none has. Capabilities can be null for a network that has
     * just gone away, so that case is skipped.
     */
    public static Network getNetwork(final Context context, final int transport) {

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(transport) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return network;
            }
        }

        return null;

    }


    @Override
    public CountryViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it gives the row the parent's layout
        // params. The RecyclerView attaches the row itself.
        return new CountryViewHolder(LayoutInflater.from(context).inflate(R.layout.list_group, parent, false));
    }

    @Override
    public LocationViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new LocationViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindChildViewHolder(LocationViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The base adapter passes a flat position, so it is turned back into a group index.
        // childIndex is already relative to that group.
        ExpandableListPosition elGroupPos = expandableList.getUnflattenedPosition(flatPosition);
        String city = ((String) getChild(elGroupPos.groupPos, childIndex));
        City cityObject = expandableCountries.get(elGroupPos.groupPos).getCities().get(childIndex);
        ListItemBinding binding = holder.binding;
        // A city with availability 0 is greyed out: the favourite button and the row are disabled,
        // and an info icon explains why.
        if (cityObject.getAvailable() == 0) {
            binding.btnFav.setEnabled(false);
            binding.btnFav.setVisibility(View.INVISIBLE);
            binding.getRoot().setClickable(false);
            binding.getRoot().setEnabled(false);
            binding.info.setVisibility(View.VISIBLE);
            // Every way of tapping the bubble, whether its target, close icon, dimmed background
            // or the bubble itself, dismisses it.
            binding.info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BubbleShowCaseBuilder(activity)
                            .title("This server is under maintenance")
                            .backgroundColor(ContextCompat.getColor(context, R.color.md_black_1000))
                            .textColor(ContextCompat.getColor(context, R.color.white))
                            .listener(new BubbleShowCaseListener() {
                                @Override
                                public void onTargetClick(BubbleShowCase bubbleShowCase) {
                                    bubbleShowCase.dismiss();
                                }

                                @Override
                                public void onCloseActionImageClick(BubbleShowCase bubbleShowCase) {
                                    bubbleShowCase.dismiss();
                                }

                                @Override
                                public void onBackgroundDimClick(BubbleShowCase bubbleShowCase) {
                                    bubbleShowCase.dismiss();
                                }

                                @Override
                                public void onBubbleClick(BubbleShowCase bubbleShowCase) {
                                    bubbleShowCase.dismiss();
                                }
                            }).show();
                }
            });
            binding.expandedListItem.setTextColor(ContextCompat.getColor(context, R.color.grey_out));
        } else {
            // Each state is set in both branches because recycled holders keep the values from the
            // city they showed before.
            binding.btnFav.setEnabled(true);
            binding.btnFav.setVisibility(View.VISIBLE);
            binding.getRoot().setClickable(true);
            binding.getRoot().setEnabled(true);
            binding.info.setVisibility(View.INVISIBLE);
            binding.expandedListItem.setTextColor(ColorHelper.getColor(context, R.attr.primary));
        }
        // Setting a click listener makes the root clickable again. An unavailable row stays
        // disabled, so the click is still not delivered. The City is looked up again by
        // description through ApplicationController at tap time.
        binding.getRoot().setOnClickListener(v -> {
            City clickedCity = ApplicationController.getInstance().getCityByCityName(getChild(elGroupPos.groupPos, childIndex).toString());
            onClickListener.onClick(clickedCity);
        });

        // Sets the row text, with the search highlight when the city is selected. The colour set
        // above is kept.
        toggleSelectedChild(city, cityObject, binding);

        AutofitHelper.create(binding.expandedListItem);
        // On TV the favourite button is hidden for every city, even an available one.
        if (ApplicationController.getInstance().isDirectToTV()) {
            binding.btnFav.setVisibility(View.INVISIBLE);
        }
        // A favourite gets the "Favorite" tag besides its own, which the sections and the tag
        // filter still read. It is not removed when the city stops being a favourite.
        if (cityObject.isFavourite() && !cityObject.getTags().contains("Favorite")) {
            cityObject.getTags().add("Favorite");
        }
        binding.btnFav.setFocusable(false);
        // The listener is removed before setChecked so that restoring a recycled row's favourite
        // state doesn't report a toggle. It is put back after the City has been attached as the
        // tag.
        binding.btnFav.setOnCheckedChangeListener(null);
        binding.btnFav.setChecked(cityObject.isFavourite());
        binding.btnFav.setTag(expandableCountries.get(elGroupPos.groupPos).getCities().get(childIndex));
        binding.btnFav.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void onBindGroupViewHolder(
            CountryViewHolder holder,
            int flatPosition,
            ExpandableGroup group) {
        // Flat positions count the visible city rows, so the group index has to come from
        // unflattening.
        ExpandableListPosition elGroupPos = expandableList.getUnflattenedPosition(flatPosition);
        int groupIndex = elGroupPos.groupPos;

        ListGroupBinding binding = holder.binding;
        CountryWithServers countryWithServers = expandableCountries.get(groupIndex);
        // Only a group before startPositionAllServers that has no cities becomes a header. A
        // non-empty group in that range is drawn as a normal country.
        if (startPositionAllServers > 0 && groupIndex < startPositionAllServers) {
            if (countryWithServers.getCities().isEmpty()) {
                binding.recent.setVisibility(View.VISIBLE);
                binding.imageFlag.setVisibility(View.GONE);
                binding.container.setVisibility(View.GONE);
                binding.imageArrow.setVisibility(View.GONE);
                binding.recent.setText(countryWithServers.getTitle());
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // Every header except the very first group gets a small top margin.
                layoutParams.topMargin = groupIndex > 0 ? context.getResources().getDimensionPixelOffset(R.dimen.margin_view_small) : 0;
                binding.getRoot().setLayoutParams(layoutParams);
            } else {
                onBindCountry(countryWithServers, binding, groupIndex, flatPosition);
            }
        } else {
            onBindCountry(countryWithServers, binding, groupIndex, flatPosition);
        }

    }

    /**
     * Visibility is reset on every bind because a recycled holder may last have shown a header
     * row.
     */
    private void onBindCountry(CountryWithServers country, ListGroupBinding binding, int position, int flatPosition) {
        binding.recent.setVisibility(View.GONE);
        binding.imageFlag.setVisibility(View.VISIBLE);
        binding.container.setVisibility(View.VISIBLE);
        binding.imageArrow.setVisibility(country.isForceLocation() ? View.GONE : View.VISIBLE);
        binding.labelLocation.setVisibility(country.isForceLocation() ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // There is no top margin when the group above is a header (no cities); otherwise the
        // standard margin is used. The first group always gets the standard margin.
        layoutParams.topMargin = position > 0 && (expandableCountries.get(position - 1).getCities().size() == 0) ? 0 : context.getResources().getDimensionPixelOffset(R.dimen.margin_view);
        binding.getRoot().setLayoutParams(layoutParams);

        String countryName = expandableCountries.get(position).getCountry();
        String countryCode = expandableCountries.get(position).getCountryCode();
        // A missing country code falls back to the "US" flag.
        if (countryCode == null) {
            countryCode = "US";
        }

        // getIdentifier returns 0 when no drawable has that name, and setImageResource(0) then
        // clears the image.
        int id = context.getResources().getIdentifier(PREFIX_DRAWABLE + countryCode.toLowerCase(), "drawable", context.getPackageName());
        binding.imageFlag.setImageResource(id);
        // The trailing space is added to the forced city's description.
        toggleSelectedGroup(country.isForceLocation() ? (expandableCountries.get(position).getCities().get(0).getDescription() + " ") : countryName, country, binding);

        int citiesSize = expandableCountries.get(position).getCities().size();
        // The count comes before the message: 1 uses the singular string, while 0 or 2 and more
        // use the plural one.
        binding.labelLocation.setText(citiesSize + (citiesSize > 1 ? context.getString(R.string.message_server_locations) : context.getString(R.string.message_server_location)));

        // The arrow follows the base adapter's expansion state for this flat position.
        if (isGroupExpanded(flatPosition)) {
            binding.imageArrow.setImageResource(R.drawable.arrow_up);
        } else {
            binding.imageArrow.setImageResource(R.drawable.arrow_down);
        }
    }

    /**
     * A selected city is shown in bold. The match is case-insensitive, so description "New York"
     * with selected text "york" gives index 4 and colours characters 4 to 8.
     */
    private void toggleSelectedChild(String city, City cityObject, ListItemBinding binding) {
        binding.expandedListItem.setTypeface(cityObject.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (cityObject.isSelected()) {
            // The span indexes come from the description but are applied to city, which is the
            // same description string.
            int indexSelectedText = cityObject.getDescription().toLowerCase().indexOf(cityObject.getSelectedText().toLowerCase());
            // Text that isn't found (-1) or a highlight running past the end of the text is shown
            // plain.
            if (indexSelectedText >= 0 && indexSelectedText + cityObject.getSelectedText().length() <= cityObject.getDescription().length()) {
                SpannableString spannableString = new SpannableString(city);
                spannableString.setSpan(new ForegroundColorSpan(ColorHelper.getColor(context, R.attr.colorAccent)), indexSelectedText, indexSelectedText + cityObject.getSelectedText().length(), 0);
                binding.expandedListItem.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                binding.expandedListItem.setText(city);
            }
        } else {
            binding.expandedListItem.setText(city);
        }
    }

    /**
     * A selected group is shown in bold, with the selected text coloured inside the shown title by
     * the same case-insensitive match as for cities.
     */
    private void toggleSelectedGroup(String listTitle, CountryWithServers country, ListGroupBinding binding) {
        binding.listTitle.setTypeface(country.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (country.isSelected()) {
            // The highlight is found and bounded in listTitle, the text it is applied to. For a
            // forced-location group the title is the city, not getCountry().
            int indexSelectedText = listTitle.toLowerCase().indexOf(country.getSelectedText().toLowerCase());
            // If the text is not found (-1) or would run past the end of the title, the plain
            // title is shown in the primary colour.
            if (indexSelectedText >= 0 && indexSelectedText + country.getSelectedText().length() <= listTitle.length()) {
                SpannableString spannableString = new SpannableString(listTitle);
                spannableString.setSpan(new ForegroundColorSpan(ColorHelper.getColor(context, R.attr.colorAccent)), indexSelectedText, indexSelectedText + country.getSelectedText().length(), 0);
                binding.listTitle.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                binding.listTitle.setTextColor(ColorHelper.getColor(context, R.attr.primary));
                binding.listTitle.setText(listTitle);
            }
        } else {
            binding.listTitle.setTextColor(ColorHelper.getColor(context, R.attr.primary));
            binding.listTitle.setText(listTitle);
        }
    }

    /**
     * Holds the view binding so binding a row doesn't have to look up its views again.
     */
    public static class CountryViewHolder extends GroupViewHolder {
        private final ListGroupBinding binding;

        public CountryViewHolder(View itemView) {
            super(itemView);
            binding = ListGroupBinding.bind(itemView);

        }
    }

    /**
     * Holds the city row's view binding, made once when the holder is created.
     */
    public static class LocationViewHolder extends ChildViewHolder {
        private final ListItemBinding binding;

        public LocationViewHolder(View itemView) {
            super(itemView);
            binding = ListItemBinding.bind(itemView);
        }
    }

    /**
     * Receives the City picked by tapping a city row or a forced-location country.
     */
    public interface OnClickListener {
        void onClick(City city);
    }

    /**
     * Attached to every favourite button when its row is bound. The City comes from the button's
     * tag.
     */
    public void setOnChildCheckListener(CompoundButton.OnCheckedChangeListener checkListener) {

        this.onCheckedChangeListener = checkListener;
    }

    /**
     * Must be set before any row is tapped, because the click handlers call it without checking
     * for null.
     */
    public void setOnChildClickListener(OnClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it show up in the adapter.
     */
    public List<CountryWithServers> getExpandableCountries() {
        return expandableCountries;
    }


}
