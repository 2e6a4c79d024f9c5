package com.brinovio.BrinoVio;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brinovio.BrinoVio.data.servers.CountryWithServers;
import com.brinovio.BrinoVio.databinding.ListGroupFireBinding;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;

import java.util.List;

/**
 * TV variant of CustomExpandableListAdapter: country rows use list_group_fire, whose title is a
 * Button so the D-pad can focus it. City rows and everything else are inherited.
 */
public class CustomExpandableListAdapterFire extends CustomExpandableListAdapter {

    /**
     * Every argument goes to the parent unchanged. Only the country row layout differs.
     */
    public CustomExpandableListAdapterFire(final Context context, List<CountryWithServers> groups, int startPositionAllServers, GroupExpandCollapseListener expandCollapseListener, Activity activity) {
        super(context, groups, startPositionAllServers, expandCollapseListener, activity);
    }

    @Override
    public CountryViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        ListGroupFireBinding binding = ListGroupFireBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // list_group_fire has the same view ids as list_group, so the inherited holder binds it
        // and the inherited code fills it.
        CountryViewHolder holder = new CountryViewHolder(binding.getRoot());
        // The focused title button takes the D-pad click, so it is passed on to the holder, which
        // expands or collapses the country.
        binding.listTitle.setOnClickListener(holder::onClick);
        // The holder handles both a touch on the row and a D-pad click on the focused button.
        return holder;
    }
}
