/*
 * Stores UI text in the default SharedPreferences under fixed keys, one getter and setter pair per
 * string, so text pushed by one part of the app can be read anywhere. Each getter returns a
 * built-in English default, or an empty string when no default is given and the key was never
 * written. getInstance(Context) must be called before any accessor, because it is the only place
 * prefs is assigned. Setters use apply(), which updates the in-memory values at once and writes to
 * disk in the background, so a getter called right after a setter sees the new text.
 */
package com.brinovio.BrinoVio.model.languages;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LanguageStrings {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LanguageStrings INSTANCE = null;
    /**
     * Static and shared by every accessor; it stays null, and accessors cannot work, until
     * getInstance has run once.
     */
    private static SharedPreferences prefs = null;

    /**
     * Only the first call's context chooses the preferences file; later contexts are ignored. The
     * check-then-create is not synchronized.
     */
    public static LanguageStrings getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LanguageStrings();
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return (INSTANCE);
    }

    /**
     * Private so that getInstance is the only way to obtain the object and, with it, the prefs
     * field.
     */
    private LanguageStrings() {
    }

    public String getNo_account() {
        // Until setNo_account stores text, this returns the English default sign-up prompt.
        return prefs.getString("no_account", "Don't have an account? Sign up  for a free trial");
    }

    public void setNo_account(String no_account) {
        // Overwrites any earlier value for the key; passing null to putString removes the key, so
        // the getter falls back to its default.
        prefs.edit().putString("no_account", no_account).apply();
    }

    public void setLogin(String login) {
        prefs.edit().putString("login", login).apply();
    }

    public String getLogin() {
        return prefs.getString("login", "Sign In");
    }

    public void setSignup(String signup) {
        prefs.edit().putString("signup", signup).apply();
    }

    public String getSignup() {
        // No built-in text; callers receive an empty string until setSignup has stored a value.
        return prefs.getString("signup", "");
    }

    public void setChangePassword(String change_password) {
        prefs.edit().putString("change_password", change_password).apply();
    }

    public String getChangePassword() {
        return prefs.getString("change_password", "");
    }

    public String getConfirm() {
        return prefs.getString("confirm", "");
    }

    public void setConfirm(String confirm) {
        prefs.edit().putString("confirm", confirm).apply();
    }

    public String getCancel() {
        return prefs.getString("cancel", "");
    }

    public void setCancel(String cancel) {
        prefs.edit().putString("cancel", cancel).apply();
    }

    public String getPremium() {
        return prefs.getString("premium", "");
    }

    public void setPremium(String premium) {
        prefs.edit().putString("premium", premium).apply();
    }

    public String getBy_pass() {
        return prefs.getString("by_pass", "");
    }

    public void setBy_pass(String by_pass) {
        prefs.edit().putString("by_pass", by_pass).apply();
    }

    public String getDisconnect() {
        return prefs.getString("disconnect", "");
    }

    public void setDisconnect(String disconnect) {
        prefs.edit().putString("disconnect", disconnect).apply();
    }

    public String getYes() {
        return prefs.getString("yes", "");
    }

    public void setYes(String yes) {
        prefs.edit().putString("yes", yes).apply();
    }

    public String getNo() {
        return prefs.getString("no", "");
    }

    public void setNo(String no) {
        prefs.edit().putString("no", no).apply();
    }

    public String getUnknown_error() {
        return prefs.getString("unknown_error", "");
    }

    public void setUnknown_error(String unknown_error) {
        prefs.edit().putString("unknown_error", unknown_error).apply();
    }

    public String getTimeout() {
        return prefs.getString("timeout", "");
    }

    public void setTimeout(String timeout) {
        prefs.edit().putString("timeout", timeout).apply();
    }

    public String getResource_not_found() {
        return prefs.getString("resource_not_found", "");
    }

    public void setResource_not_found(String resource_not_found) {
        prefs.edit().putString("resource_not_found", resource_not_found).apply();
    }

    public String getLogin_retry() {
        return prefs.getString("login_retry", "");
    }

    public void setLogin_retry(String login_retry) {
        prefs.edit().putString("login_retry", login_retry).apply();
    }

    public String getCheck_input() {
        return prefs.getString("check_input", "");
    }

    public void setCheck_input(String check_input) {
        prefs.edit().putString("check_input", check_input).apply();
    }

    public String getSomething_wrong() {
        return prefs.getString("something_wrong", "");
    }

    public void setSomething_wrong(String something_wrong) {
        prefs.edit().putString("something_wrong", something_wrong).apply();
    }

    public String getSigning_in() {
        // One of the few getters with an English fallback; most others in this class fall back to
        // an empty string.
        return prefs.getString("signing_in", "Signing In");
    }

    public void setSigning_in(String signing_in) {
        prefs.edit().putString("signing_in", signing_in).apply();
    }

    /**
     * Getter and setter both use the key "sighing_up"; any rename must change both, or stored text
     * would no longer be found.
     */
    public String getSighing_up() {
        return prefs.getString("sighing_up", "Signing Up");
    }

    public void setSighing_up(String sighing_up) {
        prefs.edit().putString("sighing_up", sighing_up).apply();
    }

    public String getNo_internet() {
        // Falls back to a full English sentence, so a connectivity message can show even before
        // any text has been stored.
        return prefs.getString("no_internet", "Please check your internet connection and try again");
    }

    public void setNo_internet(String no_internet) {
        prefs.edit().putString("no_internet", no_internet).apply();
    }

    public String getRoute_blocked() {
        return prefs.getString("route_blocked", "");
    }

    public void setRoute_blocked(String route_blocked) {
        prefs.edit().putString("route_blocked", route_blocked).apply();
    }

    public String getEmpty_signin_credentials() {
        return prefs.getString("empty_signin_credentials", "");
    }

    public void setEmpty_signin_credentials(String empty_signin_credentials) {
        prefs.edit().putString("empty_signin_credentials", empty_signin_credentials).apply();
    }

    public String getEmpty_signup_credentials() {
        return prefs.getString("empty_signup_credentials", "");
    }

    public void setEmpty_signup_credentials(String empty_signup_credentials) {
        prefs.edit().putString("empty_signup_credentials", empty_signup_credentials).apply();
    }

    public String getError_internet_connection() {
        return prefs.getString("error_internet_connection", "");
    }

    public void setError_internet_connection(String error_internet_connection) {
        prefs.edit().putString("error_internet_connection", error_internet_connection).apply();
    }

    public String getPass_six_symbols() {
        return prefs.getString("pass_six_symbols", "");
    }

    public void setPass_six_symbols(String pass_six_symbols) {
        prefs.edit().putString("pass_six_symbols", pass_six_symbols).apply();
    }

    public String getEmail_hint(){
        // The stored key, "enter_email_adress_hint", differs from the method name; the setter
        // below writes the same key, and the two must stay in step.
        return prefs.getString("enter_email_adress_hint","Enter email address");
    }
    public void setEmail_hint(String email_hint){
        prefs.edit().putString("enter_email_adress_hint", email_hint).apply();
    }

    public String getPass_hint(){
        // Like the email hint, the key "enter_password_hint" is not derived from the method name.
        return prefs.getString("enter_password_hint","Enter password");
    }
    public void setPass_hint(String pass_hint){
        prefs.edit().putString("enter_password_hint", pass_hint).apply();
    }

    public String getInvalid_credentials(){
        return prefs.getString("invalid_credentials","Invalid Email/Password");
    }
    public void setInvalid_credentials(String invalid_credentials){
        prefs.edit().putString("invalid_credentials", invalid_credentials).apply();
    }

    public String getTitle_welcome(){
        return prefs.getString("title_welcome","");
    }
    public void setTitle_welcome(String title_welcome){
        prefs.edit().putString("title_welcome", title_welcome).apply();
    }

    public String getMessage_welcome(){
        return prefs.getString("message_welcome","");
    }
    public void setMessage_welcome(String message_welcome){
        prefs.edit().putString("message_welcome", message_welcome).apply();
    }

    public String getFiled_signin(){
        // Keyed "filed_signin" in both accessors; the default text reads "Failed to sign in".
        return prefs.getString("filed_signin","Failed to sign in");
    }
    public void setFiled_signin(String filed_signin){
        prefs.edit().putString("filed_signin", filed_signin).apply();
    }

    public String getTitle_diagnostics_load(){
        return prefs.getString("title_diagnostics_load","");
    }
    public void setTitle_diagnostics_load(String title_diagnostics_load){
        prefs.edit().putString("title_diagnostics_load", title_diagnostics_load).apply();
    }

    public String getMessage_diagnostics_load(){
        return prefs.getString("message_diagnostics_load","");
    }
    public void setMessage_diagnostics_load(String message_diagnostics_load){
        prefs.edit().putString("message_diagnostics_load", message_diagnostics_load).apply();
    }

    public String getLost_internet(){
        return prefs.getString("lost_internet","");
    }
    public void setLost_internet(String lost_internet){
        prefs.edit().putString("lost_internet", lost_internet).apply();
    }

    public void setConnected_to( String connected_to){
        prefs.edit().putString("connected_to", connected_to).apply();
    }
    public String getConnected_to(){
        // Default "Connected to" with no trailing space, unlike the version label below.
        return prefs.getString("connected_to", "Connected to");
    }

    public String getDisconnect_first(){
        return prefs.getString("disconnect_first","");
    }
    public void setDisconnect_first(String disconnect_first){
        prefs.edit().putString("disconnect_first", disconnect_first).apply();
    }

    public String getAll_server(){
        return prefs.getString("all_server","All Servers");
    }
    public void setAll_server(String all_server){
        prefs.edit().putString("all_server", all_server).apply();
    }

    public void setNot_connected( String not_connected){
        prefs.edit().putString("not_connected", not_connected).apply();
    }
    public String getNot_connected(){
        return prefs.getString("not_connected", "Not Connected");
    }

    public void setConnected( String connected){
        prefs.edit().putString("connected", connected).apply();
    }
    public String getConnected(){
        // Shares nothing with getConnected_to; the two use separate keys, "connected" and
        // "connected_to".
        return prefs.getString("connected", "Connected");
    }

    public void setConnecting( String  connecting){
        prefs.edit().putString("connecting", connecting).apply();
    }
    public String getConnecting(){
        // The default ends with an ellipsis, so the text shows an ongoing state without further
        // formatting.
        return prefs.getString("connecting", "Connecting...");
    }

    public void setSettings( String settings){
        prefs.edit().putString("settings", settings).apply();
    }
    public String getSettings(){
        return prefs.getString("settings", "Settings");
    }
    public void setVersion( String version){
        prefs.edit().putString("version", version).apply();
    }
    public String getVersion(){
        // The default keeps a trailing space after the colon, so a version number can be appended
        // directly, e.g. "Version: " plus a number.
        return prefs.getString("version", "Version: ");
    }

    public void setTools( String tools){
        prefs.edit().putString("tools", tools).apply();
    }
    public String getTools(){
        return prefs.getString("tools", "Tools");
    }

    /**
     * Writes under the bare key "title", not a key named after the method; the getter below reads
     * the same key.
     */
    public void setConnectionTitle( String title){
        prefs.edit().putString("title", title).apply();
    }
    public String getConnectionTitle(){
        // Returns "Connection" until setConnectionTitle stores other text.
        return prefs.getString("title", "Connection");
    }
}
