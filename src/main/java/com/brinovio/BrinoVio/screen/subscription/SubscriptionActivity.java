/*
 * Shows the subscription screen: a promo slider and consent text, then a list of plans built from
 * products the server returns, with prices filled in per product id. Once those products arrive,
 * it connects to Google Play Billing, loads the offers of one subscription product and keeps one
 * offer per base plan; tapping a plan stores that offer on the purchase button as its tag. The
 * purchase button launches the billing flow, replacing an existing subscription if one is found. A
 * completed purchase is only remembered in the purchase listener; the receipt is posted from
 * onResume, and a successful post refreshes the user and closes the screen with RESULT_OK.
 */
package com.brinovio.BrinoVio.screen.subscription;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.brinovio.BrinoVio.ApplicationController;
import com.brinovio.BrinoVio.BaseActivity;
import com.brinovio.BrinoVio.ErrorHelper;
import com.brinovio.BrinoVio.R;
import com.brinovio.BrinoVio.Theme;
import com.brinovio.BrinoVio.databinding.ActivitySubscriptionsBinding;
import com.brinovio.BrinoVio.helper.ProgressDialogHelper;
import com.brinovio.BrinoVio.logs.LogController;
import com.brinovio.BrinoVio.model.product.Product;
import com.brinovio.BrinoVio.model.service.Service;
import com.brinovio.BrinoVio.net.DataRepository;
import com.brinovio.BrinoVio.screen.account.viewmodel.AccountViewModel;
import com.brinovio.BrinoVio.screen.login.LoginActivity;
import com.brinovio.BrinoVio.screen.subscription.viewmodel.SubscriptionViewModel;
import com.brinovio.BrinoVio.utils.Prefs;
import com.brinovio.BrinoVio.viewmodel.Observer;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.smarteist.autoimageslider.IndicatorView.PageIndicatorView;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SubscriptionActivity extends BaseActivity implements PurchasesUpdatedListener {

    private static String FREE_ACCOUNT = "Free Account";
    /**
     * The three plan constants serve both as tags on list items and as keys into the offer map,
     * which is keyed by base plan id.
     */
    private static final String PAID_VPN_ONE_MONTH = "vpn-1month";
    private static final String PAID_VPN_SIX_MONTH = "vpn-6months";
    private static final String PAID_VPN_TWELVE_MONTH = "vpn-12months";
    /**
     * The only product id sent to the billing library; all base plans and offers come from this
     * one subscription product.
     */
    private static final String PRODUCT_ID = "qamovpn";

    /**
     * Server products keyed by their pid, rebuilt each time the product list is delivered.
     */
    private Map<Integer, Product> products;
    private ProgressDialog progressDialog;
    /**
     * The completed purchase seen by onPurchasesUpdated, held until onResume posts it as a
     * receipt.
     */
    private Purchase purchase;
    private AccountViewModel accountViewModel;
    private SubscriptionViewModel viewModel;

    private ActivitySubscriptionsBinding binding;
    protected DataRepository repository;

    private BillingClient billingClient;
    /**
     * postReceipt marks a purchase waiting to be posted on the next onResume; subscribed makes the
     * back button finish with RESULT_OK once the receipt was accepted.
     */
    private boolean postReceipt, subscribed;
    private subscriptionActivityAdapter productsAdapter;

    /**
     * currency stays empty until the first extractPayment call fills it, and is never overwritten
     * after that; selectedProductId stays "0" until a row in the list is picked.
     */
    private String currency = "", selectedProductId = "0";

    /**
     * One offer per base plan id, filled when product details arrive; the purchase button's tag
     * always points at one of these values.
     */
    private final Map<String, ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsMap = new HashMap<>();
    private List<ProductDetails> productDetailsList = new ArrayList<>();
    private List<Purchase> purchasesList = new ArrayList<>();

    @Override
    protected Theme getThemeOverride() {
        return Theme.STATUS_BAR_TOOLBAR_SUBSCRIPTION;
    }

    @Override
    protected ViewBinding initViewBinding() {
        // Keeps the inflated binding in the field while handing it to the base class, so every
        // later binding.* access in this class uses the same views.
        return binding = ActivitySubscriptionsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews runs before the observers are registered, so the purchase button already has
        // its click handler when products and offers arrive.
        initViews();
        repository = DataRepository.getDataRepository();

        // Init toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.subscriptions);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        accountViewModel = ViewModel.getViewModel(this, AccountViewModel.class);
        // Any successful user fetch, including the one started after a receipt is accepted,
        // re-runs update to show the active paid plan.
        accountViewModel.getLiveData(AccountViewModel.Task.FETCH_USER).observe(this, new Observer<Object>() {
            @Override
            public void onDataChanged(Result<Object> result) {
                if (result.isSuccessful()) {
                    update();
                }
            }
        });

        // ViewModel
        viewModel = ViewModel.getViewModel(this, SubscriptionViewModel.class);
        viewModel.getLiveData(SubscriptionViewModel.Task.GET_PRODUCTS).observe(this, new Observer<List<Product>>() {
            @Override
            public void onDataChanged(Result<List<Product>> result) {
                // The loading dialog shown at the end of onCreate is dismissed on both success and
                // failure.
                ProgressDialogHelper.dismiss();
                // A new adapter is built on each delivery. Its click callback records the chosen
                // key and puts that key's offer on the purchase button, which onPurchaseClicked
                // later reads back as the offer to buy.
                productsAdapter = new subscriptionActivityAdapter(SubscriptionActivity.this, key -> {
                    selectedProductId = key;
                    binding.btnSignIn.setTag(subscriptionOfferDetailsMap.get(key));
                });
                setUpProductsRecyclerView();
                if (result.isSuccessful()) {
                    toggleSubscription(true);
                    List<SubscriptionItem> subscriptionItemList = new ArrayList<>();
                    // Fresh map per delivery, so products from an older delivery never linger.
                    products = new HashMap<>();
                    List<Product> finalProductsLog = result.getData();
                    for (Product product : finalProductsLog) {
                        Log.d("finalProductsLog", "id " + product.getPid() + " name " + product.getName());
                        products.put(product.getPid(), product);
                        SubscriptionItem item = new SubscriptionItem();
                        item.setId(product.getPid());
                        item.setName(product.getName());
                        item.setDescription(product.getDescription());
                        item.setCurrency("$");
                        // Prices shown in the list are fixed per pid: 5 is the one-month plan, 6
                        // the six-month plan, and any other pid falls through to the twelve-month
                        // plan. For example pid 6 shows 9.1 per month, 54.99 in full instead of
                        // 65.94, and a 20 percent saving.
                        switch (product.getPid()) {
                            case 5:
                                item.setPricePerMonthBeforeDiscount("10.99");
                                item.setPricePerMonthAfterDiscount("10.99");
                                item.setFullPriceAfterDiscount("10.99");
                                item.setFullPriceBeforeDiscount("10.99");
                                item.setSavingsAmountPercentage("0");
                                item.setTag(PAID_VPN_ONE_MONTH);
                                break;
                            case 6:
                                item.setPricePerMonthBeforeDiscount("10.99");
                                item.setPricePerMonthAfterDiscount("9.1");
                                item.setFullPriceAfterDiscount("54.99");
                                item.setFullPriceBeforeDiscount("65.94");
                                item.setSavingsAmountPercentage("20");
                                item.setTag(PAID_VPN_SIX_MONTH);
                                break;
                            default:
                                item.setPricePerMonthBeforeDiscount("10.99");
                                item.setPricePerMonthAfterDiscount("7.49");
                                item.setFullPriceAfterDiscount("89.99");
                                item.setFullPriceBeforeDiscount("131.88");
                                item.setSavingsAmountPercentage("20");
                                item.setTag(PAID_VPN_TWELVE_MONTH);
                        }
                        subscriptionItemList.add(item);
                    }
                    // The raw server list is handed to the application controller as delivered,
                    // before any reordering.
                    ApplicationController.getInstance().saveProducts(finalProductsLog);

                    // The list is shown in reverse of the server order, so the last product
                    // returned appears at the top.
                    productsAdapter.setItems(Lists.reverse(subscriptionItemList));
                    // Billing is set up only after the server products were delivered
                    // successfully; on failure the screen closes before any billing connection is
                    // made.
                    setUpBillingClient();
                } else {
                    // Show the error and finish
                    ErrorHelper.show(R.string.message_subscription_error_product);
                    // Hides the purchase button and shows the no-products label before closing.
                    toggleSubscription(false);
                    finish();
                    Toast.makeText(SubscriptionActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    ProgressDialogHelper.dismiss();
                }
            }
        });
        viewModel.getLiveData(SubscriptionViewModel.Task.POST_RECEIPT).observe(this, new Observer<Object>() {
            @Override
            public void onDataChanged(Result<Object> result) {
                // The posted receipt was accepted: the flag lets back navigation return RESULT_OK,
                // the user is fetched again, the button is disabled against a second purchase, and
                // the extra tells the caller to go on to the connect screen.
                if (result.isSuccessful()) {
                    Purchase purchase = (Purchase) result.getData();
                    // show success
                    subscribed = true;
                    // The progress dialog here is the one created in onResume just before the
                    // receipt was posted, so this observer expects onResume to have run first.
                    progressDialog.dismiss();
                    accountViewModel.fetchUser();
                    binding.btnSignIn.setEnabled(false);
                    ErrorHelper.show(R.string.message_subscription_success);
                    setResult(Activity.RESULT_OK, new Intent().putExtra("go_to_connect_screen", true));
                    finish();
                } else {
                    // show error
                    progressDialog.dismiss();
                    // Shows the error text carried in the result if there is one, else a generic
                    // retry message.
                    ErrorHelper.show(result.getData() != null ? result.getData().toString() : "Please try again later.");
                }
            }
        });

        // Show a loading
        ProgressDialogHelper.show(this, getString(R.string.title_subscription_loading_plans), getString(R.string.message_subscription_loading_plans));
        // Get products
        viewModel.getProducts();
    }

    private void setUpProductsRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.productsRecyclerView.setLayoutManager(layoutManager);
        binding.productsRecyclerView.setAdapter(productsAdapter);
    }

    /**
     * Builds the client with this activity as purchase listener and pending purchases enabled,
     * then connects. A disconnect is ignored, and a setup result other than OK leaves the screen
     * without offers.
     */
    private void setUpBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Subscriptions must be supported on the device; if they are not, the user is
                    // sent to the login screen and this screen closes.
                    BillingResult billingResult2 = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
                    if (billingResult2.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        QueryProductDetailsParams queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                        .setProductList(
                                                ImmutableList.of(
                                                        QueryProductDetailsParams.Product.newBuilder()
                                                                .setProductId(PRODUCT_ID)
                                                                .setProductType(BillingClient.ProductType.SUBS)
                                                                .build()))
                                        .build();

                        // Asks for the details of the single subscription product; the callback's
                        // list is expected to hold at most that one entry.
                        billingClient.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                (billingResult1, list) -> {

                                    try {
                                        // The result is moved onto the UI thread before any view
                                        // or shared field is touched.
                                        runOnUiThread(() -> {
                                            if (!list.isEmpty()) {
                                                productDetailsList = list;
                                                Log.d("productDetailsList", "" + productDetailsList);

                                                // The button is made visible here only when the
                                                // product reports exactly six offer entries;
                                                // otherwise it keeps the visibility set by
                                                // toggleSubscription.
                                                if (list.get(0).getSubscriptionOfferDetails().size() == 6) {
                                                    binding.btnSignIn.setVisibility(View.VISIBLE);
                                                }

                                                // One entry per base plan, an offer replacing the plain base plan
                                                for (ProductDetails.SubscriptionOfferDetails details : list.get(0).getSubscriptionOfferDetails()) {
                                                    // A base plan is added the first time it is seen;
                                                    // later entries for it replace it only when they
                                                    // carry an offer id. For example a plain six-month
                                                    // base plan followed by an offer on that plan leaves
                                                    // the offer in the map. Among several offers, the
                                                    // last one wins.
                                                    if (subscriptionOfferDetailsMap.containsKey(details.getBasePlanId())) {
                                                        if (details.getOfferId() != null)
                                                            subscriptionOfferDetailsMap.put(details.getBasePlanId(), details);
                                                    } else {
                                                        subscriptionOfferDetailsMap.put(details.getBasePlanId(), details);
                                                    }
                                                }

                                                // Preselects the twelve-month entry as what the
                                                // purchase button buys until the user picks another
                                                // row; if that base plan is absent the tag is null
                                                // and a tap only shows a toast.
                                                binding.btnSignIn.setTag(subscriptionOfferDetailsMap.get("vpn-12months"));

                                                Log.d("offersDetailsMap", "" + subscriptionOfferDetailsMap);
                                                // Walks each kept offer's pricing phases and stops
                                                // at the first phase with a price above zero,
                                                // skipping free phases; the formatted price it reads
                                                // is not stored anywhere.
                                                for (Map.Entry<String, ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails1 : subscriptionOfferDetailsMap.entrySet()) {
                                                    String key = subscriptionOfferDetails1.getKey();
                                                    ProductDetails.SubscriptionOfferDetails value = subscriptionOfferDetails1.getValue();
                                                    List<ProductDetails.PricingPhase> p = Objects.requireNonNull(subscriptionOfferDetailsMap.get(subscriptionOfferDetails1.getKey())).getPricingPhases().getPricingPhaseList();
                                                    for (ProductDetails.PricingPhase pricingPhase : p) {
                                                        if (pricingPhase.getPriceAmountMicros() > 0) {
                                                            if (key.contains(PAID_VPN_ONE_MONTH)) {
                                                                pricingPhase.getFormattedPrice();
                                                            } else if (key.contains(PAID_VPN_SIX_MONTH)) {
                                                                pricingPhase.getFormattedPrice();
                                                            } else if (key.contains(PAID_VPN_TWELVE_MONTH)) {
                                                                pricingPhase.getFormattedPrice();
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        // If handling the result throws, the user is sent to the
                                        // login screen and this screen is closed.
                                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                        SubscriptionActivity.this.finish();
                                    }

                                }
                        );
                    } else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        SubscriptionActivity.this.finish();
                    }
                }
            }

        });
    }

    /**
     * Switches between the purchase button and the no-products label; exactly one of them is
     * visible after each call.
     */
    private void toggleSubscription(boolean show) {
        binding.labelNoProducts.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.btnSignIn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Multiplies a per-month price by a period and formats it with at most two decimals, always
     * rounding up and without grouping. With Arabic selected, the price is parsed in an Arabic
     * locale with Arabic digits, and a parse failure is rethrown as a RuntimeException. For
     * example "2.5" with period 3 gives "7.5"; an empty price gives "0".
     */
    public String setRedDiscount(String productPriceAfterDis, double period) {
        double setRedPrice = 0;
        if(!productPriceAfterDis.isEmpty()) {
            double itemPriceAfterDis;
            if (Prefs.getSelectedLanguage().contains("ar")) {
                Locale locale = new Locale.Builder().setLanguage("ar").setExtension(Locale.UNICODE_LOCALE_EXTENSION, "nu-arab").build();
                try {
                    itemPriceAfterDis = NumberFormat.getInstance(locale).parse(productPriceAfterDis).doubleValue();
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            } else {
                itemPriceAfterDis = Double.parseDouble(productPriceAfterDis);
            }
            setRedPrice = itemPriceAfterDis * period;
        }
        DecimalFormat formatter = new DecimalFormat("###.##");
        formatter.setRoundingMode(RoundingMode.UP);
        return formatter.format(setRedPrice);
    }

    /**
     * Returns the saving as a whole percentage: (price - discounted) / price * 100, formatted with
     * no decimals. For example "10" and "8" give a difference of 2, then 20, returned as "20". A
     * null or empty input returns "10000" instead.
     */
    public String setSave(String productPrice, String productPriceAfterDis) {

        double percentageDiscount;
        double difference;

        // Both prices must be non-null and non-empty before parsing; otherwise the fixed value is
        // used.
        if (productPrice == null || productPriceAfterDis == null || productPrice.isEmpty() || productPriceAfterDis.isEmpty()) {
            percentageDiscount = 10000;
        } else {
            difference = Double.parseDouble(productPrice) - Double.parseDouble(productPriceAfterDis);
            percentageDiscount = (difference / Double.parseDouble(productPrice)) * 100;
        }

        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        decimalFormat.setRoundingMode(RoundingMode.UP);
        DecimalFormat decimalFormat1 = new DecimalFormat("###");
        decimalFormat.setRoundingMode(RoundingMode.UP);
        return decimalFormat1.format(percentageDiscount);
    }

    /**
     * Strips everything except digits and dots from a formatted price, divides by the period and
     * formats the result to at most two decimals, rounding up. For example "$54.99" with period 6
     * becomes "54.99", then about 9.165, returned as "9.17". Any failure, such as text with no
     * number, is logged and yields "".
     */
    public String setMonthlyPayment(String setRedDiscountPrice, int period) {
        String easyRead = "";
        try {
            // Each run of other characters becomes a single space, and trim removes them from the
            // ends; a price with separators inside the number keeps a space and then fails to
            // parse.
            setRedDiscountPrice = setRedDiscountPrice.replaceAll("[^0-9.]+", " ").trim();
            DecimalFormat decimalFormat = new DecimalFormat("###.##");
            decimalFormat.setRoundingMode(RoundingMode.UP);
            easyRead = decimalFormat.format(Float.parseFloat(setRedDiscountPrice) / period);
        } catch (Exception e) {
            LogController.getInstance().logEvent(e.getLocalizedMessage());
        }
        return easyRead;
    }

    /**
     * Extracts the numeric amount from a formatted price, returned with at most two decimals and
     * rounded up. On its first successful call it also sets the shared currency field to the text
     * left over. For example "US$4.99" gives amount "4.99", and the currency becomes "US$".
     */
    public String extractPayment(String itemPriceAfterDis) {

        String easyRead = "";
        try {
            String amount = itemPriceAfterDis.replaceAll("[^0-9.]+", " ").trim();
            DecimalFormat decimalFormat = new DecimalFormat("###.##");
            decimalFormat.setRoundingMode(RoundingMode.UP);
            easyRead = decimalFormat.format(Float.parseFloat(amount));

            try {
                // What remains of the formatted price without the amount is the currency
                if (currency.equals(""))
                    currency = itemPriceAfterDis.replaceAll(amount, " ").trim();
            } catch (Exception e) {
                LogController.getInstance().logEvent(e.getLocalizedMessage());
            }
        } catch (Exception e) {
            LogController.getInstance().logEvent(e.getLocalizedMessage());
        }

        return easyRead;
    }

    /**
     * Only the first purchase in the update counts, and only once it is in the PURCHASED state;
     * pending or failed results leave the flag unset. The receipt is not posted here but on the
     * next onResume.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        if (list != null && !list.isEmpty()) {
            Purchase purchase = list.get(0);
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                postReceipt = true;
                this.purchase = purchase;
                ErrorHelper.show(R.string.message_subscription_purchased);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("PlaystoreReceiptRequest", "fron on resume");
        if (postReceipt) {
            Log.d("PlaystoreReceiptRequest", "fron on resume post receipt true");
            // Posts the stored purchase, then shows a modal progress dialog that the receipt
            // observer dismisses. The flag is cleared in the same step so that a later resume does
            // not post the receipt again.
            runOnUiThread(()->{viewModel.postReceipt(purchase, "6");
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.message_subscription_loading));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            postReceipt = false;});
        }
    }

    /**
     * Whole days from c1 to c2; the millisecond difference is truncated toward zero. For example,
     * if the due date is tomorrow at midnight and it is now mid-afternoon, the result is 0.
     */
    private long getDayDifference(Calendar c1, Calendar c2) {
        return TimeUnit.DAYS.convert(c2.getTimeInMillis() - c1.getTimeInMillis(), TimeUnit.MILLISECONDS);
    }

    /**
     * Applies only to an active service that is not free: it shows the billing cycle in the accent
     * color, appends the days left when the due date parses, hides the promo message and disables
     * the purchase button.
     */
    private void update() {
        Service service = ApplicationController.getInstance().getActiveService();
        if (service != null && !service.isFree()) {
            String days = "";
            try {
                // The due date must be in yyyy-MM-dd form; a parse failure is printed and the
                // title is shown without the days line.
                Date date1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(ApplicationController.getInstance().getActiveService().getNextduedate());
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                if (null != date1) {
                    c2.setTime(date1);
                    long diff = getDayDifference(c1, c2);
                    // For example, ten days until the due date appends "(10 days left)" on a new
                    // line in a larger, accent-colored style.
                    days = "\n(" + diff + " days left)";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.message_subscription_subscribed));
            SpannableString str = new SpannableString(service.getBillingcycle());
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, service.getBillingcycle().length(), 0);
            builder.append(str);
            if (!days.isEmpty()) {
                SpannableString str1 = new SpannableString(days);
                str1.setSpan(new StyleSpan(Typeface.NORMAL), 0, str1.length(), 0);
                str1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, str1.length(), 0);
                str1.setSpan(new AbsoluteSizeSpan(20, true), 0, str1.length(), 0);
                builder.append(str1);
            }
            binding.title.setText(builder);
            binding.message.setVisibility(View.GONE);
            binding.btnSignIn.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Before a successful receipt, back behaves normally; after one, the screen finishes with
        // RESULT_OK and an empty intent.
        if (!subscribed) {
            super.onBackPressed();
        } else {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    private boolean isSkuBillingEqualsService(Service service) {
        return service != null && !service.getBillingcycle().equals(FREE_ACCOUNT);
    }

    private void initViews() {
        List<SliderAdapter.CardItem> itemList = new ArrayList<>();
        itemList.add(new SliderAdapter.CardItem(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_subscription_shield, getTheme()), getString(R.string.title_subscription_promo_1), getString(R.string.message_subscription_promo_1)));
        itemList.add(new SliderAdapter.CardItem(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_subscription_wifi, getTheme()), getString(R.string.title_subscription_promo_2), getString(R.string.message_subscription_promo_2)));
        itemList.add(new SliderAdapter.CardItem(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_subscription_speed, getTheme()), getString(R.string.title_subscription_promo_3), getString(R.string.message_subscription_promo_3)));

        // The slider first gets an unbounded height so its pages can lay out fully; the posted
        // block then sets the real height once measurements exist.
        binding.slider.getLayoutParams().height = Integer.MAX_VALUE;
        binding.slider.setSliderAdapter(new SliderAdapter(this, itemList));
        // Runs after the first layout pass. It reserves a bottom margin on the pager equal to the
        // indicator's height, padding and margin plus a standard gap, then sets the slider height
        // from the measured content top plus those margins.
        binding.slider.post(() -> {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.slider.getSliderPager().getLayoutParams();
            PageIndicatorView indicator = binding.slider.getPagerIndicator();
            int margin = indicator.getMeasuredHeight() + indicator.getPaddingBottom() + ((ViewGroup.MarginLayoutParams) indicator.getLayoutParams()).bottomMargin + getResources().getDimensionPixelSize(R.dimen.margin_view);
            layoutParams.bottomMargin = margin;
            binding.slider.getLayoutParams().height = binding.slider.getMeasuredHeight() - binding.slider.getSliderPager().findViewById(R.id.container).getTop() + margin + getResources().getDimensionPixelSize(R.dimen.margin_view_double) + ((ViewGroup.MarginLayoutParams) indicator.getLayoutParams()).bottomMargin * 2;
            binding.slider.getSliderPager().requestLayout();
        });
        binding.slider.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION);
        binding.slider.setIndicatorAnimation(IndicatorAnimationType.THIN_WORM);
        binding.slider.startAutoCycle();
        binding.slider.setCurrentPageListener(new SliderView.OnSliderPageListener() {
            @Override
            public void onSliderPageChanged(int i) {
                if (i == 0) {
                    binding.slider.setCurrentPagePosition(0);
                }
            }
        });

        // Promo message: the first string plus the second one in upper case, bold and
        // accent-colored.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.message_subscription_subscribe_1));
        SpannableString str = new SpannableString(getString(R.string.message_subscription_subscribe_2).toUpperCase());
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, str.length(), 0);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), 0);
        builder.append(str);
        binding.message.setText(builder);

        // The consent line joins plain text with two accent-colored links, to the privacy policy
        // and to the terms of use.
        builder = new SpannableStringBuilder(getString(R.string.message_subscription_consent_1));
        str = new SpannableString(getString(R.string.message_subscription_consent_2));
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, str.length(), 0);
        str.setSpan(new URLSpan("https://www.vpnservice.example/privacy-policy/"), 0, str.length(), 0);
        builder.append(str);
        builder.append(getString(R.string.message_subscription_consent_4));
        str = new SpannableString(getString(R.string.message_subscription_consent_3));
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, str.length(), 0);
        str.setSpan(new URLSpan("https://www.vpnservice.example/terms-of-use/"), 0, str.length(), 0);
        builder.append(str);
        binding.consent.setText(builder);
        // Without LinkMovementMethod the URL spans would be drawn but would not respond to taps.
        binding.consent.setMovementMethod(LinkMovementMethod.getInstance());

        binding.btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPurchaseClicked(v);
            }
        });

    }

    private void togglePlan(View v, int selected, int base) {
        v.setSelected(!v.isSelected());
        v.setBackground(ResourcesCompat.getDrawable(getResources(), !v.isSelected() ? base : selected, getTheme()));
    }

    public void onPurchaseClicked(View view) {

        // The button's tag is the offer set either by the list click callback or by the default
        // preselection; a null tag means no offer was loaded and only a toast is shown.
        ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = (ProductDetails.SubscriptionOfferDetails) view.getTag();
        int productInfoIndex = 0;
        if (subscriptionOfferDetails != null) {
            // Chooses which product details entry to pass to the billing flow by comparing the
            // offer id with the plan constants, starting from index 0.
            if (Objects.equals(subscriptionOfferDetails.getOfferId(), PAID_VPN_SIX_MONTH)) {
                productInfoIndex = 1;
            } else if (Objects.equals(subscriptionOfferDetails.getOfferId(), PAID_VPN_TWELVE_MONTH)) {
                productInfoIndex = 2;
            }

            String offerToken = subscriptionOfferDetails.getOfferToken();
            ImmutableList productDetailsParamsList =
                    ImmutableList.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetailsList.get(productInfoIndex))
                                    .setOfferToken(offerToken)
                                    .build()
                    );

            // The account id sent with the purchase is the user id, the MD5 hex of the account
            // email and the environment, joined by hyphens.
            BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(ApplicationController.getInstance().getAccountUserId() + "-" + md5(ApplicationController.getInstance().getAccountInfoEmail()) + "-" + ApplicationController.getInstance().getEnvironment());

            // An existing subscription gets replaced by the new one
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                    (billingResult, list) -> {
                        // If any subscription is already owned, the first one's token is set as
                        // the old purchase so the new plan replaces it, using the replacement mode
                        // value given here; otherwise the flow is launched as a fresh purchase.
                        // The purchase outcome arrives later in onPurchasesUpdated.
                        if (!list.isEmpty()) {
                            BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams =
                                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setOldPurchaseToken(list.get(0).getPurchaseToken())
                                            .setReplaceProrationMode(3)
                                            .build();
                            billingFlowParamsBuilder.setSubscriptionUpdateParams(subscriptionUpdateParams);

                            BillingResult billingResult1 = billingClient.launchBillingFlow(this, billingFlowParamsBuilder.build());
                        } else {
                            BillingResult billingResult1 = billingClient.launchBillingFlow(this, billingFlowParamsBuilder.build());
                        }
                    });
        } else {
            Toast.makeText(SubscriptionActivity.this, "Something Went Wrong ! please Try Again", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the MD5 digest of the string's bytes in the platform default charset, as lowercase
     * hex with two characters per byte. If MD5 is unavailable, the error is printed and "" is
     * returned.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255 before hex conversion;
                // single digits are left-padded, so byte 10 becomes "0a" rather than "a".
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
