/*
 * Tests the location list inside ConnectActivity. The list is opened with btnLocation, sections
 * and countries are expanded by clicking their labels, and each section's rows are read from its
 * RecyclerView. The row helper climbs from a label to the RecyclerView's direct child, so per-row
 * buttons such as btnFav and the filter sheet's toggle can be tapped. The chosen city, recents and
 * favourites are checked again after finish and a relaunch with the same sign-in intent, which
 * shows that they persist. Further tests cover toolbar search, the filter sheet with its tags,
 * cancelling or skipping the switch dialog while connected, the scroll-to-top button and the
 * television layout.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.brinovio.BrinoVio.helper.ServerHelper;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.location.ServersFragmentFire;
import com.brinovio.BrinoVio.screen.settings.VPNProtocol;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.ShadowGoBackend;
import stub.StubApiServer;

/**
 * The location list on the connect screen: its sections, choosing a city, favourites, recents,
 * search, the tag filter and the scroll-to-top button.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationListTest {
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        server.addAccount("lena@example.com", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Returns the sign-in intent so a test can relaunch ConnectActivity with the same intent after
     * finish.
     */
    private static Intent signIn() {
        TestUtil.startApp();
        return TestUtil.signIn("lena@example.com", "secret1");
    }

    /**
     * Opens the list and gives it 100 ms to appear before returning its container, containerNew.
     */
    private static View openList(ConnectActivity connect) {
        connect.findViewById(R.id.btnLocation).performClick();
        TestUtil.idleFor(100);
        return connect.findViewById(R.id.containerNew);
    }

    /**
     * Fails with the text as message when no label matches; otherwise climbs parents until the
     * parent is a RecyclerView, so the result is a whole row whose child views can be found by id.
     */
    private static View row(View list, String text) {
        TextView label = TestUtil.find(list, text);
        assertNotNull(text, label);
        View row = label;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void tapFavourite(View list, String city) {
        // The list argument can be the whole list or a single section, as in the favourites
        // recycler, which decides which row with that city name is tapped.
        row(list, city).findViewById(R.id.btnFav).performClick();
        TestUtil.idleFor(300);
    }

    private static void tapFilter(View sheet, String label) {
        row(sheet, label).findViewById(R.id.toggle).performClick();
        TestUtil.idleFor(100);
    }

    /** Taps the search icon in the toolbar. */
    private static SearchView openSearch(ConnectActivity connect) {
        // Takes the first toolbar menu item's action view as the SearchView and clicks its search
        // button to expand it.
        SearchView search = (SearchView) ((Toolbar) connect.findViewById(R.id.connect_toolbar)).getMenu().getItem(0).getActionView();
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        return search;
    }

    /** The texts of a section's rows, in order. */
    private static List<String> names(View list, int recycler) {
        RecyclerView view = list.findViewById(recycler);
        List<String> names = new ArrayList<>();
        // Reads only the rows the RecyclerView currently has as child views, in layout order.
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.serverName)).getText().toString());
        }
        return names;
    }

    @Test
    public void listShowsItsSectionsAndCountriesWithAServerUnderMaintenance() {
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, signIn());
        View list = openList(connect);

        // With no favourites yet, the favourites section is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.fav).getVisibility());
        // the height kept for a country is its row's
        CustomExpandableListAdapter adapter = (CustomExpandableListAdapter) ((RecyclerView) list.findViewById(R.id.recycler_all_servers)).getAdapter();
        // The adapter's stored height for position 0 must equal the Australia row's height,
        // Australia being the first country listed.
        assertEquals(row(list, "Australia").getHeight(), adapter.getHeight(0));
        assertNotNull(TestUtil.find(list, "Recommended"));
        assertNotNull(TestUtil.find(list, "Kayo Sports"));
        assertNotNull(TestUtil.find(list, "DSTV"));
        assertNotNull(TestUtil.find(list, "All servers"));
        TestUtil.click(list, "Recommended");
        TestUtil.click(list, "Kayo Sports");
        TestUtil.click(list, "DSTV");
        // Recommended keeps the order New York, Frankfurt, London, Amsterdam, and each tag section
        // lists just its own city.
        assertEquals(List.of("New York", "Frankfurt", "London", "Amsterdam"), names(list, R.id.recycler_recommend));
        assertEquals(List.of("Sydney"), names(list, R.id.recycler_kayo));
        assertEquals(List.of("Johannesburg"), names(list, R.id.recycler_dstv));

        // Chicago stays hidden until United States is expanded, while a collapsed country shows a
        // location count instead of its cities.
        assertNull(TestUtil.find(list, "Chicago"));
        assertNotNull(TestUtil.find(list, "3 locations"));
        TestUtil.click(list, "United States");
        TextView chicago = TestUtil.find(list, "Chicago");
        // A city under maintenance is drawn in grey_out and shows an info icon, whose click shows
        // the maintenance message in the window.
        assertEquals(ContextCompat.getColor(connect, R.color.grey_out), chicago.getCurrentTextColor());
        View info = row(list, "Chicago").findViewById(R.id.info);
        assertEquals(View.VISIBLE, info.getVisibility());
        info.performClick();
        assertNotNull(TestUtil.find(connect.getWindow().getDecorView(), "This server is under maintenance"));
    }

    @Test
    public void aChosenCityIsShownAndHeadsTheRecentsAlsoAfterARestart() {
        Intent next = signIn();
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, next);
        View list = openList(connect);
        TestUtil.click(list, "Germany");
        TestUtil.click(list, "Berlin");

        // Choosing a city closes the list and sets both the location label and the flag drawable,
        // z_de for Berlin.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Berlin", ((TextView) connect.findViewById(R.id.locationBtnTextLabel)).getText().toString());
        assertEquals(R.drawable.z_de, shadowOf(((ImageView) connect.findViewById(R.id.ivCountryFlag)).getDrawable()).getCreatedFromResId());

        list = openList(connect);
        TestUtil.click(list, "Recommended");
        TestUtil.click(list, "London");
        list = openList(connect);
        TestUtil.click(list, "Recent");
        // The latest choice, London, heads the recents.
        assertEquals("London", names(list, R.id.recycler_recent).get(0));

        connect.finish();
        connect = TestUtil.launch(ConnectActivity.class, next);
        // After the relaunch the last choice is still the shown city, and recents keep newest
        // first: London, then Berlin.
        assertEquals("London", ((TextView) connect.findViewById(R.id.locationBtnTextLabel)).getText().toString());
        list = openList(connect);
        TestUtil.click(list, "Recent");
        assertEquals(List.of("London", "Berlin"), names(list, R.id.recycler_recent).subList(0, 2));
    }

    @Test
    public void recentsAreKeptPerIndex() {
        // A recent stored under index 1 does not appear in the set for index 2.
        ServerHelper.addCountryToRecent("10.0.0.1", 1);
        assertTrue(ServerHelper.getRecentCountrySet(2).isEmpty());
    }

    @Test
    public void aTickedFavouriteIsListedAfterARestartAndGoesWhenUnticked() {
        Intent next = signIn();
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, next);
        View list = openList(connect);
        TestUtil.click(list, "Australia");
        tapFavourite(list, "Melbourne");
        TestUtil.click(list, "Favorites");
        assertEquals(List.of("Melbourne"), names(list, R.id.recycler_fav));

        connect.finish();
        connect = TestUtil.launch(ConnectActivity.class, next);
        list = openList(connect);
        TestUtil.click(list, "Favorites");
        assertEquals(List.of("Melbourne"), names(list, R.id.recycler_fav));
        // Unticking from inside the favourites section removes the last favourite, so the whole
        // section hides.
        tapFavourite(list.findViewById(R.id.recycler_fav), "Melbourne");
        assertEquals(View.GONE, list.findViewById(R.id.fav).getVisibility());

        TestUtil.click(list, "Australia");
        // Ticking and unticking Sydney shows the favourites section and then hides it again.
        tapFavourite(list, "Sydney");
        assertEquals(View.VISIBLE, list.findViewById(R.id.fav).getVisibility());
        tapFavourite(list, "Sydney");
        assertEquals(View.GONE, list.findViewById(R.id.fav).getVisibility());
        connect.finish();
        list = openList(TestUtil.launch(ConnectActivity.class, next));
        // After a relaunch the section is still hidden, so the untick was stored too.
        assertEquals(View.GONE, list.findViewById(R.id.fav).getVisibility());
    }

    @Test
    public void searchShowsTheMatchingCountriesExpandedOrSaysNothingWasFound() {
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, signIn());
        View list = openList(connect);
        SearchView search = openSearch(connect);
        // setQuery with submit false filters as typing does; after 100 ms "ger" lists Germany
        // already expanded to Berlin and drops United States.
        search.setQuery("ger", false);
        TestUtil.idleFor(100);

        assertNotNull(TestUtil.find(list, "Germany"));
        assertNotNull(TestUtil.find(list, "Berlin"));
        assertNull(TestUtil.find(list, "United States"));
        search.setQuery("Sydn", false);
        TestUtil.idleFor(100);
        assertNotNull(TestUtil.find(list, "Sydney"));
        assertNull(TestUtil.find(list, "Germany"));

        search.setQuery("xyz", false);
        TestUtil.idleFor(100);
        // A query matching nothing gives the toast, and clearing the query brings every country
        // back.
        assertEquals("No servers found", ShadowToast.getTextOfLatestToast());
        search.setQuery("", false);
        TestUtil.idleFor(100);
        assertNotNull(TestUtil.find(list, "United States"));
    }

    @Test
    public void filterByFavouritesOnlyByATagAndAll() {
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, signIn());
        View list = openList(connect);
        TestUtil.click(list, "Australia");
        tapFavourite(list, "Sydney");
        TestUtil.click(list, "Germany");
        // Ticked and unticked again: Berlin is no favourite.
        tapFavourite(list, "Berlin");
        tapFavourite(list, "Berlin");

        ArrayList<View> filter = new ArrayList<>();
        // The filter button has no text, so it is found by its content description.
        connect.findViewById(R.id.connect_toolbar).findViewsWithText(filter, "Filter", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        filter.get(0).performClick();
        TestUtil.idleFor(100);
        // The filter sheet is the latest dialog, and its toggles are found from its decor view.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapFilter(sheet, "Favourites only");
        assertNotNull(TestUtil.find(list, "Australia"));
        assertNull(TestUtil.find(list, "Germany"));
        tapFilter(sheet, "Favourites only");
        assertNotNull(TestUtil.find(list, "Germany"));

        // With the Kayo Sports tag only Sydney is listed, not Melbourne from the same country, nor
        // Germany.
        tapFilter(sheet, "Kayo Sports");
        assertNotNull(TestUtil.find(list, "Sydney"));
        assertNull(TestUtil.find(list, "Melbourne"));
        assertNull(TestUtil.find(list, "Germany"));
        // with the tag: favourites only lists Sydney's country, unticked the tag's countries again
        tapFilter(sheet, "Favourites only");
        assertNotNull(TestUtil.find(list, "Australia"));
        assertNull(TestUtil.find(list, "Germany"));
        tapFilter(sheet, "Favourites only");
        assertNotNull(TestUtil.find(list, "Australia"));
        assertNull(TestUtil.find(list, "Germany"));
        // Ticking All lists Germany again.
        tapFilter(sheet, "All");
        assertNotNull(TestUtil.find(list, "Germany"));
        // "All" ticked off, then a tag ticked: the tag's cities
        tapFilter(sheet, "All");
        tapFilter(sheet, "DSTV");
        assertNotNull(TestUtil.find(list, "Johannesburg"));
    }

    @Test
    public void aCancelledSwitchKeepsTheConnectedCityAndItsFlag() {
        Intent next = signIn();
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, next);
        View list = openList(connect);
        TestUtil.click(list, "Germany");
        TestUtil.click(list, "Frankfurt");
        connect.findViewById(R.id.ivTurnOn).performClick();
        TestUtil.waitFor(() -> ApplicationController.getInstance().connectionIsBusy);

        list = openList(connect);
        TestUtil.click(list, "Recommended");
        TestUtil.click(list, "New York");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        connect.finish();
        connect = TestUtil.launch(ConnectActivity.class, next);
        assertEquals("Frankfurt", ((TextView) connect.findViewById(R.id.locationBtnTextLabel)).getText().toString());
        assertEquals(R.drawable.z_de, shadowOf(((ImageView) connect.findViewById(R.id.ivCountryFlag)).getDrawable()).getCreatedFromResId());
        // Ends the connection so that it does not carry into the next test.
        ApplicationController.getInstance().disconnectIfConnected();
    }

    @Test
    public void aSwitchWithTheDialogSkippedEndsTheWireGuardTunnelAsContinueDoes() {
        Intent next = signIn();
        ApplicationController.getInstance().setSavedProtocol(VPNProtocol.Wireguard);
        // Stores skipMessage as "checked" in PREFS_NAME2, so choosing a new city while connected
        // switches without the dialog, and the old tunnel's disconnect notification is the sign
        // that it ended.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_NAME2", 0).edit().putString("skipMessage", "checked").commit();
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, next);
        View list = openList(connect);
        TestUtil.click(list, "Germany");
        TestUtil.click(list, "Frankfurt");
        connect.findViewById(R.id.ivTurnOn).performClick();
        TestUtil.waitFor(() -> ShadowGoBackend.getLastConfig() != null);

        list = openList(connect);
        TestUtil.click(list, "Recommended");
        TestUtil.click(list, "New York");
        TestUtil.waitFor(() -> shadowOf(connect.getSystemService(NotificationManager.class))
                .getNotification(NotificationHelper.NOTIFICATION_ID_DISCONNECT) != null);
        ApplicationController.getInstance().disconnectIfConnected();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void farDownTheScrollToTopButtonBringsTheListBack() {
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, signIn());
        View list = openList(connect);
        // Expands every country so the list is long enough to scroll 2500 px down.
        for (String country : new String[]{"Australia", "Germany", "Netherlands", "South Africa", "United Kingdom", "United States"}) {
            TestUtil.click(list, country);
        }
        NestedScrollView scroll = list.findViewById(R.id.scroll);
        View fab = list.findViewById(R.id.fab2);
        // The button is invisible at the top and becomes visible once the list is scrolled far
        // down.
        assertEquals(View.INVISIBLE, fab.getVisibility());
        scroll.scrollTo(0, 2500);
        TestUtil.idleFor(100);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // The list scrolls up smoothly; Robolectric draws no frames, whose draw pass would move it on.
        for (int frame = 0; frame < 60; frame++) {
            // Sixty steps of 16 ms give the smooth scroll nearly a second of looper time, and each
            // computeScroll moves it one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scroll.computeScroll();
        }
        assertEquals(0, scroll.getScrollY());
        // Back at the top, the button hides again.
        assertEquals(View.INVISIBLE, fab.getVisibility());
    }

    @Test
    public void onATelevisionTheTvListOpensAndChooses() {
        Intent next = signIn();
        // The television qualifier is added after sign-in and before the connect screen is
        // created, so that screen loads ServersFragmentFire into containerNew, where search and
        // choosing work as on the phone list.
        RuntimeEnvironment.setQualifiers("+television");
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, next);
        View list = openList(connect);

        assertTrue(connect.getSupportFragmentManager().findFragmentById(R.id.containerNew) instanceof ServersFragmentFire);
        openSearch(connect).setQuery("ger", false);
        TestUtil.idleFor(100);
        TestUtil.click(list, "Berlin");
        assertEquals("Berlin", ((TextView) connect.findViewById(R.id.locationBtnTextLabel)).getText().toString());
    }
}
