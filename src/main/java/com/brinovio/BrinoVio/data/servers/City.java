/*
 * Holds one server location as a mutable bean. The static from factory fills it from a ServerData
 * record, and callers then read and adjust fields such as ping time, favourite flag and selection
 * through getters and setters. Several pairs of accessors touch the same field, so the favourite
 * flag, the recommended flag and the selection text can each be read or written two ways. clone
 * copies the fields shallowly, so the tags list and the extra-property map stay shared with the
 * original.
 */
package com.brinovio.BrinoVio.data.servers;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinovio.BrinoVio.model.servers.ServerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class City implements Parcelable, Cloneable {

	private String name;
	private String description;
	private String shortName;
	private String address;
	/**
	 * Any non-null value, whatever its text, makes isSelected return true; setSelected and
	 * setSelectedText both write this field.
	 */
	private String selectedText;
	private String domain;
	private String status;
	private String openVpnTcpPort;
	private String openVpnUdpPort;
	private String country;
	private String countryCode;
	private Double serverload;
	/**
	 * A primitive field, so it is never null; from sets it to 0, and it changes only through
	 * setPingTime.
	 */
	private float pingTime;
	private List<String> tags;

	/**
	 * Null until set; getFavourite, isFavourite, setFavourite and setIsFavourite all read or write
	 * this one field.
	 */
	private Boolean isFavourite;
	/**
	 * from always stores true or false here; getRecommended/isRecommended and
	 * setRecommended/setIsRecommended share it.
	 */
	private Boolean isRecommended;
	private Integer available;
	private String wgPort;
	private String wgDns;
	private String wgPublicKey;
	/**
	 * from fills this only for recommended cities, so it stays null for all others.
	 */
	private Integer recommended_order;
	private Integer app_default;

	public Integer getRecommended_order() {
		return recommended_order;
	}

	public void setRecommended_order(Integer recommended_order) {
		this.recommended_order = recommended_order;
	}

	public Integer getApp_default() {
		return app_default;
	}

	public void setApp_default(Integer app_default) {
		this.app_default = app_default;
	}

	public Boolean getFavourite() {
		return isFavourite;
	}

	public void setFavourite(Boolean favourite) {
		isFavourite = favourite;
	}

	public Boolean getRecommended() {
		return isRecommended;
	}

	public void setRecommended(Boolean recommended) {
		isRecommended = recommended;
	}

	public Integer getAvailable() {
		return available;
	}

	public void setAvailable(Integer available) {
		this.available = available;
	}

	public void setAdditionalProperties(Map<String, Object> additionalProperties) {
		this.additionalProperties = additionalProperties;
	}

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	
	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}
	
	public float getPingTime() {
		return pingTime;
	}

	public void setPingTime(float pingTime) {
		this.pingTime = pingTime;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public Boolean isFavourite() {
		return isFavourite;
	}

	public void setIsFavourite(Boolean fav) {
		this.isFavourite = fav;
	}

	public Boolean isRecommended() {
		return isRecommended;
	}

	public void setIsRecommended(Boolean fav) {
		this.isRecommended = fav;
	}

	public List<String> getTags() {
		return tags;
	}
	
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isSelected() {
		return selectedText != null;
	}
	
	public void setSelected(String selected) {
		selectedText = selected;
	}
	
	public String getSelectedText() {
		return selectedText;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getShortName() {
		return shortName;
	}
	
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Double getServerload() {
		return serverload;
	}
	
	public void setServerload(Double serverload) {
		this.serverload = serverload;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getOpenVpnTcpPort() {
		return openVpnTcpPort;
	}
	
	public void setOpenVpnTcpPort(String openvpnPortTcp) {
		this.openVpnTcpPort = openvpnPortTcp;
	}
	
	public String getOpenVpnUdpPort() {
		return openVpnUdpPort;
	}
	
	public void setOpenVpnUdpPort(String openvpnPortUdp) {
		this.openVpnUdpPort = openvpnPortUdp;
	}
	
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}
	
	/**
	 * Writes into whatever map is current; the declaration starts it as an empty HashMap, so no
	 * setup call is needed, but setAdditionalProperties replaces the map this writes to.
	 */
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getWgPort() {
		return wgPort;
	}
	
	public void setWgPort(String wgPort) {
		this.wgPort = wgPort;
	}
	
	public String getWgDns() {
		return wgDns;
	}
	
	public void setWgDns(String wgDns) {
		this.wgDns = wgDns;
	}
	
	public String getWgPublicKey() {
		return wgPublicKey;
	}
	
	public void setWgPublicKey(String wgPublicKey) {
		this.wgPublicKey = wgPublicKey;
	}

	/**
	 * City information cast from the ServerData
	 */
	public static City from(ServerData srv) {
		City result = new City();
		result.setName(srv.getName());
		// description takes the city value and domain repeats the server name; country stays null
		// while countryCode takes srv.getCountry().
		result.setDescription(srv.getCity());
		result.setAddress(srv.getAddress());
		result.setAvailable(srv.getAvailable());
		// getServerload, getOpenvpnPortTcp and getOpenvpnPortUdp are dereferenced, so a ServerData
		// with any of them null makes from throw NullPointerException.
		result.setServerload(srv.getServerload().doubleValue());
		result.setOpenVpnTcpPort(srv.getOpenvpnPortTcp().toString());
		result.setOpenVpnUdpPort(srv.getOpenvpnPortUdp().toString());
		result.setDomain(srv.getName());
		result.setApp_default(srv.getApp_default());
		result.setCountryCode(srv.getCountry());
		result.setTags(srv.getTags());
		result.setWgPort(srv.getWgPort());
		result.setWgDns(srv.getWgDns());
		result.setWgPublicKey(srv.getWgPublicKey());
		result.setPingTime(0);
		// Both values must equal 1: recommended 1 with available 0 yields false, so no tag is
		// added and recommended_order stays null.
		result.setIsRecommended(srv.getRecommended() == 1 && srv.getAvailable() == 1);
		if (result.isRecommended) {
			// When srv had tags, the same list object is reused and gains the "Recommended" entry,
			// so the list that srv.getTags() returned changes too; otherwise a new list holds only
			// that tag.
			List<String> tags = new ArrayList<>();
			if(result.getTags()!=null){
				tags = result.getTags();
			}
			tags.add("Recommended");
			result.setTags(tags);
			result.setRecommended_order(srv.getRecommended_order());
		}
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * Set at declaration, so a new City returns an empty map rather than null from
	 * getAdditionalProperties.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
}
