/*
 * Navigation calls the settings host must answer; MainSettingsFragment casts its activity to this
 * type to open screens.
 */
package com.brinovio.BrinoVio.screen.settings;

interface SettingsNavigator {
    void showSettingsMainMenu();
    void showTools();
    void showConnectionSettings();
    void showDiagnostic();
    void showSupport();
    void showContactSupport();
    void showSplitTunneling();
    void chooseVPNProtocol();
    void showLanguages();
    void chooseAppTheme();
}
