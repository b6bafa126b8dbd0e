/*
 * Sells one one-time in-app product through Google Play Billing and records the purchase as a
 * premium flag in FastSave. If the flag is already set it exits at once. Otherwise it connects a
 * BillingClient, and once connected it queries the product's details to fill the price text and
 * the buy button's SkuDetails. It also queries earlier purchases, so a prior purchase unlocks
 * premium too. New and restored purchases both end in payComplete, which sets the flag, turns ads
 * off through MainActivity.NOT_SHOW_AD and closes the screen.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appizona.yehiahd.fastsave.FastSave;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;

import java.util.ArrayList;

public class PremiumActivity extends AppCompatActivity {

    public static final String TAG = "PremiumActivity";
    BillingClient billingClient;
    /**
     * Filled by the details query. It stays empty until that query answers, so the buy button does
     * nothing before then.
     */
    ArrayList<SkuDetails> arrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        setContentView(R.layout.activity_premium);
        boolean premiumUser = FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false);
        // finish() only schedules the close, so the rest of onCreate still runs afterwards.
        if (premiumUser) {
            Toast.makeText(this, getResources().getString(R.string.you_already_buy), Toast.LENGTH_SHORT).show();
            MainActivity.NOT_SHOW_AD = true;
            finish();
        }
        arrayList = new ArrayList<>();
        TextView pricePremium = findViewById(R.id.pricePremium);
        // Shows the fixed "3.99" until the store's price replaces it.
        pricePremium.setText(String.format(getResources().getString(R.string.for_3_99_forever), "3.99"));
        findViewById(R.id.back).setOnClickListener(view -> {
            MainActivity.NOT_SHOW_AD = true;
            finish();
        });

        // Looks only at the first purchase in the update. A PURCHASED one is acknowledged, as Play
        // Billing requires, and payComplete runs at once without waiting for the acknowledgement
        // result.
        final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0
                    && list.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(list.get(0).getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult1 -> {
                    if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Toast.makeText(PremiumActivity.this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
                    }
                });
                payComplete();
            }
        };

        // Pending purchases are enabled on the client; they report a PENDING state, so they fail
        // the PURCHASED checks here.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.

                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    ArrayList<String> stringArrayList = new ArrayList<>();
                    // The single product id queried here is the same one the restore loop matches.
                    stringArrayList.add("full_premiumaccess");
                    params.setSkusList(stringArrayList).setType(BillingClient.SkuType.INAPP);
                    SkuDetailsResponseListener skuDetailsResponseListener = (billingResult12, list) -> {
                        if (billingResult12.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && list.size() > 0) {

                            arrayList.addAll(list);
                            Log.i(TAG, "onBillingSetupFinished: price: " + list.get(0).getPrice());

                            TextView pricePremium1 = findViewById(R.id.pricePremium);
                            // The store's original price is formatted into the same string
                            // resource used for the default text.
                            pricePremium1.setText(String.format(getResources().getString(R.string.for_3_99_forever), list.get(0).getOriginalPrice()));
                        }
                    };
                    billingClient.querySkuDetailsAsync(params.build(), skuDetailsResponseListener);


                    // Restores earlier purchases: each PURCHASED entry whose sku list contains the
                    // product id calls payComplete.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult1, list) -> {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                continue;
                            }
                            for (String sku : list.get(i).getSkus()) {
                                if (TextUtils.equals("full_premiumaccess", sku)) {
                                    payComplete();
                                }
                            }
                        }
                    });

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only a toast is shown; no reconnect is attempted, so billing stays unavailable
                // until the screen is reopened.
                Toast.makeText(PremiumActivity.this, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }

        });
        findViewById(R.id.buyPremium).setOnClickListener(view -> {
            Log.i(TAG, "arraylist: " + arrayList);

            // Launches the purchase flow for the first queried product, and only after details
            // have loaded.
            if (arrayList.size() > 0) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(arrayList.get(0))
                        .build();
                billingClient.launchBillingFlow(PremiumActivity.this, billingFlowParams);
            }
        });



    }

    /**
     * Shared end point for new and restored purchases: stores the premium flag, disables ads and
     * closes the screen.
     */
    private void payComplete() {
        Toast.makeText(this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
        FastSave.getInstance().saveBoolean(MyApplication.Companion.getPREMIUM_USER(), true);
        MainActivity.NOT_SHOW_AD = true;
        finish();
    }
}
