/*
 * Stores the app's user, connection and settings values as key-value pairs in one private
 * SharedPreferences file named after the package, with a static setter and getter per key. Every
 * call looks up that file through the ApplicationController instance, so that instance must exist
 * before any method here runs. Setters write with apply(), so a getter sees a new value at once
 * while the disk write finishes in the background and no failure is reported. Each getter supplies
 * its own default for an absent key. Two BehaviorSubjects hold the current server and protocol in
 * memory only.
 */
package com.brinovio.BrinoVio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.data.servers.City;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;
import com.google.gson.Gson;

import io.reactivex.subjects.BehaviorSubject;

import java.util.HashSet;
import java.util.Set;

public class Prefs {
    /**
     * These two keys back the trusted-network auto-connect switch and its Wi-Fi set.
     */
    private static final String AUTO_CONNECT_ON_TRUSTED_NETWORK_KEY = "AUTO_CONNECT_ON_TRUSTED_NETWORK_KEY";
    private static final String PREF_KEY_TRUSTED_WIFI_LIST = "pref_key_trusted_wifi_list";

    /**
     * The string value, not the field name, is the key in the file, so changing a value leaves
     * data saved under the old name unread. Each key must be read with the same type it was
     * written with, or SharedPreferences throws ClassCastException.
     */
    public static String LAST_CONNECTED_PROFILE_KEY = "lastConnectedProfile";
    public static String SCREEN_OFF_KEY = "screenoff";
    public static String ACTIVITY_STATUS_KEY = "status";
    public static String BASE_URL_KEY = "baseUrl";
    public static String FORCE_DISCONNECT_KEY = "flag";
    public static String AUTO_CONNECT_FIRE_KEY = "flagfire";
    public static String KILL_SWITCH_TOGGLE_KEY = "killswitch";
    public static String TILE_TAG_KEY = "tag";
    public static String AUTO_CONNECT_KEY = "autoconnect";
    public static String SERVER_NAME_KEY = "serverName";
    public static String SAME_SERVER_NAME_KEY = "serverNameSame";
    /**
     * Keys are case-sensitive, so "AutoConnect" here and "autoconnect" in AUTO_CONNECT_KEY are two
     * separate entries.
     */
    public static String AUTO_CONNECT_TOGGLE_KEY = "AutoConnect";
    public static String STATE_FLAG_KEY = "sFlag";
    public static String COUNTRY_FLAG_KEY = "cFlag";
    public static String FIRST_NAME_KEY = "FIRST_NAME_KEY";
    public static String LAST_NAME_KEY = "LAST_NAME_KEY";
    public static String USER_COUNTRY_KEY = "USER_COUNTRY_CODE";
    public static String NET_CHANGER_CONNECT_KEY = "netchangereconnect";
    public static String ALWAYS_ON_VPN_KEY = "alwaysOnVpn";
    public static String USE_SYSTEM_PROXY_KEY = "usesystemproxy";
    public static String VPN_LIST_KEY = "vpnlist";
    public static String LOCALE_JSON_KEY  = "localeJson";
    public static String SELECTED_LANGUAGE_KEY = "selectedLanguage";

    /**
     * Returned by getBaseUrl until setBaseUrl has stored a value.
     */
    private static final String BASE_URL_DEFAULT_VALUE = "www.service.example";
    /**
     * Returned by getActivityStatus when no status has ever been recorded.
     */
    private static final String ACTIVITY_STATUS_DEFAULT_VALUE = "destroyed";
    private static final String CONNECTED_BY_ALWAYS_ON_KEY = "CONNECTED_BY_ALWAYS_ON_KEY";

    public enum ApiEnvironment {
        DEVELOPMENT, PRODUCTION
    }

    /**
     * Resolves the file on each call from the application context rather than caching it.
     * Context.getSharedPreferences returns one shared instance per file name, so every method
     * reads and writes the same in-memory map.
     */
    private static SharedPreferences getSharedPreferences() {
        Context context = ApplicationController.getInstance().getApplicationContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    static Gson gson = new Gson();

    /**
     * Created without a value: subscribers get nothing until the first onNext, and after that each
     * new subscriber receives the latest City at once.
     */
    public static BehaviorSubject<City> savedServer = BehaviorSubject.create();
    /**
     * Starts at Wireguard, so subscribers get a protocol even before anything is set. Neither
     * subject is written to the file, so both reset when the process restarts.
     */
    public static BehaviorSubject<VPNProtocol> savedProtocol = BehaviorSubject.createDefault(VPNProtocol.Wireguard);

    public static void setFirstName(String firstName){
        getSharedPreferences().edit().putString(FIRST_NAME_KEY, firstName).apply();
    }

    public static String getFirstName(){
        // An unset name reads as an empty string, never null.
        return getSharedPreferences().getString(FIRST_NAME_KEY,"");
    }

    public static void setLastName(String lastName){
        getSharedPreferences().edit().putString(LAST_NAME_KEY, lastName).apply();
    }

    public static String getLastName(){
        return getSharedPreferences().getString(LAST_NAME_KEY,"");
    }

    public static void setUserCountry(String countryCode){
        getSharedPreferences().edit().putString(USER_COUNTRY_KEY , countryCode).apply();
    }

    public static String getUserCountry(){
        return getSharedPreferences().getString(USER_COUNTRY_KEY , "");
    }

    public static void setCountryFlag (String countryFlag) {
        getSharedPreferences().edit().putString(COUNTRY_FLAG_KEY, countryFlag).apply();
    }
    public static String getCountryFlag  () {
        return getSharedPreferences().getString(COUNTRY_FLAG_KEY, "");
    }
    public static void setStateFlag (String stateFlag) {
        getSharedPreferences().edit().putString(STATE_FLAG_KEY, stateFlag).apply();
    }
    public static String getStateFlag () {
        return getSharedPreferences().getString(STATE_FLAG_KEY, "");
    }

    /**
     * The toggle is stored as a String, not a boolean; an unset value reads as "0".
     */
    public static void setAutoConnectToggle (String autoConnectToggle) {
        getSharedPreferences().edit().putString(AUTO_CONNECT_TOGGLE_KEY, autoConnectToggle).apply();
    }
    public static String getAutoConnectToggle () {
        return getSharedPreferences().getString(AUTO_CONNECT_TOGGLE_KEY, "0");
    }

    public static void setSelectedServerName (String serverName) {
        getSharedPreferences().edit().putString(SERVER_NAME_KEY, serverName).apply();
    }

    public static String getSelectedServerName () {
        return getSharedPreferences().getString(SERVER_NAME_KEY, "");
    }


    /**
     * A boolean entry; getSameServer reads true until this has been called.
     */
    public static void setSameServer (boolean serverNameSame) {
        getSharedPreferences().edit().putBoolean(SAME_SERVER_NAME_KEY, serverNameSame).apply();
    }


    public static boolean getSameServer () {
        return  getSharedPreferences().getBoolean(SAME_SERVER_NAME_KEY, true);
    }

    public static void setAutoConnect (String autoConnect) {
        getSharedPreferences().edit().putString(AUTO_CONNECT_KEY, autoConnect).apply();
    }
    public static String getAutoConnect () {
        return getSharedPreferences().getString(AUTO_CONNECT_KEY, "");
    }


    public static void setTileTag (String tileTag) {
        getSharedPreferences().edit().putString(TILE_TAG_KEY, tileTag).apply();
    }
    public static String getTileTag () {
        return getSharedPreferences().getString(TILE_TAG_KEY, "");
    }

    public static void setKillSwitchToggle (String killswitch) {
        getSharedPreferences().edit().putString(KILL_SWITCH_TOGGLE_KEY, killswitch).apply();
    }
    public static String getKillSwitchToggle () {
        return getSharedPreferences().getString(KILL_SWITCH_TOGGLE_KEY, "");
    }

    /**
     * Reads false until first set.
     */
    public static void setAutoConnectFire (boolean flagfire) {
        getSharedPreferences().edit().putBoolean(AUTO_CONNECT_FIRE_KEY, flagfire).apply();
    }

    public static boolean getAutoConnectFire () {
        return getSharedPreferences().getBoolean(AUTO_CONNECT_FIRE_KEY, false);
    }

    /**
     * Reads false until first set.
     */
    public static void setForceDisconnect (boolean flag) {
        getSharedPreferences().edit().putBoolean(FORCE_DISCONNECT_KEY, flag).apply();
    }

    public static boolean getForceDisconnect () {
        return getSharedPreferences().getBoolean(FORCE_DISCONNECT_KEY, false);
    }

    public static void setBaseUrl (String baseUrl) {
        getSharedPreferences().edit().putString(BASE_URL_KEY, baseUrl).apply();
    }

    public static String getBaseUrl () {
        return getSharedPreferences().getString(BASE_URL_KEY, BASE_URL_DEFAULT_VALUE);
    }

    public static void setActivityStatus(String status){
        getSharedPreferences().edit().putString(ACTIVITY_STATUS_KEY, status).apply();
    }
    public static String getActivityStatus  (){
        return getSharedPreferences().getString(ACTIVITY_STATUS_KEY, ACTIVITY_STATUS_DEFAULT_VALUE);
    }

    public static void setScreenOff(boolean screenOff){
        getSharedPreferences().edit().putBoolean(SCREEN_OFF_KEY, screenOff).apply();
    }

    /**
     * Reads false until first set.
     */
    public static boolean getScreenOff(){
        return  getSharedPreferences().getBoolean(SCREEN_OFF_KEY, false);
    }

    public static void setLastConnectedProfile(String lastConnectedProfile){
        getSharedPreferences().edit().putString(LAST_CONNECTED_PROFILE_KEY, lastConnectedProfile).apply();
    }

    public static String getLastConnectedProfile(){
        return getSharedPreferences().getString(LAST_CONNECTED_PROFILE_KEY, "");
    }

    public static void setNetChangerConnect(boolean netChangerConnect){
        getSharedPreferences().edit().putBoolean(NET_CHANGER_CONNECT_KEY, netChangerConnect).apply();
    }

    public static boolean getNetChangerConnected(){
        return  getSharedPreferences().getBoolean(NET_CHANGER_CONNECT_KEY, false);
    }

    public static void setAlwaysOnVpn(String alwaysOnVpn){
        getSharedPreferences().edit().putString(ALWAYS_ON_VPN_KEY, alwaysOnVpn).apply();
    }

    /**
     * Unlike the other String getters, this one defaults to null, so callers must check for null.
     */
    public static String getAlwaysOnVpn(){
        return getSharedPreferences().getString(ALWAYS_ON_VPN_KEY, null);
    }

    public static void setConnectedByAlwaysOn(boolean connectedByAlwaysOn){
        getSharedPreferences().edit().putBoolean(CONNECTED_BY_ALWAYS_ON_KEY, connectedByAlwaysOn).apply();
    }

    public static boolean getConnectedByAlwaysOn(){
        // Reads false until first set.
        return getSharedPreferences().getBoolean(CONNECTED_BY_ALWAYS_ON_KEY, false);
    }

    public static void setUseSystemProxy(boolean useSystemProxy){
        getSharedPreferences().edit().putBoolean(USE_SYSTEM_PROXY_KEY, useSystemProxy).apply();
    }

    public static boolean getUseSystemProxy(){
        // Defaults to true, so the system proxy counts as in use until it is turned off.
        return getSharedPreferences().getBoolean(USE_SYSTEM_PROXY_KEY, true);
    }

    /**
     * When the key is missing, the new empty HashSet passed as the default is returned.
     */
    public static HashSet<String> getVpnList() {
        return (HashSet<String>) getSharedPreferences().getStringSet(VPN_LIST_KEY, new HashSet<>());
    }

    /**
     * Stores the set's current members; the whole stored set is replaced on each call.
     */
    public static void setVpnList(HashSet<String> vpnList){
        getSharedPreferences().edit().putStringSet(VPN_LIST_KEY, vpnList).apply();
    }

    public static void setLocaleJson(String localeObject){
        getSharedPreferences().edit().putString(LOCALE_JSON_KEY, localeObject).apply();
    }

    public static  String getLocaleJson(){
        return  getSharedPreferences().getString(LOCALE_JSON_KEY, "");
    }

    public static void setSelectedLanguage(String languageCode){
        getSharedPreferences().edit().putString(SELECTED_LANGUAGE_KEY , languageCode).apply();
    }

    public static String getSelectedLanguage(){
        // An unset language reads as "en".
        return getSharedPreferences().getString(SELECTED_LANGUAGE_KEY , "en");
    }

    public static void setAutoConnectOnTrustedNetworkEnabled(boolean isEnabled){
        getSharedPreferences().edit().putBoolean(AUTO_CONNECT_ON_TRUSTED_NETWORK_KEY,isEnabled).apply();
    }

    public static boolean getAutoConnectOnTrustedNetworkEnabled(){
        // Reads false until first set.
        return getSharedPreferences().getBoolean(AUTO_CONNECT_ON_TRUSTED_NETWORK_KEY, false);
    }

    /**
     * Replaces the stored set as a whole; callers must pass the full set, because nothing is
     * merged.
     */
    public static void updateTrustedWifiList(Set<String> trustedWifiList){
        getSharedPreferences().edit().putStringSet(PREF_KEY_TRUSTED_WIFI_LIST , trustedWifiList).apply();

    }

    /**
     * Returns an empty set rather than null when no list has been saved.
     */
    public static Set<String> getTrustedWifisList(){
        return  getSharedPreferences().getStringSet(PREF_KEY_TRUSTED_WIFI_LIST, new HashSet<>());
    }

    /**
     * Reads the same key as getTrustedWifisList, joined into one comma-separated String; empty
     * when nothing is stored.
     */
    public static String getTrustedWifiList(){
        // For a stored set {"Home", "Office"} this gives "Home,Office" or "Office,Home", because
        // the order follows the set's iteration order.
        return TextUtils.join(",", getTrustedWifisList());
    }

}
