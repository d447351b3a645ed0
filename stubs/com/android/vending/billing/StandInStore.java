package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Play Store's billing service, which is not served here. It lists the app's two
 * products with a price each and answers every purchase unpaid: the user cancelled. Only a test
 * sets paid; then a purchase gets a buy intent that carries the store's answer, and the product
 * is owned until it is consumed.
 */
public class StandInStore implements IInAppBillingService {

    public static boolean paid = false;

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    private final Map<String, String> prices = new LinkedHashMap<>();
    /** Purchase token to product id, for what is bought and not yet consumed. */
    private final Map<String, String> owned = new HashMap<>();
    private int purchases;

    StandInStore() {
        prices.put("none_100_stars", "$0.99");
        prices.put("none_250_stars", "$1.99");
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (prices.containsKey(sku)) {
                details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type
                        + "\",\"price\":\"" + prices.get(sku) + "\"}");
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) {
        Bundle answer = new Bundle();
        if (!paid) {
            answer.putInt("RESPONSE_CODE", USER_CANCELED);
        } else if (!prices.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
        } else if (owned.containsValue(sku)) {
            answer.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
        } else {
            String token = packageName + ".token." + (++purchases);
            owned.put(token, sku);
            Intent result = new Intent()
                    .putExtra("RESPONSE_CODE", OK)
                    .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku
                            + "\",\"purchaseToken\":\"" + token + "\",\"developerPayload\":\""
                            + developerPayload + "\"}");
            answer.putInt("RESPONSE_CODE", OK);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(
                    ActivityThread.currentApplication(), purchases, result,
                    PendingIntent.FLAG_IMMUTABLE));
        }
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
