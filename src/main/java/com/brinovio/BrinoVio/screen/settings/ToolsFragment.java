/*
 * Runs two network diagnostics from a settings screen: a DNS leak test, and a jump to a separate
 * IP-check screen. Tapping the DNS row clears the stored addresses and restarts two string loaders
 * on the activity's LoaderManager, one for the device's public IPv4 address and one for a server
 * address. onLoadFinished stores each result and counts the two DNS results; once both are in, it
 * compares them and shows a verdict dialog. A third loader id yields an IPv6 result, and a
 * non-null result is reported as a leak. Each finished loader is destroyed, and loaders still
 * running when the view is rebuilt are reattached in onCreateView.
 */
package com.brinovio.BrinoVio.screen.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.databinding.FragmentSettingsToolsBinding;
import com.brinovio.BrinoVio.fragment.BaseFragment;
import com.brinovio.BrinoVio.helper.ProgressDialogHelper;
import com.brinovio.BrinoVio.testTools.testDNSleaks.IPv4PublicAsyncTaskLoader;
import com.brinovio.BrinoVio.testTools.testDNSleaks.IpServerAsyncTaskLoader;
import com.brinovio.BrinoVio.testTools.testIPv6Leaks.IPv6PublicAsyncTaskLoader;
import com.brinovio.BrinoVio.utils.ViewsUtils;

public class ToolsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<String> {

    /**
     * Loader ids are scoped to the activity's LoaderManager, so a loader can outlive this
     * fragment's view; onLoadFinished tells results apart by these ids.
     */
    private static final int TASK_ID_MY_PUBLIC_IPV4_ADDRESS = 1;
    private static final int TASK_ID_SERVER_IP_ADDRESS = 2;
    private static final int TASK_ID_MY_PUBLIC_IPV6_ADDRESS = 3;

    SettingsNavigator navigator;
    private FragmentSettingsToolsBinding binding;
    private AlertDialog dialog;

    private String myIPv4;
    private String myIPv6;
    private String ipServer;
    /**
     * Set when a DNS test starts and cleared once its verdict is shown, so the verdict dialog
     * appears at most once per tap.
     */
    private boolean isDnsLeakTestStart;
    /**
     * Counts finished DNS loaders since the last reset in doDnsTest; the verdict fires when it
     * reaches exactly 2.
     */
    private int dnsResults;

    public ToolsFragment() {}

    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SettingsNavigator, or this cast throws
        // ClassCastException.
        navigator = (SettingsNavigator) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_settings_tools, container, false);
        binding = FragmentSettingsToolsBinding.bind(fragmentView);

        binding.rlDnsLeakTest.setOnClickListener((View v) -> doDnsTest());
        binding.rlIpAddressCheck.setOnClickListener((View v) -> checkMyIp());

        // Reconnects loaders already running, for example after the view is recreated, so their
        // results still reach this instance.
        initAsyncTaskLoaders();

        applyFonts();

        return fragmentView;
    }

    private void applyFonts() {

        FragmentActivity context = getActivity();

        ViewsUtils.setGorditaBold(context,
                binding.tvDnsLeakLabel,
                binding.tvIpAddressCheck);

        ViewsUtils.setGorditaRegular(context,
                binding.tvIpAddressCheckDescription,
                binding.tvDnsLeakDescription);

    }

    private void doDnsTest() {

        ProgressDialogHelper.show(getContext(), getString(R.string.title_settings_dns_leak), getString(R.string.message_settings_dns_leak));
        // Both addresses are reset and both loaders restarted, so no earlier result is compared.
        myIPv4 = null;
        ipServer = null;
        dnsResults = 0;
        getMyPublicIPv4();
        getIp();
        // This flag gates the verdict in onLoadFinished; without it a late DNS result would not
        // build a dialog.
        isDnsLeakTestStart = true;
    }

    // call process initialize loader class
    private void getMyPublicIPv4() {
        if (getActivity() != null) {
            // restartLoader drops any loader with this id and builds a new one through
            // onCreateLoader, so each tap runs a fresh lookup.
            LoaderManager.getInstance(getActivity()).restartLoader(TASK_ID_MY_PUBLIC_IPV4_ADDRESS, null, ToolsFragment.this);
        }
    }

    private void getIp() {
        if (getActivity() != null) {
            LoaderManager.getInstance(getActivity()).restartLoader(TASK_ID_SERVER_IP_ADDRESS, null, ToolsFragment.this);
        }
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {

        if (id == TASK_ID_MY_PUBLIC_IPV4_ADDRESS) {
            return new IPv4PublicAsyncTaskLoader(getActivity());
        } else if (id == TASK_ID_SERVER_IP_ADDRESS) {
            return new IpServerAsyncTaskLoader(getActivity());
        }

        // Any id other than the two DNS ids, including the IPv6 id, gets the IPv6 loader.
        return new IPv6PublicAsyncTaskLoader(getActivity());
    }

    private void initAsyncTaskLoaders() {

        // getLoader returns null when no loader with this id exists, so initLoader only
        // re-registers this fragment on loaders already started; it never starts a new lookup.
        Loader<Object> ipv4Loader = LoaderManager.getInstance(getActivity()).getLoader(TASK_ID_MY_PUBLIC_IPV4_ADDRESS);
        if (ipv4Loader != null) {
            LoaderManager.getInstance(getActivity()).initLoader(TASK_ID_MY_PUBLIC_IPV4_ADDRESS, null, ToolsFragment.this);
        }

        Loader<Object> serverIpLoader = LoaderManager.getInstance(getActivity()).getLoader(TASK_ID_SERVER_IP_ADDRESS);
        if (serverIpLoader != null) {
            LoaderManager.getInstance(getActivity()).initLoader(TASK_ID_SERVER_IP_ADDRESS, null, ToolsFragment.this);
        }

        Loader<Object> ipv6Loader = LoaderManager.getInstance(getActivity()).getLoader(TASK_ID_MY_PUBLIC_IPV6_ADDRESS);
        if (ipv6Loader != null) {
            LoaderManager.getInstance(getActivity()).initLoader(TASK_ID_MY_PUBLIC_IPV6_ADDRESS, null, ToolsFragment.this);
        }
    }

    // show result get My ip address
    @Override
    public void onLoadFinished(Loader<String> loader, String ip) {
        Log.d("IP address", "ip = " + ip);
        int loaderId = loader.getId();

        if (loaderId == TASK_ID_MY_PUBLIC_IPV4_ADDRESS) {
            myIPv4 = ip;
        } else if (loaderId == TASK_ID_SERVER_IP_ADDRESS) {
            ipServer = ip;
        } else if (loaderId == TASK_ID_MY_PUBLIC_IPV6_ADDRESS) {
            myIPv6 = ip;
        }

        // An IPv6 lookup that yields null is read as no IPv6 route, so "not detected" is shown;
        // any non-null address means IPv6 traffic bypasses the tunnel.
        if (loaderId == TASK_ID_MY_PUBLIC_IPV6_ADDRESS) {

            if (myIPv6 == null) {
                showDialog(getString(R.string.ipv6_leak_is_not_detected));
            } else {
                showDialog(getString(R.string.ipv6_leak_is_detected));
            }

        } else if ((loaderId == TASK_ID_SERVER_IP_ADDRESS || loaderId == TASK_ID_MY_PUBLIC_IPV4_ADDRESS) && ++dnsResults == 2) {
            // The progress dialog closes and the verdict is built once both DNS results are in.
            ProgressDialogHelper.dismiss();

            // A null address (failed lookup) gives the failure text. The activity's loaders may
            // finish after this screen was left, and then no verdict is shown.
            if (isDnsLeakTestStart && isAdded()) {

                String title = getString(R.string.dns_leak_test);
                String message;

                if (myIPv4 != null & ipServer != null) {

                    if (myIPv4.equalsIgnoreCase(ipServer)) { // server ip match public ip
                        message = getString(R.string.no_dns_leaks);
                    } else { // server ip don't match public ip
                        message = getString(R.string.you_may_have_dns_leaks);
                    }

                } else {
                    message = getString(R.string.dns_leak_failed);
                }

                showDialog(title, message);

                isDnsLeakTestStart = false;
            }

        }

        // destroy task
        if (getActivity() != null) {
            // Destroying each finished loader stops its result from being delivered again, and
            // initAsyncTaskLoaders will not find it later.
            LoaderManager.getInstance(getActivity()).destroyLoader(loaderId);
        }
    }

    private void showDialog(String title) {
        // An empty message makes the dialog show only the title.
        showDialog(title, "");
    }

    private void showDialog(String title, String message) {

        // A request made while a dialog is already showing is dropped, not queued, so the earlier
        // dialog wins.
        if (dialog == null || !dialog.isShowing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
            builder.setTitle(title);
            if (!message.isEmpty())
                builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ToolsFragment.this.dialog.dismiss();
                }
            });

            dialog = builder.create();
            dialog.show();

        }

    }

    /**
     * Results are copied into the string fields, so nothing held by the loader needs releasing
     * here.
     */
    @Override
    public void onLoaderReset(Loader<String> loader) {

    }

    private void checkMyIp() {

        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        boolean isNetworkAvailable = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if (isNetworkAvailable) {
            Intent intent = new Intent(getContext(), IPCheckActivity.class);
            startActivity(intent);
        } else {
            ErrorHelper.show(R.string.error_internet_connection);
        }

    }

}
