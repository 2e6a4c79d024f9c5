/*
 * Exercises the Premium screen under Robolectric against the stub API server, which is started
 * once for the class and holds the one account the screen tests sign in with. Most tests reach the
 * screen as a user would, through openPremium: sign in, open Settings, then Connection, tap
 * Premium, and launch the activity from the intent Settings started. TestUtil waits follow each
 * step, so posted work and background threads finish between taps. The checks read rendered rows,
 * a private field read by reflection, toasts, dialogs and the receipts the server recorded.
 * Refusal is switched off again in a finally block because the server is shared by every test
 * here.
 */
package com.brinovio.BrinoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.brinovio.BrinoVio.screen.connect.ConnectActivity;
import com.brinovio.BrinoVio.screen.settings.SettingsActivity;
import com.brinovio.BrinoVio.screen.subscription.SubscriptionActivity;
import com.brinovio.BrinoVio.screen.subscription.viewmodel.SubscriptionViewModel;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stub.StubApiServer;

/**
 * Settings → Connection → Premium: the plans, the promo cards, the consent links, Buy without Play
 * billing, the screen with the server down, and the receipt the server checks.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * Shared by every test in the class. The receipt test relies on no earlier test having left a
     * receipt on it.
     */
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServerSetup.start();
        // The account openPremium and the server-down test sign in with.
        server.addAccount("sub@example.com", "secret1");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The view under id must be a TextView inside parent. If the id is missing, findViewById gives
     * null and getText throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Signs in and opens Premium from Settings → Connection. */
    private static SubscriptionActivity openPremium() {
        TestUtil.startApp();
        // signIn returns the intent the sign-in screen started, and that intent is launched here
        // as the connect screen.
        ConnectActivity connect = TestUtil.launch(ConnectActivity.class, TestUtil.signIn("sub@example.com", "secret1"));
        connect.findViewById(R.id.btnMenu).performClick();
        SettingsActivity settings = TestUtil.launch(SettingsActivity.class, TestUtil.nextStarted(connect));
        settings.findViewById(R.id.rlConnection).performClick();
        // The Premium row is looked up only after Connection's content appears, so the test polls
        // for it instead of clicking right away.
        TestUtil.waitFor(() -> settings.findViewById(R.id.rlPremium) != null);
        settings.findViewById(R.id.rlPremium).performClick();
        Intent intent = TestUtil.nextStarted(settings);
        // Fails with a clear assertion if the row opened some other screen, rather than launching
        // the wrong intent as SubscriptionActivity.
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());
        return TestUtil.launch(SubscriptionActivity.class, intent);
    }

    /** The bottom of view in the scroll view's content, in pixels. */
    private static int bottomIn(ViewGroup scroll, View view) {
        Rect rect = new Rect();
        // getDrawingRect gives the view's own bounds, starting at its scroll position.
        // offsetDescendantRectToMyCoords then shifts them by each ancestor's offset up to the
        // scroll view. The bottom is therefore measured from the top of the scroll content, not
        // from the screen.
        view.getDrawingRect(rect);
        scroll.offsetDescendantRectToMyCoords(view, rect);
        return rect.bottom;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void plansPromoCardsAndConsentLinksAreShown() {
        SubscriptionActivity sub = openPremium();
        RecyclerView plans = sub.findViewById(R.id.productsRecyclerView);
        // The stub offers three plans, and the rows exist only after the plans request returns and
        // the adapter binds them.
        TestUtil.waitFor(() -> plans.getChildCount() == 3);
        TestUtil.idleFor(100);
        // the promo card is about its card high: the plans and Subscribe lie within the 1280-pixel
        // screen, or a screen further by scrolling
        ScrollView scroll = (ScrollView) ((ViewGroup) sub.findViewById(android.R.id.content)).getChildAt(0);
        // The qualifier makes the screen 640 dp high at xhdpi, a factor of 2, which gives 1280
        // pixels.
        assertTrue(sub.findViewById(R.id.slider).getHeight() < 1280);
        assertTrue(bottomIn(scroll, sub.findViewById(R.id.btnSignIn)) < 2 * 1280);

        // Rows follow adapter order: 0 is the 12-month plan and 2 the 1-month plan. Row 1 is the
        // six-month plan, which the next test selects.
        View year = plans.getChildAt(0);
        assertEquals("BrinoVio VPN 12 Months", text(year, R.id.productName));
        assertEquals("$", text(year, R.id.productCurrency));
        assertEquals("7.49", text(year, R.id.pricePerMonthAfterDiscount));
        assertEquals("10.99/mo", text(year, R.id.pricePerMonthBeforeDiscount));
        // 89.99 over 12 months is 7.499…, which the row shows as 7.49 per month.
        assertEquals("89.99", text(year, R.id.fullPriceAfterDiscount));
        assertEquals("Save 20%", text(year, R.id.savePercentage));
        View month = plans.getChildAt(2);
        assertEquals("BrinoVio VPN 1 Month", text(month, R.id.productName));
        assertEquals("Save 0%", text(month, R.id.savePercentage));
        // The one-month plan has no discount, so its crossed-out full price is hidden.
        assertEquals(View.GONE, month.findViewById(R.id.fullPriceBeforeDiscount).getVisibility());

        View slider = sub.findViewById(R.id.slider);
        assertEquals(string(R.string.title_subscription_promo_1), text(slider, R.id.title));
        // Advancing the paused main looper's clock by 4 s runs the slider's delayed step without
        // real waiting, and the second promo card appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(string(R.string.title_subscription_promo_2), text(slider, R.id.title));

        TextView consent = sub.findViewById(R.id.consent);
        // The spans come back in text order: privacy policy first, terms of use second.
        URLSpan[] links = ((Spanned) consent.getText()).getSpans(0, consent.length(), URLSpan.class);
        assertEquals("https://www.vpnservice.example/privacy-policy/", links[0].getURL());
        assertEquals("https://www.vpnservice.example/terms-of-use/", links[1].getURL());
        // Clicking the span starts an activity for the link, which the test reads back as the next
        // started intent's data.
        links[1].onClick(consent);
        assertEquals("https://www.vpnservice.example/terms-of-use/", TestUtil.nextStarted(sub).getDataString());
    }

    @Test
    public void aTappedPlanIsSelectedAndBuyWithoutPlayBillingGrantsNothing() throws Exception {
        SubscriptionActivity sub = openPremium();
        RecyclerView plans = sub.findViewById(R.id.productsRecyclerView);
        TestUtil.waitFor(() -> plans.getChildCount() == 3);

        plans.getChildAt(1).performClick();
        // The selection is private, so it is read by reflection. getDeclaredField throws
        // NoSuchFieldException if the field is renamed.
        Field selected = SubscriptionActivity.class.getDeclaredField("selectedProductId");
        selected.setAccessible(true);
        assertEquals("vpn-6months", selected.get(sub));
        TestUtil.idleFor(1000); // Play billing answers BILLING_UNAVAILABLE: no offers
        // btnSignIn is the Subscribe button here. With no offer loaded, the test expects an error
        // toast, no receipt, the free plan unchanged and the screen still open.
        sub.findViewById(R.id.btnSignIn).performClick();

        assertEquals("Something Went Wrong ! please Try Again", ShadowToast.getTextOfLatestToast());
        // Filters by email because the receipt list is shared with the other tests.
        assertTrue(server.receipts().stream().noneMatch(r -> "sub@example.com".equals(r.get("email"))));
        assertEquals("Free Trial", ApplicationController.getInstance().getAccountInfoPlan());
        assertFalse(sub.isFinishing());
    }

    @Test
    public void serverDownShowsTheErrorAndCloses() {
        // The finally block turns refusal off even when an assertion fails, so the shared server
        // still answers later tests.
        try {
            TestUtil.startApp();
            // The returned intent is ignored; the call is made only for the sign-in itself.
            TestUtil.signIn("sub@example.com", "secret1");
            server.setRefusing(true);
            // Launched directly rather than through Settings, so the plans request is the first to
            // hit the refusing server.
            SubscriptionActivity sub = TestUtil.launch(SubscriptionActivity.class);
            // The activity finishes itself when the plans cannot load.
            TestUtil.waitFor(sub::isFinishing);
            // Gives the dismissal and the toast time to post after finishing.
            TestUtil.idleFor(300);

            // The latest dialog is the loading dialog. Checking that it is no longer showing
            // proves the failure path dismissed it.
            ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals(string(R.string.title_subscription_loading_plans), shadowOf(loading).getTitle().toString());
            assertFalse(loading.isShowing());
            assertTrue(ShadowToast.showedToast(string(R.string.message_subscription_error_product)));
        } finally {
            server.setRefusing(false);
        }
    }

    @Test
    public void theServerAcceptsOnlyAPurchaseItKnows() throws Exception {
        // A separate account, so this test's receipts belong to nobody else.
        server.addAccount("paid@example.com", "secret1");
        TestUtil.startApp();
        TestUtil.signIn("paid@example.com", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        SubscriptionViewModel viewModel = ViewModel.getViewModel(app, SubscriptionViewModel.class);
        // A one-element array serves as a holder the observer lambda can write to. observeForever
        // needs no lifecycle owner.
        Result<?>[] last = new Result<?>[1];
        viewModel.getLiveData(SubscriptionViewModel.Task.POST_RECEIPT).observeForever(r -> last[0] = r);

        // The server knows no purchase with the token "unknown", so the post must fail and leave
        // nothing recorded.
        viewModel.postReceipt(new Purchase("{\"orderId\":\"GPA.1\",\"purchaseToken\":\"unknown\"}", "sig"), "6");
        TestUtil.waitFor(() -> last[0] != null);
        assertFalse(last[0].isSuccessful());
        assertTrue(server.receipts().isEmpty());

        // Registers the token "known" with 6, the same figure the next post sends as its second
        // argument.
        server.addPurchase("known", 6);
        // Cleared so the wait sees the new result and not the earlier failure.
        last[0] = null;
        viewModel.postReceipt(new Purchase("{\"orderId\":\"GPA.2\",\"purchaseToken\":\"known\"}", "sig"), "6");
        TestUtil.waitFor(() -> last[0] != null);
        assertTrue(last[0].isSuccessful());
        // The accepted receipt is at index 0 because the rejected post recorded none.
        assertEquals("known", server.receipts().get(0).get("purchase_token"));
    }
}
