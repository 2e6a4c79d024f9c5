/*
 * Pairs a light and a dark style resource for each screen theme. getThemeId returns index 1, the
 * dark style, in night mode, and index 0, the light style, otherwise.
 */
package com.brinovio.BrinoVio;

public enum Theme {
    DEFAULT(R.style.AppThemeLight, R.style.AppThemeDark),
    STATUS_BAR(R.style.AppThemeLightWithStatusBar, R.style.AppThemeDarkWithStatusBar),
    STATUS_BAR_TOOLBAR(R.style.AppThemeLightWithStatusBarToolbar, R.style.AppThemeDarkWithStatusBarToolbar),
    /**
     * The dark entry here reuses the plain status-bar dark style.
     */
    STATUS_BAR_TOOLBAR_SUBSCRIPTION(R.style.AppThemeLightWithStatusBarSubscription, R.style.AppThemeDarkWithStatusBar);

    private final int[] themeId;

    Theme(int... themeId) {
        this.themeId = themeId;
    }

    public int getThemeId(boolean isNightMode) {
        return themeId[isNightMode ? 1 : 0];
    }
}
