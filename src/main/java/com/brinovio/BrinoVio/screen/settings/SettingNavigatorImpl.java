/*
 * Gives every SettingsNavigator method an empty body on top of StatusBarActivity, so a subclass
 * overrides only the screens it can open and the remaining calls do nothing.
 */
package com.brinovio.BrinoVio.screen.settings;

import com.brinovio.BrinoVio.StatusBarActivity;

public abstract class SettingNavigatorImpl extends StatusBarActivity implements SettingsNavigator {
    @Override
    public void showSettingsMainMenu() {

    }

    @Override
    public void showTools() {

    }

    @Override
    public void showConnectionSettings() {

    }

    @Override
    public void showDiagnostic() {

    }

    @Override
    public void showSupport() {

    }

    @Override
    public void showContactSupport() {

    }

    @Override
    public void showSplitTunneling() {

    }

    @Override
    public void chooseVPNProtocol() {

    }

    @Override
    public void showLanguages() {

    }

    @Override
    public void chooseAppTheme() {

    }
}
