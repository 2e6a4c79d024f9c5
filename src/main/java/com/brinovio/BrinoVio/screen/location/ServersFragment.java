/*
 * Shows the server picker as collapsible sections (favourites, recent, recommended, kayo, dstv and
 * all servers), each a RecyclerView filled from lists held by ApplicationController. onCreateView
 * binds the layout and wires the header taps that open or close each section. It then builds the
 * favourite, recent and kayo/dstv lists, and through initViews and initListeners the expandable
 * all-servers adapter. A click on a city in any section goes to onClickMethod, which saves that
 * city as the chosen server, may first ask for confirmation while a connection is busy, and posts
 * a "select_location" fragment result. Search, category and favourite filters rebuild the
 * all-servers adapter from the snapshot in the field list, while filteredList and recentList back
 * the top sections and also drive scrollBottom.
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.Category;
import com.brinovio.BrinoVio.CustomExpandableListAdapter;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.WireguardHelper;
import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.data.servers.CountryWithServers;
import com.brinovio.BrinoVio.databinding.FragmentServersBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.net.WireguardResponse;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.brinovio.BrinoVio.utils.Prefs;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Uses fetchServers, logController and isAttached, which come from BaseFragment.
 */
public class ServersFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by nearly every method here, so none of them may run before the
     * view has been created.
     */
    private FragmentServersBinding binding;
    /**
     * Replaced on each call to updateBottomFilterAdapter; the click and checkbox listeners belong
     * to one instance, so they have to be attached again to every new adapter.
     */
    CustomExpandableListAdapter expandableListAdapter;
    /**
     * Wraps filteredList. onClickFav and the checkbox listener edit that list and then call
     * notifyDataSetChanged on this adapter, so getFavoritesList must have run before any favourite
     * toggle.
     */
    FavoritesAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Snapshot of ApplicationController's countryServers taken in initViews; the search, favourite
     * and category filters start from this copy. Its elements are the same country objects as in
     * the shared list.
     */
    List<CountryWithServers> list;
    /**
     * First city of each favourite country, plus any cities checked as favourite while the screen
     * is open; backs the favourites section.
     */
    List<City> filteredList = new ArrayList<>();
    /**
     * First city of each recent country; backs the recent section, and its emptiness decides what
     * scrollBottom shows.
     */
    List<City> recentList = new ArrayList<>();
    /**
     * Countries with at least one city whose tag matches an enabled category. filterCategory
     * builds it, and filterFavorite restricts to it while category filtering is on.
     */
    List<CountryWithServers> filterCategoryList = new ArrayList<>();
    /**
     * Countries with at least one favourite city, as last computed by filterFavorite(false).
     */
    List<CountryWithServers> filterFavoriteList;
    /**
     * Built when the fragment is constructed, as its own list holding the recent countries at that
     * moment.
     */
    List<CountryWithServers> countryWithServersRecentListTemp = new ArrayList<>(ApplicationController.getInstance().countriesRecent);
    /**
     * Sends a child click in the all-servers list to onClickMethod; kept as a field so each
     * rebuilt adapter can be given it.
     */
    private CustomExpandableListAdapter.OnClickListener onClickListenerAll;
    /**
     * Favourite checkbox handler built in initListeners; it reads the City from the button's tag.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Built once in initViews and handed to every CustomExpandableListAdapter that is created
     * afterwards.
     */
    private GroupExpandCollapseListener expandCollapseListener;

    private OnWgConfigFetchListener wgListener = new OnWgConfigFetchListener() {
        @Override
        public void onSuccess(List<WireguardResponse> wgResponse) {
        }

        @Override
        public void onError(Throwable err) {
        }
    };
    /**
     * Passed to fetchServers by both favourite toggles. Both callbacks are empty, so this fragment
     * takes no action on the fetch result or on a failure.
     */
    private OnServerListFetchedListener listener = new OnServerListFetchedListener() {

        @Override
        public void onFailedToFetch(Throwable err) {

        }

        @Override
        public void onFetched() {

        }
    };

    /**
     * Order matters: binding must be assigned before any section is filled, and initViews must run
     * before initListeners, which attaches listeners to the adapter that initViews creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_servers, container, false);
        binding = FragmentServersBinding.bind(view);
        // The scroll-to-top button starts hidden and only appears once the scroll view has moved
        // far enough down.
        binding.fab2.setVisibility(View.INVISIBLE);
        binding.scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Vertical scroll offset in pixels: scrollY 1999 keeps the button hidden and 2000
                // shows it.
                if (scrollY < 2000) {
                    binding.fab2.setVisibility(View.INVISIBLE);
                } else {
                    binding.fab2.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.fab2.setOnClickListener(v -> {
            binding.scroll.fullScroll(NestedScrollView.FOCUS_UP);
        });

        // Moves the button to the front of its parent's drawing order so the scrolling content
        // does not cover it.
        binding.fab2.getParent().bringChildToFront(binding.fab2);

        // Each section header flips its list. An open list is hidden with GONE, so it takes no
        // space, and shows the arrow. A closed list is shown along with the minus icon. The other
        // headers below follow the same pattern.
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

        // Same toggle, but opening this section rebuilds its list first.
        binding.recommend.setOnClickListener(v -> {

            if (binding.recyclerRecommend.getVisibility() == View.VISIBLE) {
                binding.recyclerRecommend.setVisibility(View.GONE);
                binding.arrowRecommend.setVisibility(View.VISIBLE);
                binding.minusRecommend.setVisibility(View.INVISIBLE);
            } else {
                // The recommended list is built only here and on every opening, so it reflects
                // recommendedCities as they stand at the time of the tap.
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

        // Each RecyclerView gets its own layout manager instance, because a LayoutManager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager layoutManagerFav = new LinearLayoutManager(getContext()) {
            // log layout errors instead of crashing
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragment.class.getName(), e.getMessage());
                }
            }
        };

        LinearLayoutManager layoutManagerRecent = new LinearLayoutManager(getContext()) {
            // log layout errors instead of crashing
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragment.class.getName(), e.getMessage());
                }
            }
        };

        LinearLayoutManager layoutManagerRecommend = new LinearLayoutManager(getContext()) {
            // log layout errors instead of crashing
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragment.class.getName(), e.getMessage());
                }
            }
        };

        LinearLayoutManager layoutManagerKayo = new LinearLayoutManager(getContext()) {
            // log layout errors instead of crashing
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragment.class.getName(), e.getMessage());
                }
            }
        };

        LinearLayoutManager layoutManagerDstv = new LinearLayoutManager(getContext()) {
            // log layout errors instead of crashing
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragment.class.getName(), e.getMessage());
                }
            }
        };

        binding.recyclerFav.setLayoutManager(layoutManagerFav);
        binding.recyclerRecent.setLayoutManager(layoutManagerRecent);
        binding.recyclerRecommend.setLayoutManager(layoutManagerRecommend);
        binding.recyclerKayo.setLayoutManager(layoutManagerKayo);
        binding.recyclerDstv.setLayoutManager(layoutManagerDstv);
        // With false, the RecyclerViews may change size when their contents change, as they do
        // when favourites are added or removed.
        binding.recyclerRecent.setHasFixedSize(false);
        binding.recyclerFav.setHasFixedSize(false);
        binding.recyclerRecommend.setHasFixedSize(false);
        binding.recyclerKayo.setHasFixedSize(false);
        binding.recyclerDstv.setHasFixedSize(false);

        // These read binding and the shared ApplicationController lists, so they run only after
        // the layout is bound.
        getFavoritesList();
        getRecentsList();
        getKayoList();
        initViews();
        initListeners();

        return view;
    }

    /**
     * Takes just the first city of each favourite country: the inner loop adds one city and then
     * breaks. A country with no cities adds nothing. For example, favourites A(a1, a2) and B()
     * give [a1]. Also sets the header's visibility and attaches a new adapter.
     */
    public void getFavoritesList() {
        // Iterates a copy, so any change to the shared favourites list during the loop does not
        // affect it.
        List<CountryWithServers> countries = new ArrayList<>(ApplicationController.getInstance().countriesFavorite);
        // Cleared in place so that repeated calls do not pile up duplicates in the list the
        // adapter and handlers share.
        filteredList.clear();
        for (CountryWithServers country : countries) {
            for (City city : country.getCities()) {
                filteredList.add(city);
                break;
            }
        }

        // With no favourites the header, arrow and minus icon are all hidden. Otherwise the header
        // and arrow are shown, while the minus icon and list keep their current state.
        if (filteredList.isEmpty()) {
            binding.fav.setVisibility(View.GONE);
            binding.arrowFav.setVisibility(View.GONE);
            binding.minusFav.setVisibility(View.GONE);
        } else {
            binding.fav.setVisibility(View.VISIBLE);
            binding.arrowFav.setVisibility(View.VISIBLE);
        }

        // A row click goes to onClickMethod and the row's favourite control goes to onClickFav.
        adapter = new FavoritesAdapter(getContext(), filteredList, getActivity(), this::onClickMethod, this::onClickFav);
        binding.recyclerFav.setAdapter(adapter);
    }

    /**
     * Removes a city from favourites through the favourites row. It clears the city's flag, drops
     * it from filteredList (by equals, so a city not in the list removes nothing), refreshes the
     * list and hides the section once it is empty. It then records the change in
     * ApplicationController and logs it.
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
     * Same first-city-per-country rule as getFavoritesList, applied to the recent countries.
     */
    public void getRecentsList() {
        List<CountryWithServers> countries = new ArrayList<>(ApplicationController.getInstance().countriesRecent);
        recentList.clear();
        for (CountryWithServers country : countries) {
            for (City city : country.getCities()) {
                recentList.add(city);
                break;
            }
        }

        RecentsAdapter recentsAdapter = new RecentsAdapter(getContext(), recentList, getActivity(), new RecentsAdapter.OnClickListener() {

            @Override
            public void onClick(City city) {
                onClickMethod(city);
            }
        });
        binding.recyclerRecent.setAdapter(recentsAdapter);

        // An empty list hides the header and arrow. With entries, the header is shown only while
        // isQamo() is false; when it is true, the section stays hidden.
        if (recentList.isEmpty()) {
            binding.recent.setVisibility(View.GONE);
            binding.arrowRecent.setVisibility(View.GONE);
        } else {
            if (!ApplicationController.getInstance().isQamo()) {
                binding.recent.setVisibility(View.VISIBLE);
                binding.arrowRecent.setVisibility(View.VISIBLE);
            } else {
                binding.arrowRecent.setVisibility(View.GONE);
                binding.recent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call makes a new adapter over a fresh copy of recommendedCities.
     */
    public void getRecommendList() {
        ArrayList<City> cities = new ArrayList<>(ApplicationController.getInstance().recommendedCities);

        RecommendedAdapter adapter = new RecommendedAdapter(getContext(), cities, getActivity(), this::onClickMethod);
        binding.recyclerRecommend.setAdapter(adapter);
    }

    /**
     * A single pass over every city of every country sorts cities by tag. A city with the first
     * tag goes only to kayoCities, even if it also has the second. A city with only the second tag
     * goes to dstvCities, and one with neither is skipped. Both sections always get an adapter,
     * possibly empty, and this method does not change their headers' visibility.
     */
    public void getKayoList() {
        List<CountryWithServers> countries = new ArrayList<>(ApplicationController.getInstance().countryServers);
        List<City> kayoCities = new ArrayList<>();
        List<City> dstvCities = new ArrayList<>();

        List<String> tags = new ArrayList<>();
        for (CountryWithServers country : countries) {
            for (City city : country.getCities()) {
                // The same list is cleared and refilled for each city, so no tags carry over from
                // the previous city.
                tags.clear();
                tags.addAll(city.getTags());
                if (tags.contains("Kayo Sports")) {
                    kayoCities.add(city);
                } else {
                    if (tags.contains("DSTV")) {
                        dstvCities.add(city);
                    }
                }
            }
        }

        RecentsAdapter kayoAdapter = new RecentsAdapter(getContext(), kayoCities, getActivity(), new RecentsAdapter.OnClickListener() {

            @Override
            public void onClick(City city) {
                onClickMethod(city);
            }
        });
        binding.recyclerKayo.setAdapter(kayoAdapter);

        RecentsAdapter dstvAdapter = new RecentsAdapter(getContext(), dstvCities, getActivity(), new RecentsAdapter.OnClickListener() {

            @Override
            public void onClick(City city) {
                onClickMethod(city);
            }
        });
        binding.recyclerDstv.setAdapter(dstvAdapter);

    }

    /**
     * Sets up the all-servers RecyclerView: its layout manager, the expand listener, the snapshot
     * in list and the first CustomExpandableListAdapter.
     */
    private void initViews() {
        layoutManager = new LinearLayoutManager(getContext()) {
            // log layout errors instead of crashing
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Log.e(ServersFragment.class.getName(), e.getMessage());
                }
            }
        };

        binding.recyclerAllServers.setLayoutManager(layoutManager);
        binding.recyclerAllServers.setHasFixedSize(false);
        // Resets the state flag each time the view is built; onClickMethod later sets it to
        // "connected" or "disconnected".
        Prefs.setStateFlag("");
        expandCollapseListener = new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup group) {
                try {
                    CountryWithServers countryWithServers = (CountryWithServers) group;
                    // Estimates how far later groups move: this group's header height plus its
                    // tallest child height times its child count. For example, a 60 px header with
                    // 4 children at most 40 px tall gives 220.
                    int heightOfMovedGroups = expandableListAdapter.getHeight(countryWithServers.getPosition()) +
                            expandableListAdapter.getMaxChildHeight(countryWithServers.getPosition()) * group.getItemCount();
                    // Flat adapter position of this group's header: the group's position plus the
                    // count that getPreviousChildrenCount returns for it.
                    View view = binding.recyclerAllServers.getLayoutManager().findViewByPosition(countryWithServers.getPosition() + expandableListAdapter.getPreviousChildrenCount(countryWithServers.getPosition()));
                    // A header that is not laid out on screen has no view, so nothing is recorded.
                    if (view == null) return;
                    // The stored value is an int and getY is a float, so a fractional y never
                    // equals it and always goes on to the update.
                    if (countryWithServers.getLastScrollY() == view.getY()) return;

                    int direction = view.getY() - heightOfMovedGroups > 0 ? 1 : -1;
                    countryWithServers.setLastScrollY((int) (view.getY() - (heightOfMovedGroups * direction)));
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onGroupCollapsed(ExpandableGroup group) {
            }
        };
        // From here on, the search and filter methods work from this copy rather than the shared
        // list.
        list = new ArrayList<>(ApplicationController.getInstance().countryServers);

        // The pair's second value is the offset that getAllServersList computes, which is 0 here.
        Pair<List<CountryWithServers>, Integer> updatedPair = getAllServersList(list, false);
        expandableListAdapter = new CustomExpandableListAdapter(getContext(), updatedPair.first, updatedPair.second, expandCollapseListener, getActivity());
        binding.recyclerAllServers.setAdapter(expandableListAdapter);
    }

    /**
     * Must run after initViews, because it attaches listeners to the expandableListAdapter that
     * initViews creates.
     */
    private void initListeners() {
        // Checking a city marks it as favourite. It is added to filteredList only if absent, so
        // re-checking makes no duplicate. The favourites header is revealed and the list
        // refreshed, then the change is saved and logged. Unchecking mirrors onClickFav.
        onCheckedChangeListener = (compoundButton, isChecked) -> {
            City city = (City) compoundButton.getTag();
            String address = city.getAddress();
            String domain = city.getDomain();
            fetchServers(listener);
            if (isChecked) {
                city.setIsFavourite(true);
                if (!filteredList.contains(city)) {
                    filteredList.add(city);
                }
                // The header is revealed only when the section was fully hidden, and the minus
                // icon's state is left as it is.
                if (binding.fav.getVisibility() == View.GONE) {
                    binding.fav.setVisibility(View.VISIBLE);
                    binding.arrowFav.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                binding.recyclerFav.smoothScrollToPosition(filteredList.size());
                // Saved by address in ApplicationController after the local list and view have
                // been updated.
                ApplicationController.getInstance().setLocationFavourite(address, true);
                logController.logEventServerFavouriteAdd(address);
                logController.firebaseServerFavouriteToggleLog(domain);
            } else {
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
        onClickListenerAll = (City city) -> {
            onClickMethod(city);
        };
        expandableListAdapter.setOnChildCheckListener(onCheckedChangeListener);

        expandableListAdapter.setOnChildClickListener(onClickListenerAll);
    }

    /**
     * The "0" and "1" branches run the same steps and differ only in dialog layout, wording and
     * button label. Each branch stores its skip choice in its own preferences file, "PREFS_NAME2"
     * for "0" and "PREFS_NAME" for "1", so skipping one dialog does not skip the other.
     */
    private void onClickMethod(City city) {
        // Only "0" and "1" are handled. Any other auto-connect value makes a click change nothing.
        String autoConnectString = Prefs.getAutoConnectToggle();
        String chosenServerForPopup = Prefs.getSelectedServerName();
        String cityDescription = city.getDescription();

        // Three cases follow. When no connection is busy, the city is saved, the state is
        // "disconnected" and the result is posted. When the city is already the selected server,
        // only setSameServer(true) and the result happen. Otherwise the user confirms the switch.
        if (autoConnectString.equals("0")) {

            if (ApplicationController.getInstance().connectionIsBusy) {

                // The selected server name is compared with the city's description; equality means
                // the user picked the server already in use.
                if (!chosenServerForPopup.equals(cityDescription)) {
                    Prefs.setSameServer(false);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
                    View checkBoxView = View.inflate(getContext(), R.layout.checkbox_toggle_off, null);

                    // The skip choice is read before the dialog is built and is written back by
                    // either button, so ticking the box takes effect even after Cancel.
                    SharedPreferences userSavedSkipData = getContext().getSharedPreferences("PREFS_NAME2", Context.MODE_PRIVATE);
                    String skipMsg = userSavedSkipData.getString("skipMessage", "NOT checked");

                    CheckBox checkSkip = checkBoxView.findViewById(R.id.skip_toggle_off);


                    alertDialogBuilder.setView(checkBoxView);
                    alertDialogBuilder.setTitle("Attention");
                    alertDialogBuilder.setMessage(Html.fromHtml("Choosing another server will disconnect your current VPN connection. Do you want to continue?"));

                    alertDialogBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

                        @Override

                        public void onClick(DialogInterface dialog, int which) {

                            String checkBoxResult = "NOT checked";

                            // The box's state replaces the stored value on each press, so an
                            // unticked box clears an earlier "checked".
                            if (checkSkip.isChecked()) checkBoxResult = "checked";

                            SharedPreferences.Editor editor = getContext().getSharedPreferences("PREFS_NAME2", Context.MODE_PRIVATE).edit();

                            editor.putString("skipMessage", checkBoxResult);

                            // commit writes synchronously, so the very next click already reads
                            // the new skip value.
                            editor.commit();
                            String address = city.getAddress();
                            String domain = city.getDomain();
                            // Order of a confirmed switch: save the city, log the selection, set
                            // the state to "connected", disconnect Wireguard if it is the saved
                            // protocol, then post the result.
                            ApplicationController.getInstance().setSavedAddress(address, domain, city);

                            logController.firebaseLogServerSelect("server_selected", address);
                            Prefs.setStateFlag("connected");


                            if (ApplicationController.getInstance().getSavedProtocol() == VPNProtocol.Wireguard) {
                                // Only with Wireguard as the saved protocol does this screen
                                // disconnect the tunnel itself; other protocols get only the
                                // fragment result.
                                WireguardHelper.disconnect(1);
                            }
                            // The bundle carries no data: the "select_location" key alone signals
                            // that a location was chosen.
                            getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                        }

                    });

                    alertDialogBuilder.setNegativeButton("Cancel",

                            new DialogInterface.OnClickListener() {

                                @Override

                                public void onClick(DialogInterface dialog, int which) {

                                    String checkBoxResult = "NOT checked";

                                    if (checkSkip.isChecked()) checkBoxResult = "checked";

                                    SharedPreferences.Editor editor = getContext().getSharedPreferences("PREFS_NAME2", Context.MODE_PRIVATE).edit();

                                    editor.putString("skipMessage", checkBoxResult);

                                    editor.commit();

                                    // Cancel leaves the saved server and the state flag unchanged;
                                    // only the skip choice is stored.
                                    dialog.dismiss();

                                }

                            });

                    // Once "checked" is stored, the dialog is skipped and the switch goes straight
                    // ahead, with the WireGuard disconnect made by the Continue button.
                    if (!skipMsg.equals("checked")) {

                        alertDialogBuilder.show();

                    } else {
                        String address = city.getAddress();
                        String domain = city.getDomain();
                        ApplicationController.getInstance().setSavedAddress(address, domain, city);

                        logController.firebaseLogServerSelect("server_selected", address);
                        Prefs.setStateFlag("connected");
                        if (ApplicationController.getInstance().getSavedProtocol() == VPNProtocol.Wireguard) {
                            WireguardHelper.disconnect(1);
                        }
                        getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                    }
                } else {
                    // The same server is selected again: the result is posted without saving the
                    // city or touching the state flag.
                    Prefs.setSameServer(true);
                    getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                }
            } else {
                // With no connection busy, the city is saved straight away, with no dialog and no
                // tunnel disconnect, and the state becomes "disconnected".
                String address = city.getAddress();
                String domain = city.getDomain();
                ApplicationController.getInstance().setSavedAddress(address, domain, city);

                logController.firebaseLogServerSelect("server_selected", address);
                Prefs.setStateFlag("disconnected");

                getParentFragmentManager().setFragmentResult("select_location", new Bundle());
            }
        } else if (autoConnectString.equals("1")) {

            if (ApplicationController.getInstance().connectionIsBusy) {

                if (!chosenServerForPopup.equals(cityDescription)) {

                    Prefs.setSameServer(false);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
                    View checkBoxView = View.inflate(getContext(), R.layout.checkbox, null);

                    // A separate preferences file from the one in the "0" branch, with the same
                    // key.
                    SharedPreferences userSavedSkipData = getContext().getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
                    String skipMsg = userSavedSkipData.getString("skipMessage", "NOT checked");

                    CheckBox checkSkip = checkBoxView.findViewById(R.id.skip);


                    alertDialogBuilder.setView(checkBoxView);
                    alertDialogBuilder.setTitle("Attention");
                    alertDialogBuilder.setMessage(Html.fromHtml("Are you sure you want to connect to another server?"));

                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override

                        public void onClick(DialogInterface dialog, int which) {

                            String checkBoxResult = "NOT checked";

                            // As in the "0" branch, the stored value follows the box on every
                            // press of either button.
                            if (checkSkip.isChecked()) checkBoxResult = "checked";

                            SharedPreferences.Editor editor = getContext().getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).edit();

                            editor.putString("skipMessage", checkBoxResult);

                            editor.commit();

                            String address = city.getAddress();
                            String domain = city.getDomain();
                            ApplicationController.getInstance().setSavedAddress(address, domain, city);

                            logController.firebaseLogServerSelect("server_selected", address);
                            Prefs.setStateFlag("connected");

                            // Same rule as in the "0" branch: only Wireguard is disconnected here
                            // before the result is posted.
                            if (ApplicationController.getInstance().getSavedProtocol() == VPNProtocol.Wireguard) {

                                WireguardHelper.disconnect(1);

                            }

                            getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                        }

                    });

                    alertDialogBuilder.setNegativeButton("Cancel",

                            new DialogInterface.OnClickListener() {

                                @Override

                                public void onClick(DialogInterface dialog, int which) {

                                    String checkBoxResult = "NOT checked";

                                    if (checkSkip.isChecked()) checkBoxResult = "checked";

                                    SharedPreferences.Editor editor = getContext().getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE).edit();

                                    editor.putString("skipMessage", checkBoxResult);

                                    editor.commit();

                                    dialog.dismiss();

                                }

                            });

                    // While "checked" is stored in this file, the switch goes straight ahead with
                    // no prompt.
                    if (!skipMsg.equals("checked")) {

                        alertDialogBuilder.show();

                    } else {
                        String address = city.getAddress();
                        String domain = city.getDomain();
                        ApplicationController.getInstance().setSavedAddress(address, domain, city);

                        logController.firebaseLogServerSelect("server_selected", address);
                        Prefs.setStateFlag("connected");
                        if (ApplicationController.getInstance().getSavedProtocol() == VPNProtocol.Wireguard) {
                            WireguardHelper.disconnect(1);
                        }

                        getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                    }
                } else {
                    // Choosing the current server skips both the save and the dialog.
                    Prefs.setSameServer(true);
                    getParentFragmentManager().setFragmentResult("select_location", new Bundle());
                }
            } else {

                // Not busy: the city is saved without any prompt and the state becomes
                // "disconnected".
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
     * Builds the input for CustomExpandableListAdapter. It copies listAll, has
     * ApplicationController.processPositions assign positions starting at the offset, and returns
     * the copy with that offset.
     */
    private Pair<List<CountryWithServers>, Integer> getAllServersList(List<CountryWithServers> listAll, boolean addFavourites) {

        List<CountryWithServers> outputList = new ArrayList<>();

        List<CountryWithServers> newAllList = new ArrayList<>(listAll);
        // Taken while outputList is still empty, so the offset is always 0.
        int favouritesOffset = outputList.size();

        intersection(newAllList, filterCategoryList);
        ApplicationController.processPositions(newAllList, favouritesOffset);
        outputList.addAll(newAllList);

        return new Pair<>(outputList, favouritesOffset);
    }


    /**
     * Keeps list1's order and duplicates, testing membership with contains (equals). For example,
     * [A, B, C] against [C, A] gives [A, C], and an empty list2 gives an empty result.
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
     * The first category acts as the switch. When it is enabled, the full snapshot goes to the
     * expandable adapter and filterCategoryList stays empty. Otherwise the matching cities are
     * shown as a flat list, which replaces the expandable adapter on the same RecyclerView.
     * categories.get(0) is read, so the list needs at least one entry.
     */
    public void filterCategory(@Nullable List<Category> categories) {
        List<City> list = new ArrayList<>();
        // A new list object each call; filterFavorite reads whichever one this call leaves behind.
        filterCategoryList = new ArrayList<>();
        if (categories.get(0).isEnabled()) {
            updateBottomFilterAdapter(this.list);
        } else {
            for (CountryWithServers countryWithServers : this.list) {
                cities:
                for (City city : countryWithServers.getCities()) {
                    for (String tag : city.getTags()) {
                        for (Category category : categories) {
                            // A match needs an enabled category whose data equals one of the
                            // city's tags exactly.
                            if (category.isEnabled() && category.getData().equals(tag)) {
                                list.add(city);
                                if (!filterCategoryList.contains(countryWithServers)) {
                                    filterCategoryList.add(countryWithServers);
                                }
                                // Jumps to the next city once it has matched, so a city with
                                // several matching tags is added only once.
                                continue cities;
                            }
                        }
                    }
                }

            }
            updateBottomFilterList(list);
        }
    }

    /**
     * With needToFilter true, no favourite restriction is applied: the category matches are shown
     * while category filtering is on, and the full snapshot otherwise. With false, only countries
     * having a favourite city are kept, saved in filterFavoriteList, and then narrowed to the
     * category matches while category filtering is on.
     */
    public void filterFavorite(boolean needToFilter) {
        List<CountryWithServers> resultList;
        // Category filtering counts as on when the first category is not enabled, the same test
        // filterCategory uses.
        boolean isFilteringCategory = !ApplicationController.getInstance().categories.get(0).isEnabled();

        if (needToFilter) {
            if (isFilteringCategory) {
                resultList = filterCategoryList;
            } else {
                resultList = list;
            }
        } else {
            resultList = new ArrayList<>();
            for (CountryWithServers countryWithServers : list) {
                for (City city : countryWithServers.getCities()) {
                    if (city.isFavourite()) {
                        resultList.add(countryWithServers);
                        // Stops at the first favourite city, so each country is added at most
                        // once.
                        break;
                    }
                }
            }
            filterFavoriteList = resultList;
            if (isFilteringCategory) {
                resultList = intersection(resultList, filterCategoryList);
            }
        }

        updateBottomFilterAdapter(resultList);
    }

    /**
     * Does nothing while the fragment is not attached. Otherwise it builds a fresh adapter and
     * attaches both listeners again, because the old adapter held the previous ones.
     */
    private void updateBottomFilterAdapter(List<CountryWithServers> list) {
        if (isAttached) {
            Pair<List<CountryWithServers>, Integer> updatedList = getAllServersList(list, true);
            expandableListAdapter = new CustomExpandableListAdapter(getContext(), updatedList.first, updatedList.second, expandCollapseListener, getActivity());
            binding.recyclerAllServers.setAdapter(expandableListAdapter);
            expandableListAdapter.setOnChildClickListener(onClickListenerAll);
            expandableListAdapter.setOnChildCheckListener(onCheckedChangeListener);
            expandableListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the all-servers adapter with a flat list of cities whose clicks go to
     * onClickMethod. Like updateBottomFilterAdapter, it does nothing while the fragment is not
     * attached.
     */
    private void updateBottomFilterList(List<City> list) {
        if (isAttached) {
            RecommendedAdapter recommendedAdapter = new RecommendedAdapter(getContext(), list, getActivity(), new RecommendedAdapter.OnClickListener() {
                @Override
                public void onClick(City city) {
                    onClickMethod(city);
                }
            });
            binding.recyclerAllServers.setAdapter(recommendedAdapter);
        }
    }

    /**
     * Collapses the favourites, recent and recommended lists. A non-empty section keeps its arrow
     * so it can be reopened. An empty favourites section hides its header too, while an empty
     * recent section hides only its list and icons. The recommended arrow is always shown.
     */
    public void scrollBottom() {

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

        if (!recentList.isEmpty()) {
            binding.recyclerRecent.setVisibility(View.GONE);
            binding.minusRecent.setVisibility(View.GONE);
            binding.arrowRecent.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerRecent.setVisibility(View.GONE);
            binding.minusRecent.setVisibility(View.GONE);
            binding.arrowRecent.setVisibility(View.GONE);
        }

        binding.recyclerRecommend.setVisibility(View.GONE);
        binding.minusRecommend.setVisibility(View.GONE);
        binding.arrowRecommend.setVisibility(View.VISIBLE);
    }

    /**
     * Search across country names and city descriptions. Matching is case-insensitive through
     * toLowerCase, and the query text is stored on each match so the adapter can mark it. For
     * example, a query of "par" keeps a country whose name lacks it but has the city "Paris", and
     * marks only that city. A null or empty query shows the whole snapshot.
     */
    public void filter(CharSequence charSequence) {
        List<CountryWithServers> list = this.list;
        // Markers are cleared on the shared countryServers. list is a copy of that list holding
        // the same country objects, so the clearing reaches every entry filtered below.
        for (CountryWithServers countryWithServers : ApplicationController.getInstance().countryServers) {
            countryWithServers.setSelected(null);
            for (City city : countryWithServers.getCities()) {
                city.setSelected(null);
            }
        }
        if (charSequence != null && !charSequence.toString().isEmpty()) {
            // This local list shadows the favourites field of the same name; the favourites list
            // is not touched.
            List<CountryWithServers> filteredList = new ArrayList<>();
            for (CountryWithServers country : list) {
                if (country.getCountry().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                    filteredList.add(country);
                    country.setSelected(charSequence.toString());
                }
                for (City server : country.getCities()) {
                    if (server.getDescription().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        // Prevents the same country from being added twice when its name and one
                        // or more of its cities all match.
                        if (!filteredList.contains(country)) {
                            filteredList.add(country);
                        }
                        server.setSelected(charSequence.toString());
                    }
                }
            }
            list = filteredList;
        }

        updateBottomFilterAdapter(list);
    }

    /**
     * Shows the all-servers section if it is hidden, then toggles each group of the current
     * adapter.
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
     * Checks the current expandableListAdapter: zero items, as after a search with no matches,
     * shows a short toast.
     */
    public void checkSearchResult() {

        if (expandableListAdapter.getItemCount() == 0) {
            Toast.makeText(getContext(), "No servers found", Toast.LENGTH_SHORT).show();

        }
    }
}
