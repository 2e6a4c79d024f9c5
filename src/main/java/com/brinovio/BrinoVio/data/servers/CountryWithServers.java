package com.brinovio.BrinoVio.data.servers;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One country of the location list with its cities. The title is the readable country name, used
 * for display and search; selection works like City's, by whether selectedText is non-null.
 */
public class CountryWithServers extends ExpandableGroup<City> implements PositionGroup {

	private final String countryCode;
	private final boolean forceLocation;
	/**
	 * Set by ApplicationController.processPositions from its offset plus the index in the list.
	 */
	private int position;
	private int lastScrollY;
	private String selectedText;

	public CountryWithServers(String country, String countryCode, List<City> cities, boolean forceLocation) {
		// The title goes to ExpandableGroup, so getCountry and the row title are the same string.
		super(country, cities);
		this.countryCode = countryCode;
		this.forceLocation = forceLocation;
	}

	public List<City> getCities() {
		return getItems();
	}

	public String getCountry() {
		return getTitle();
	}

	public String getCountryCode() {
		return countryCode;
	}

	public boolean isForceLocation() {
		return forceLocation;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void setPosition(int position) {
		this.position = position;
	}

	public int getLastScrollY() {
		return lastScrollY;
	}

	public void setLastScrollY(int lastScrollY) {
		this.lastScrollY = lastScrollY;
	}

	public boolean isSelected() {
		return selectedText != null;
	}

	/**
	 * Pass null to deselect. Any non-null text, even an empty one, counts as selected.
	 */
	public void setSelected(String selected) {
		selectedText = selected;
	}

	public String getSelectedText() {
		return selectedText;
	}
}
