/*
 * Base activity that picks a status-bar theme, using the toolbar variant when a subclass overrides
 * isToolbarIncluded to return true.
 */
package com.brinovio.BrinoVio;

public abstract class StatusBarActivity extends BaseActivity {

    @Override
    protected Theme getThemeOverride() {
        return isToolbarIncluded() ? Theme.STATUS_BAR_TOOLBAR : Theme.STATUS_BAR;
    }

    protected boolean isToolbarIncluded() {
        return false;
    }
}
