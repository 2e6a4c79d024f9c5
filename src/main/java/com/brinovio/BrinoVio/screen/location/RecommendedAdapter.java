package com.brinovio.BrinoVio.screen.location;

import android.app.Activity;
import android.content.Context;

import com.brinovio.BrinoVio.data.servers.City;

import java.util.List;

/**
 * Lists recommended or category-filtered cities in the same rows as RecentsAdapter.
 */
public class RecommendedAdapter extends RecentsAdapter {

    public RecommendedAdapter(Context context, List<City> cities, Activity activity, OnClickListener onClickListener) {
        // The method reference adapts this class's listener to RecentsAdapter.OnClickListener,
        // because the two interfaces are separate types.
        super(context, cities, activity, onClickListener::onClick);
    }

    public interface OnClickListener {
        void onClick(City city);
    }
}
