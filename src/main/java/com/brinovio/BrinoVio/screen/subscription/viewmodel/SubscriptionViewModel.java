package com.brinovio.BrinoVio.screen.subscription.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.brinovio.BrinoVio.utils.LoginUtil;
import com.brinovio.BrinoVio.viewmodel.Error;
import com.brinovio.BrinoVio.viewmodel.Result;
import com.brinovio.BrinoVio.viewmodel.ViewModel;

/**
 * Subscription screen view model: loads the plans from the server and sends completed Play
 * purchases to it, posting each outcome on the live data of its Task.
 */
public class SubscriptionViewModel extends ViewModel<SubscriptionViewModel.Task> {

    public enum Task {
        GET_PRODUCTS,
        POST_RECEIPT
    }

    public SubscriptionViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected Task[] getTasks() {
        // Each enum value gets its own live data, so products and receipts report separately.
        return Task.values();
    }

    /**
     * Posts a Result holding the server's product list on GET_PRODUCTS, or an Error carrying the
     * throwable.
     */
    public void getProducts() {
        // The subscription is kept in compositeDisposable so it can be disposed along with the
        // view model's others. postValue lets the result come from any thread.
        compositeDisposable.add(repository.getProducts(LoginUtil.getToken(getApplication()))
                .subscribe(products -> getLiveData(Task.GET_PRODUCTS).postValue(new Result<>(products)),
                        throwable -> getLiveData(Task.GET_PRODUCTS).postValue(new Error<>(throwable))));
    }

    /**
     * Sends the purchase for productId and posts a Result holding the same purchase on
     * POST_RECEIPT, or an empty Error, so the screen shows its own retry message.
     */
    public void postReceipt(Purchase purchase, String productId) {
        // The purchase token and order id go to the server together with the product the user
        // picked.
        compositeDisposable.add(repository.postReceipt(LoginUtil.getToken(getApplication()), productId, purchase.getPurchaseToken(), purchase.getOrderId())
                .subscribe(response -> getLiveData(Task.POST_RECEIPT).postValue(new Result<>(purchase)),
                        throwable -> {
                            // The cause is only logged here; it does not reach the screen.
                            Log.e("Error", "Error while posting the receipt", throwable);
                            // The Error carries no throwable, so observers can only tell that
                            // sending failed.
                            getLiveData(Task.POST_RECEIPT).postValue(new Error<>());
                        }));
    }
}
