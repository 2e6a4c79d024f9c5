/*
 * Builds the server-location picker: collapsible sections for favourites, recent servers,
 * recommended servers, two tag-based groups and an expandable list of every country with its
 * cities, each filled from lists held by ApplicationController. onCreateView wires the header
 * toggles and layout managers and fills favourites, recents and the tag lists. Then initViews
 * builds the all-servers adapter and initListeners attaches the favourite-check and row-click
 * handlers to it, so that order matters. A row tap in any section ends in onClickMethod, which may
 * ask for confirmation, saves the chosen city and posts a "select_location" fragment result.
 * filter, expandAllServers and checkSearchResult support search by rebuilding the all-servers
 * adapter from the matching countries.
 */
package com.brinovio.BrinoVio.screen.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.CustomExpandableListAdapterFire;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.data.servers.CountryWithServers;
import com.brinovio.BrinoVio.databinding.FragmentServersFireBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.utils.Prefs;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServersFragmentFire extends BaseFragment {
    /**
     * Set in onCreateView before any helper runs; every list-building method reads views through
     * it, so none of them may be called earlier.
     */
    private FragmentServersFireBinding binding;
    LinearLayoutManager layoutManager;
    private CustomExpandableListAdapterFire.OnClickListener onClickListenerAll;
    CustomExpandableListAdapterFire expandableListAdapter;
    private GroupExpandCollapseListener expandCollapseListener;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    List<CountryWithServers> list;
    FavoritesAdapter adapter;

    /**
     * Cities shown in the favourites section, one per favourite entry; the check listener,
     * onClickFav and getFavoritesList all edit it, and the favourites adapter holds this same
     * list, so notifyDataSetChanged is enough after a change.
     */
    List<City> filteredList = new ArrayList<City>();
    /**
     * Cities shown in the recent section, refilled by getRecentsList and read by scrollBottom to
     * decide whether the recent arrow stays visible.
     */
    List<City> recentList = new ArrayList<City>();

    /**
     * Second argument of the intersection call in getAllServersList; nothing in this class adds to
     * it.
     */
    List<CountryWithServers> filterCategoryList = new ArrayList<>();
    List<CountryWithServers> filterFavoriteList;
    /**
     * Passed to fetchServers; both callbacks are empty, so the fetch result is not acted on here.
     */
    private OnServerListFetchedListener listener = new OnServerListFetchedListener() {
        @Override
        public void onFetched() {
        }

        @Override
        public void onFailedToFetch(Throwable error) {
        }
    };
    List<CountryWithServers> countryWithServersFavoriteList = new ArrayList<>(ApplicationController.getInstance().countriesFavorite);
    List<CountryWithServers> countryWithServersRecentListTemp = new ArrayList<>(ApplicationController.getInstance().countriesRecent);

    /**
     * Builds the all-servers list. It must run after binding is set and before initListeners,
     * which attaches handlers to the adapter created here.
     */
    private void initViews() {
        // Any exception thrown while laying out children is logged and swallowed instead of
        // crashing the screen; the same wrapper is used for the other five lists.
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragmentFire.class.getName(), e.getMessage());
                }
            }
        };
        binding.recyclerAllServers.setLayoutManager(layoutManager);
        binding.recyclerAllServers.setHasFixedSize(false);
        // Clears the stored state flag each time the view is built; onClickMethod later sets it to
        // "connected" or "disconnected" when a city is chosen.
        Prefs.setStateFlag("");

        // Only expansion does work; it records a scroll position on the country and never scrolls
        // the list itself.
        expandCollapseListener = new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(@NonNull ExpandableGroup group) {
                try {
                    CountryWithServers country = (CountryWithServers) group;
                    int offset = expandableListAdapter.getHeight(country.getPosition());
                    // The estimate is the header offset plus the tallest city row height times the
                    // number of cities. For an offset of 400, a tallest row of 60 and 4 cities, it
                    // is 640.
                    int scrollValue = offset + expandableListAdapter.getMaxChildHeight(country.getPosition()) * group.getItemCount();

                    // The header's flat adapter position is its group index plus the cities of
                    // groups opened above it; group 2 with 3 cities open above sits at position 5.
                    View countryView = binding.recyclerAllServers.getLayoutManager().findViewByPosition(country.getPosition() + expandableListAdapter.getPreviousChildrenCount(country.getPosition()));

                    // A header that is not laid out gives null, and the throw then lands in the
                    // empty catch below, so nothing is recorded for that expansion.
                    if (countryView != null) {
                        if (country.getLastScrollY() != countryView.getY()) {
                            // The sign follows where the header sits relative to the estimate.
                            // With a header Y of 900 and an estimate of 640, 900 - 640 is
                            // positive, so 640 is kept and 260 is stored. With a Y of 300, the
                            // value becomes -640 and 300 + 640 = 940 is stored.
                            scrollValue = countryView.getY() - scrollValue > 0 ? scrollValue : -scrollValue;
                            country.setLastScrollY((int) (countryView.getY() - scrollValue));
                        }
                    } else {
                        throw new RuntimeException();
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onGroupCollapsed(@NonNull ExpandableGroup group) {
            }
        };

        // The copy holds the same country objects as ApplicationController.countryServers, so
        // marks set on them by filter are visible through both lists; filter also reads this field
        // as its source.
        list = new ArrayList<>(ApplicationController.getInstance().countryServers);
        Pair<List<CountryWithServers>, Integer> pair = getAllServersList(list, false);

        // The adapter gets the grouped countries, the starting group count and the expand
        // listener; filter later replaces it through updateBottomFilterAdapter.
        expandableListAdapter = new CustomExpandableListAdapterFire(getContext(), pair.first, pair.second, expandCollapseListener, getActivity());

        binding.recyclerAllServers.setAdapter(expandableListAdapter);
    }

    /**
     * Needs both expandableListAdapter from initViews and the favourites adapter from
     * getFavoritesList, which onCreateView creates first.
     */
    private void initListeners() {

        // Runs when a city's favourite checkbox in the all-servers list changes; the city comes
        // from the button's tag, so the adapter must tag each checkbox with its City.
        onCheckedChangeListener = (buttonView, isChecked) -> {
            City city = (City) buttonView.getTag();
            String address = city.getAddress();
            String domain = city.getDomain();
            // Called on every toggle, checked or not, with the no-op listener.
            fetchServers(listener);

            if (isChecked) {
                city.setIsFavourite(true);
                // The contains check keeps a city from being listed twice when the box is checked
                // again.
                if (!filteredList.contains(city)) {
                    filteredList.add(city);
                }
                // The header is hidden while the favourites are empty, so adding the first one
                // shows it with its arrow again.
                if (binding.fav.getVisibility() == View.GONE) {
                    binding.fav.setVisibility(View.VISIBLE);
                    binding.arrowFav.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                // The new city was appended at the end, so the list is scrolled toward that end.
                binding.recyclerFav.smoothScrollToPosition(filteredList.size());
                ApplicationController.getInstance().setLocationFavourite(address, true);
                logController.logEventServerFavouriteAdd(address);
                // Only adding a favourite sends this log with the domain; removal logs just the
                // address.
                logController.firebaseServerFavouriteToggleLog(domain);
            } else {
                // Unchecking mirrors onClickFav: the city leaves the list, and the whole section
                // header is hidden once the list is empty.
                city.setIsFavourite(false);
                filteredList.remove(city);
                adapter.notifyDataSetChanged();
                if (filteredList.isEmpty()) {
                    binding.fav.setVisibility(View.GONE);
                    binding.arrowFav.setVisibility(View.GONE);
                    binding.minusFav.setVisibility(View.GONE);
                }
                ApplicationController.getInstance().setLocationFavourite(address, false);
                logController.logEventServerFavouriteRemove(address);
            }
        };
        // Listeners are stored in fields so updateBottomFilterAdapter can attach them again to
        // each new adapter it builds.
        expandableListAdapter.setOnChildCheckListener(onCheckedChangeListener);

        onClickListenerAll = this::onClickMethod;
        expandableListAdapter.setOnChildClickListener(onClickListenerAll);
    }

    /**
     * Android recreates fragments through the public no-argument constructor, so state comes from
     * ApplicationController rather than arguments.
     */
    public ServersFragmentFire() {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_servers_fire, container, false);
        // The binding wraps the inflated view, so the view returned below is the one the bound
        // widgets live in.
        binding = FragmentServersFireBinding.bind(view);

        // Each header tap shows or hides its list and swaps the arrow icon for the minus icon; the
        // same pattern repeats for every section below.
        binding.fav.setOnClickListener(v -> {
            if (binding.recyclerFav.getVisibility() == View.VISIBLE) {
                binding.recyclerFav.setVisibility(View.GONE);
                binding.arrowFav.setVisibility(View.VISIBLE);
                binding.minusFav.setVisibility(View.INVISIBLE);
            } else {
                binding.arrowFav.setVisibility(View.INVISIBLE);
                binding.minusFav.setVisibility(View.VISIBLE);
                binding.recyclerFav.setVisibility(View.VISIBLE);
            }

        });
        binding.recent.setOnClickListener(v -> {
            if (binding.recyclerRecent.getVisibility() == View.VISIBLE) {
                binding.recyclerRecent.setVisibility(View.GONE);
                binding.arrowRecent.setVisibility(View.VISIBLE);
                binding.minusRecent.setVisibility(View.INVISIBLE);
            } else {
                binding.arrowRecent.setVisibility(View.INVISIBLE);
                binding.minusRecent.setVisibility(View.VISIBLE);
                binding.recyclerRecent.setVisibility(View.VISIBLE);
            }
        });

        binding.kayo.setOnClickListener(v -> {
            if (binding.recyclerKayo.getVisibility() == View.VISIBLE) {
                binding.recyclerKayo.setVisibility(View.GONE);
                binding.arrowKayo.setVisibility(View.VISIBLE);
                binding.minusKayo.setVisibility(View.INVISIBLE);
            } else {
                binding.arrowKayo.setVisibility(View.INVISIBLE);
                binding.minusKayo.setVisibility(View.VISIBLE);
                binding.recyclerKayo.setVisibility(View.VISIBLE);
            }
        });

        binding.dstv.setOnClickListener(v -> {
            if (binding.recyclerDstv.getVisibility() == View.VISIBLE) {
                binding.recyclerDstv.setVisibility(View.GONE);
                binding.arrowDstv.setVisibility(View.VISIBLE);
                binding.minusDstv.setVisibility(View.INVISIBLE);
            } else {
                binding.arrowDstv.setVisibility(View.INVISIBLE);
                binding.minusDstv.setVisibility(View.VISIBLE);
                binding.recyclerDstv.setVisibility(View.VISIBLE);
            }
        });

        binding.recommend.setOnClickListener(v -> {
            if (binding.recyclerRecommend.getVisibility() == View.VISIBLE) {
                binding.recyclerRecommend.setVisibility(View.GONE);
                binding.arrowRecommend.setVisibility(View.VISIBLE);
                binding.minusRecommend.setVisibility(View.INVISIBLE);
            } else {
                // The recommended list is rebuilt from ApplicationController every time the
                // section is opened, so it reflects the latest recommendations.
                getRecommendList();
                binding.arrowRecommend.setVisibility(View.INVISIBLE);
                binding.minusRecommend.setVisibility(View.VISIBLE);
                binding.recyclerRecommend.setVisibility(View.VISIBLE);
            }
        });
        binding.allServers.setOnClickListener(v -> {
            if (binding.recyclerAllServers.getVisibility() == View.VISIBLE) {
                binding.recyclerAllServers.setVisibility(View.GONE);
                binding.arrowAllServers.setVisibility(View.VISIBLE);
                binding.minusAllServers.setVisibility(View.INVISIBLE);
            } else {
                binding.arrowAllServers.setVisibility(View.INVISIBLE);
                binding.minusAllServers.setVisibility(View.VISIBLE);
                binding.recyclerAllServers.setVisibility(View.VISIBLE);
            }
        });


        LinearLayoutManager layoutManagerFav = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragmentFire.class.getName(), e.getMessage());
                }
            }
        };
        LinearLayoutManager layoutManagerRecent = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragmentFire.class.getName(), e.getMessage());
                }
            }
        };
        LinearLayoutManager layoutManagerRecommend = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragmentFire.class.getName(), e.getMessage());
                }
            }
        };
        LinearLayoutManager layoutManagerKayo = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragmentFire.class.getName(), e.getMessage());
                }
            }
        };
        LinearLayoutManager layoutManagerDstv = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragmentFire.class.getName(), e.getMessage());
                }
            }
        };


        // Each list gets its own layout manager instance, because a RecyclerView cannot share one
        // with another.
        binding.recyclerFav.setLayoutManager(layoutManagerFav);
        binding.recyclerRecent.setLayoutManager(layoutManagerRecent);
        binding.recyclerRecommend.setLayoutManager(layoutManagerRecommend);
        binding.recyclerKayo.setLayoutManager(layoutManagerKayo);
        binding.recyclerDstv.setLayoutManager(layoutManagerDstv);
        binding.recyclerRecent.setHasFixedSize(false);
        binding.recyclerFav.setHasFixedSize(false);
        binding.recyclerRecommend.setHasFixedSize(false);
        binding.recyclerKayo.setHasFixedSize(false);
        binding.recyclerDstv.setHasFixedSize(false);

        // Favourites must be built before initListeners, whose check handler calls
        // adapter.notifyDataSetChanged on the adapter created here.
        getFavoritesList();
        getRecentsList();
        getKayoList();
        // initViews creates expandableListAdapter, which initListeners then configures, so these
        // two calls keep this order.
        initViews();
        initListeners();


        return view;
    }

    /**
     * Rebuilds filteredList and a new favourites adapter from
     * ApplicationController.countriesFavorite, hiding the header, arrow and minus icon when there
     * are no favourites.
     */
    public void getFavoritesList() {
        // Iterating a copy keeps later changes to the shared favourites list from affecting this
        // loop.
        Iterator<CountryWithServers> countryIterator = new ArrayList<>(ApplicationController.getInstance().countriesFavorite).iterator();
        // A view built again on the same fragment lists each favourite once.
        filteredList.clear();

        while (countryIterator.hasNext()) {
            CountryWithServers country = countryIterator.next();
            Iterator<City> cityIterator = country.getCities().iterator();

            // only the first city of each favourite entry is listed
            if (cityIterator.hasNext()) {
                City city = cityIterator.next();
                filteredList.add(city);
            }
        }

        // Only the header and arrow are shown for a non-empty list; the list itself keeps its
        // current visibility until the header is tapped.
        if (filteredList.isEmpty()) {
            binding.fav.setVisibility(View.GONE);
            binding.arrowFav.setVisibility(View.GONE);
            binding.minusFav.setVisibility(View.GONE);
        } else {
            binding.fav.setVisibility(View.VISIBLE);
            binding.arrowFav.setVisibility(View.VISIBLE);
        }

        // Row taps go to onClickMethod to select a server; the favourite button goes to onClickFav
        // to remove the city.
        adapter = new FavoritesAdapter(getContext(), filteredList, getActivity(), this::onClickMethod, this::onClickFav);

        binding.recyclerFav.setAdapter(adapter);
    }

    /**
     * Removes a city from favourites when its button is tapped in the favourites list, following
     * the same steps as unchecking it in the all-servers list.
     */
    public void onClickFav(City city) {
        String address = city.getAddress();
        fetchServers(listener);
        city.setIsFavourite(false);
        filteredList.remove(city);
        adapter.notifyDataSetChanged();
        if (filteredList.isEmpty()) {
            binding.fav.setVisibility(View.GONE);
            binding.arrowFav.setVisibility(View.GONE);
            binding.minusFav.setVisibility(View.GONE);
        }
        ApplicationController.getInstance().setLocationFavourite(address, false);
        logController.logEventServerFavouriteRemove(address);
    }

    /**
     * Rebuilds recentList from ApplicationController.countriesRecent and hides the recent header
     * and arrow when it is empty.
     */
    public void getRecentsList() {
        Iterator<CountryWithServers> countryIterator = new ArrayList<>(ApplicationController.getInstance().countriesRecent).iterator();
        recentList.clear();

        while (countryIterator.hasNext()) {
            CountryWithServers country = countryIterator.next();
            Iterator<City> cityIterator = country.getCities().iterator();

            // only the first city of each recent entry is listed
            if (cityIterator.hasNext()) {
                City city = cityIterator.next();
                recentList.add(city);
            }
        }
        // Recent rows select a server through the same onClickMethod path as every other section.
        binding.recyclerRecent.setAdapter(new RecentsAdapter(getContext(), recentList, getActivity(), new RecentsAdapter.OnClickListener() {
            @Override
            public void onClick(City city) {
                onClickMethod(city);
            }
        }));

        if (recentList.isEmpty()) {
            binding.recent.setVisibility(View.GONE);
            binding.arrowRecent.setVisibility(View.GONE);
        } else {
            binding.recent.setVisibility(View.VISIBLE);
            binding.arrowRecent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called only when the recommended header is opened; it fills the list from a copy of
     * ApplicationController.recommendedCities.
     */
    public void getRecommendList() {
        ArrayList<City> recommendedCities = new ArrayList<>(ApplicationController.getInstance().recommendedCities);

        binding.recyclerRecommend.setAdapter(new RecommendedAdapter(getContext(), recommendedCities, getActivity(), this::onClickMethod));

    }

    /**
     * Scans every city of every country and splits them into the two tag-based lists shown in
     * their own sections.
     */
    public void getKayoList() {

        List<CountryWithServers> list = new ArrayList<>(ApplicationController.getInstance().countryServers);
        List<City> kayoList = new ArrayList<City>();
        List<City> dstvList = new ArrayList<City>();
        List<String> listTags = new ArrayList<String>();

        Iterator<CountryWithServers> countryIterator = list.iterator();

        while (countryIterator.hasNext()) {
            CountryWithServers country = countryIterator.next();
            Iterator<City> cityIterator = country.getCities().iterator();

            while (cityIterator.hasNext()) {
                City city = cityIterator.next();
                // The tag buffer is reused for each city, so it is cleared before the next city's
                // tags are copied in.
                listTags.clear();
                listTags.addAll(city.getTags());

                // The else branch means a city carrying both tags appears only in the first list.
                if (listTags.contains("Kayo Sports")) {
                    kayoList.add(city);
                } else if (listTags.contains("DSTV")) {
                    dstvList.add(city);
                }
            }
        }
        // Both tag lists reuse the recent-list adapter, and their rows also select through
        // onClickMethod.
        binding.recyclerKayo.setAdapter(new RecentsAdapter(getContext(), kayoList, getActivity(), new RecentsAdapter.OnClickListener() {
            @Override
            public void onClick(City city) {
                onClickMethod(city);
            }
        }));
        binding.recyclerDstv.setAdapter(new RecentsAdapter(getContext(), dstvList, getActivity(), new RecentsAdapter.OnClickListener() {
            @Override
            public void onClick(City city) {
                onClickMethod(city);
            }
        }));

    }


    /**
     * Returns the countries for the expandable adapter and the group count it starts from; the
     * filter flag does not change the result.
     */
    private Pair<List<CountryWithServers>, Integer> getAllServersList(List<CountryWithServers> list, boolean filter) {
        List<CountryWithServers> newList = new ArrayList<>();
        // Working on a copy leaves the caller's list unchanged when positions are processed below.
        List<CountryWithServers> clone = new ArrayList<>(list);

        // newList is still empty here, so the count is always 0 and the pair's second value is 0.
        int groupsCount = newList.size();
        // the intersection result is not applied; every server is kept
        intersection(clone, filterCategoryList);

        // Called with the copy and a starting count of 0 before the countries are added to the
        // returned list.
        ApplicationController.processPositions(clone, groupsCount);

        newList.addAll(clone);

        return new Pair<>(newList, groupsCount);
    }

    /**
     * Returns the items of list1 that list2 contains, in list1's order; a duplicate in list1 is
     * kept each time, and the cost grows with the product of the two sizes.
     */
    private <T> List<T> intersection(List<T> list1, List<T> list2) {
        List<T> list = new ArrayList<T>();

        for (T t : list1) {
            if (list2.contains(t)) {
                list.add(t);
            }
        }

        return list;
    }


    /**
     * Replaces the all-servers adapter with one built from the given countries, doing nothing once
     * the fragment is detached.
     */
    private void updateBottomFilterAdapter(List<CountryWithServers> list) {
        // isAttached guards against building views and reading a context after the fragment has
        // left its host.
        if (!isAttached) {
            return;
        }

        Pair<List<CountryWithServers>, Integer> pair = getAllServersList(list, true);

        // Dropping focus first keeps the focused row of the old adapter from being held while the
        // adapter is swapped.
        binding.recyclerAllServers.clearFocus();
        expandableListAdapter = new CustomExpandableListAdapterFire(getContext(), pair.first, pair.second, expandCollapseListener, getActivity());
        binding.recyclerAllServers.setAdapter(expandableListAdapter);
        // A new adapter starts without handlers, so the row-click and favourite-check listeners
        // kept in fields are attached again.
        expandableListAdapter.setOnChildClickListener(onClickListenerAll);
        expandableListAdapter.setOnChildCheckListener(onCheckedChangeListener);
        expandableListAdapter.notifyDataSetChanged();
    }


    /**
     * Collapses every top section so the all-servers list, which is left as it is, comes into
     * view.
     */
    public void scrollBottom() {
        // A non-empty favourites section keeps its header and arrow but closes its list; an empty
        // one is hidden completely.
        if (!filteredList.isEmpty()) {
            binding.recyclerFav.setVisibility(View.GONE);
            binding.minusFav.setVisibility(View.GONE);
            binding.arrowFav.setVisibility(View.VISIBLE);
        } else {
            binding.fav.setVisibility(View.GONE);
            binding.recyclerFav.setVisibility(View.GONE);
            binding.minusFav.setVisibility(View.GONE);
            binding.arrowFav.setVisibility(View.GONE);

        }
        // For an empty recent list only the list and its icons are hidden; the recent header keeps
        // its visibility.
        if (!recentList.isEmpty()) {
            binding.recyclerRecent.setVisibility(View.GONE);
            binding.minusRecent.setVisibility(View.GONE);
            binding.arrowRecent.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerRecent.setVisibility(View.GONE);
            binding.minusRecent.setVisibility(View.GONE);
            binding.arrowRecent.setVisibility(View.GONE);

        }
        // The recommended and tag sections are always closed with their arrows shown, whatever
        // their content.
        binding.recyclerRecommend.setVisibility(View.GONE);
        binding.minusRecommend.setVisibility(View.GONE);
        binding.arrowRecommend.setVisibility(View.VISIBLE);

        binding.recyclerKayo.setVisibility(View.GONE);
        binding.minusKayo.setVisibility(View.GONE);
        binding.arrowKayo.setVisibility(View.VISIBLE);

        binding.recyclerDstv.setVisibility(View.GONE);
        binding.minusDstv.setVisibility(View.GONE);
        binding.arrowDstv.setVisibility(View.VISIBLE);
    }

    /**
     * Search
     */
    public void filter(CharSequence text) {
        // The source is the list field set in initViews, so search needs the view to have been
        // built first.
        List<CountryWithServers> sourceList = list;

        // Clears the search marks on every country and city, so marks from the previous query do
        // not remain.
        for (CountryWithServers country : ApplicationController.getInstance().countryServers) {
            country.setSelected(null);
            for (City city : country.getCities()) {
                city.setSelected(null);
            }
        }

        // A null or empty query keeps the full list, so clearing the search restores every
        // country.
        if (text != null && !text.toString().isEmpty()) {
            List<CountryWithServers> filterSourceList = new ArrayList<>();

            for (CountryWithServers item : sourceList) {
                // Matching is case-insensitive on the country name. For "ger", a country named
                // "Germany" is kept and marked with the query.
                if (item.getCountry().toLowerCase().contains(text.toString().toLowerCase())) {
                    filterSourceList.add(item);
                    item.setSelected(text.toString());
                }

                // A city whose description matches adds its country only once, and only the city
                // is marked. For "ber", a city "Berlin" in "Germany" keeps Germany unmarked and
                // marks Berlin.
                for (City city : item.getCities()) {
                    if (city.getDescription().toLowerCase().contains(text.toString().toLowerCase())) {
                        if (!filterSourceList.contains(item)) {
                            filterSourceList.add(item);
                        }
                        city.setSelected(text.toString());
                    }
                }
            }
            sourceList = filterSourceList;

        }
        // Runs for both empty and non-empty queries, so the adapter is rebuilt on every call.
        updateBottomFilterAdapter(sourceList);

    }
    /**
     * Handles a city tap from any section: the auto-connect setting picks the dialog texts and
     * preference file, and the busy state decides whether to ask, select directly or report the
     * same server.
     */
    private void onClickMethod(City city){
        // Only the values "0" and "1" are handled; any other value makes a tap do nothing.
        String autoCon = Prefs.getAutoConnectToggle();
        String selectedSavedServer = Prefs.getSelectedServerName();
        String cityDescription = city.getDescription();

        if (autoCon.equals("0")) {
            if (ApplicationController.getInstance().connectionIsBusy) {
                // Confirmation is asked only when a different server is chosen while the
                // connection is busy; the saved server name is compared with the city description.
                if (!selectedSavedServer.equals(cityDescription)) {
                    Prefs.setSameServer(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
                    // The "0" branch uses the toggle-off checkbox layout and the "PREFS_NAME2"
                    // file, while the "1" branch uses its own layout and file, so each setting
                    // remembers its own skip choice.
                    View checkBoxView = View.inflate(getContext(), R.layout.checkbox_toggle_off, null);
                    // "skipMessage" holds "checked" once the user ticked the box; any other stored
                    // value, or none, shows the dialog.
                    SharedPreferences settings = getContext().getSharedPreferences("PREFS_NAME2", Context.MODE_PRIVATE);
                    String check = settings.getString("skipMessage", "NOT checked");
                    CheckBox checkBox = checkBoxView.findViewById(R.id.skip_toggle_off);
                    builder.setView(checkBoxView);
                    builder.setTitle("Attention");
                    builder.setMessage(Html.fromHtml("Choosing another server will disconnect your current VPN connection. Do you want to continue?"));
                    // Continuing saves the checkbox choice, then saves the city as the selected
                    // server, logs it, sets the flag to "connected" and signals the parent with
                    // "select_location".
                    builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String checkBoxResult = "NOT checked";
                            if (checkBox.isChecked()) checkBoxResult = "checked";


                            SharedPreferences settings = getContext().getSharedPreferences("PREFS_NAME2", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("skipMessage", checkBoxResult);
                            // commit writes the choice at once, so the next tap already reads it.
                            editor.commit();

                            String address = city.getAddress();
                            String domain = city.getDomain();
                            ApplicationController.getInstance().setSavedAddress(address, domain, city);
                            logController.firebaseLogServerSelect("server_selected", address);
                            Prefs.setStateFlag("connected");
                            getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                        }

                    });
                    // Cancelling stores the checkbox choice too, so ticking it and cancelling also
                    // skips the dialog next time; the selection is not changed.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String checkBoxResult = "NOT checked";
                            if (checkBox.isChecked()) checkBoxResult = "checked";

                            SharedPreferences settings = getContext().getSharedPreferences("PREFS_NAME2", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();

                            editor.putString("skipMessage", checkBoxResult);

                            editor.commit();
                        }

                    });
                    // With the skip choice stored, the dialog is skipped and the city is selected
                    // exactly as Continue would do.
                    if (!check.equals("checked")) builder.show();
                    else {
                        String address = city.getAddress();
                        String domain = city.getDomain();
                        ApplicationController.getInstance().setSavedAddress(address, domain, city);
                        logController.firebaseLogServerSelect("server_selected", address);
                        Prefs.setStateFlag("connected");
                        getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                    }
                } else {

                    // Tapping the server already saved only marks it as the same server and
                    // signals the parent, without saving it again.
                    Prefs.setSameServer(true);

                    getParentFragmentManager().setFragmentResult("select_location", new Bundle());

                }
            } else {

                // With no busy connection the city is saved at once and the flag set to
                // "disconnected", with no dialog.
                String address = city.getAddress();
                String domain = city.getDomain();
                ApplicationController.getInstance().setSavedAddress(address, domain, city);
                logController.firebaseLogServerSelect("server_selected", address);
                Prefs.setStateFlag("disconnected");
                getParentFragmentManager().setFragmentResult("select_location", new Bundle());
            }

        } else if (autoCon.equals("1")) {
            if (ApplicationController.getInstance().connectionIsBusy) {
                if (!selectedSavedServer.equals(cityDescription)) {
                    Prefs.setSameServer(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
                    View checkBoxView = View.inflate(getContext(), R.layout.checkbox, null);
                    SharedPreferences settings = getContext().getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                    String check = settings.getString("skipMessage", "NOT checked");
                    CheckBox checkBox = checkBoxView.findViewById(R.id.skip);
                    builder.setView(checkBoxView);
                    builder.setTitle("Attention");
                    builder.setMessage(Html.fromHtml("Are you sure you want to connect to another server?"));
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String checkBoxResult = "NOT checked";
                            if (checkBox.isChecked()) checkBoxResult = "checked";

                            SharedPreferences settings = getContext().getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("skipMessage", checkBoxResult);
                            editor.commit();

                            String address = city.getAddress();
                            String domain = city.getDomain();
                            ApplicationController.getInstance().setSavedAddress(address, domain, city);
                            logController.firebaseLogServerSelect("server_selected", address);
                            Prefs.setStateFlag("connected");
                            getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                        }

                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String checkBoxResult = "NOT checked";
                            if (checkBox.isChecked()) checkBoxResult = "checked";

                            SharedPreferences settings = getContext().getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();

                            editor.putString("skipMessage", checkBoxResult);

                            editor.commit();
                        }

                    });
                    if (!check.equals("checked")) builder.show();
                    else {
                        String address = city.getAddress();
                        String domain = city.getDomain();
                        ApplicationController.getInstance().setSavedAddress(address, domain, city);
                        logController.firebaseLogServerSelect("server_selected", address);
                        Prefs.setStateFlag("connected");
                        getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                    }
                } else {

                    Prefs.setSameServer(true);

                    getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                }
            } else {

                String address = city.getAddress();
                String domain = city.getDomain();
                ApplicationController.getInstance().setSavedAddress(address, domain, city);
                logController.firebaseLogServerSelect("server_selected", address);
                Prefs.setStateFlag("disconnected");
                getParentFragmentManager().setFragmentResult("select_location", new Bundle());

            }
        }
    }
    /**
     * Shows the all-servers list with the minus icon, then toggles each group so every search
     * match is opened.
     */
    public void expandAllServers() {
        if (binding.recyclerAllServers.getVisibility() != View.VISIBLE) {
            binding.recyclerAllServers.setVisibility(View.VISIBLE);
            binding.minusAllServers.setVisibility(View.VISIBLE);
            binding.arrowAllServers.setVisibility(View.GONE);

        }
        // The countries found are opened too. filter() has just built the adapter with every
        // country closed, so from the last one up each country's flat position is its index.
        for (int i = expandableListAdapter.getGroups().size() - 1; i >= 0; i--) {
            expandableListAdapter.toggleGroup(i);
        }
    }
    /**
     * Shows a short notice when the current all-servers adapter has no items, as after a search
     * that matched nothing.
     */
    public void checkSearchResult() {
        if (expandableListAdapter.getItemCount() == 0) {
            Toast.makeText(getContext(), "No servers found", Toast.LENGTH_SHORT).show();
        }
    }
}
