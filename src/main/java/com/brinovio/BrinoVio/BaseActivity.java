/*
 * Base activity that applies the theme and selected locale before super.onCreate, installs the
 * subclass view binding as the content view, and pads the root for system bars when the dark theme
 * is on. resolveDarkTheme reads the "pref_dark_theme" preference and caches it.
 * checkForThemeChange compares the cached value with a fresh read and recreates the activity when
 * they differ. It runs in onResume and whenever a fragment result arrives under
 * REQUEST_KEY_CHECK_FOR_THEME_CHANGE. Subclasses must supply initViewBinding and may override
 * getThemeOverride and skipTheme.
 */
package com.brinovio.BrinoVio;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.brinovio.BrinoVio.helper.ProgressDialogHelper;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.utils.ViewsUtils;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    public static final String REQUEST_LANGUAGE_CHANGE = "language_change";
    public static final String REQUEST_KEY_CHECK_FOR_THEME_CHANGE = "theme_change";
    protected LogController firebaseLogController;
    /**
     * Cached by resolveDarkTheme; it stays false when skipTheme returns true, because
     * resolveDarkTheme is then never called.
     */
    private boolean isDarkThemeEnabled;
    /**
     * The insets listener can run many times, so this keeps the padding from growing on each pass.
     */
    private boolean isInsetApplied;
    /**
     * Root of the subclass binding, set in onCreate after super.onCreate; it stays null when
     * initViewBinding returns null.
     */
    View view;


    protected Theme getThemeOverride() {
        return Theme.DEFAULT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!skipTheme()) {
            // The theme must be set before super.onCreate and setContentView, or views inflated
            // from the layout would not use it.
            setTheme(getThemeOverride().getThemeId(resolveDarkTheme()));

            final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentView != null) contentView.invalidate();
        }

        if (ApplicationController.getInstance().getSelectedLanguage() != null) {
            if (view != null) {
                if (ApplicationController.getInstance().getSelectedLanguage().equals("ar"))
                    view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                else view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            // The default locale and base resources are switched before the content is inflated,
            // so strings resolve in the selected language.
            Locale myLocale = new Locale(ApplicationController.getInstance().getSelectedLanguage());
            Locale.setDefault(myLocale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        super.onCreate(savedInstanceState);

        final ViewBinding viewBinding = initViewBinding();
        view = viewBinding == null ? null : viewBinding.getRoot();
        if (view != null) {
            setContentView(view);
        }

        try {
            // Padding applies when the preference turned on the dark theme or when the manifest
            // theme is AppThemeDark.
            if (isDarkThemeEnabled || getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource() == R.style.AppThemeDark) {
                // Pads the root view once by the system bar insets
                getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                    // API 29 and newer read the system window insets; older versions fall back to
                    // stable insets.
                    final Insets systemWindowInsets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? insets.getSystemWindowInsets() : null;
                    final int systemWindowInsetBottom = systemWindowInsets == null ? insets.getStableInsetBottom() : systemWindowInsets.bottom;
                    final int systemWindowInsetTop = systemWindowInsets == null ? insets.getStableInsetTop() : systemWindowInsets.top;
                    final boolean hasInset = systemWindowInsetBottom != 0 || systemWindowInsetTop != 0;
                    if (hasInset && !isInsetApplied) {
                        isInsetApplied = true;
                        // Example: with a top inset of 63, a bottom inset of 126 and no existing
                        // padding, the root gets top padding 63 and bottom padding 126; left and
                        // right padding are set to 0.
                        view.setPadding(0, view.getPaddingTop() + systemWindowInsetTop, 0,
                                view.getPaddingBottom() + systemWindowInsetBottom);
                    }
                    return insets;
                });
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The listener is tied to this activity's lifecycle, so a theme check can be triggered by
        // any fragment that posts a result under this key.
        getSupportFragmentManager().setFragmentResultListener(REQUEST_KEY_CHECK_FOR_THEME_CHANGE, this, (requestKey, bundle) -> {
            if (requestKey.equals(REQUEST_KEY_CHECK_FOR_THEME_CHANGE)) {
                checkForThemeChange();
            }
        });

        this.firebaseLogController = LogController.getInstance();
    }

    protected final boolean isDarkTheme() throws PackageManager.NameNotFoundException {
        // The manifest theme counts only where skipTheme keeps it; otherwise onCreate set the
        // theme from the preference.
        return isDarkThemeEnabled || (skipTheme() && getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource() == R.style.AppThemeDark);
    }

    private boolean resolveDarkTheme() {
        // The assignment both refreshes the cache and returns the new value.
        return isDarkThemeEnabled = PreferenceManager.getSharedPreferences().getBoolean("pref_dark_theme", false);
    }

    private void checkForThemeChange() {
        try {
            // Java evaluates isDarkTheme first, so it sees the old cached flag before
            // resolveDarkTheme overwrites it; swapping the operands would make the two sides
            // always equal.
            if (!skipTheme() && isDarkTheme() != resolveDarkTheme()) {
                recreate();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Runs before the locale update so a theme change recreates the activity before any
        // further work.
        checkForThemeChange();
        if (ApplicationController.getInstance().getSelectedLanguage() != null) {
            if (view != null) {
                if (ApplicationController.getInstance().getSelectedLanguage().equals("ar"))
                    view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                else view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            Locale myLocale = new Locale(ApplicationController.getInstance().getSelectedLanguage());
            Locale.setDefault(myLocale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any progress dialog left open, since the dialog cannot outlive the activity's
        // window.
        ProgressDialogHelper.dismiss();
    }

    protected boolean skipTheme() {
        return false;
    }

    protected abstract ViewBinding initViewBinding();

    @Override // AppCompatActivity
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            // On API 27 and newer, with a translucent status bar, the status bar background view
            // is cleared; a missing view throws and is caught by the inner try.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
                try {
                    getWindow().getDecorView().findViewById(android.R.id.statusBarBackground).setBackground(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Applies the regular font to each given view through ViewsUtils.
     */
    protected void applyGorditaRegular(TextView... textViews) {
        ViewsUtils.setGorditaRegular(this, textViews);
    }


    protected void applyGorditaBold(TextView... textViews) {
        ViewsUtils.setGorditaBold(this, textViews);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
