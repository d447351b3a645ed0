/*
 * One helper holds a single billing connection and at most one purchase in flight. startSetup
 * fills mService, which queryPrices, launchPurchaseFlow and consume call through.
 * launchPurchaseFlow records the request code, sku and listener, and handleActivityResult later
 * matches that request code and clears the listener. Each outcome is an IabResult whose code is
 * either the service's own or one of the negative codes defined here, and getResponseDesc turns
 * both kinds into text.
 */
package am.rain.none.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the Play Store's in-app billing service (API version 3): binds it, reads product
 * prices, launches a purchase, takes the purchase's activity result and consumes what was bought,
 * so that it can be bought again. Each end of a purchase goes to its listener as an IabResult.
 */
public class IabHelper {

    /**
     * Service codes index RESPONSE_DESCRIPTIONS directly, from 0 to 8; for example, 7 reads "Item
     * already owned".
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // IabHelper's own codes, for what goes wrong on this side of the service
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1003;
    public static final int IABHELPER_USER_CANCELLED = -1004;
    /**
     * These run down by one from -1001, so -1001 - code gives 0 to 4 into HELPER_DESCRIPTIONS; a
     * new code needs its description at the matching place.
     */
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1005;

    private static final String[] RESPONSE_DESCRIPTIONS = {
            "OK", "User cancelled", "Service unavailable", "Billing unavailable",
            "Item unavailable", "Developer error", "Error", "Item already owned", "Item not owned"};
    // Indexed by -1001 - code
    private static final String[] HELPER_DESCRIPTIONS = {
            "Remote exception during the billing call", "Bad response from the billing service",
            "Could not send the purchase intent", "Purchase cancelled", "Unknown purchase response"};

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * Application context, used for binding, unbinding and the package name.
     */
    private final Context mContext;
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;

    /**
     * State of the one purchase in flight; a second launch overwrites it.
     */
    private int mRequestCode;
    private String mPurchasingSku;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Binds the Play Store's billing service; the listener hears when it is connected, or at once
     * when it can't be bound.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Success is reported only from onServiceConnected, later on the main thread; a disconnect
        // nulls mService, and launchPurchaseFlow then answers with code 3.
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, null));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package is needed because Android 5 and later reject implicit intents in
        // bindService.
        intent.setPackage("com.android.vending");
        // When binding fails, the listener hears code 3 at once, inside startSetup.
        if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service can't be bound"));
        }
    }

    public void dispose() {
        // A second call finds mServiceConn null and only clears the fields again.
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * The price of each of these products that the store lists, by product id.
     */
    public Map<String, String> queryPrices(String... skus) throws RemoteException, JSONException {
        Bundle query = new Bundle();
        // The service expects the product ids under ITEM_ID_LIST.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Arrays.asList(skus)));
        Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(),
                ITEM_TYPE_INAPP, query);
        Map<String, String> prices = new HashMap<>();
        ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
        // A non-OK response or a missing list gives an empty map rather than an error; only remote
        // and JSON failures throw.
        if (details.getInt(RESPONSE_CODE) == BILLING_RESPONSE_RESULT_OK && list != null) {
            for (String json : list) {
                JSONObject product = new JSONObject(json);
                // Each entry is a JSON object whose price is the store's formatted text, such as
                // "$0.99" in BillingTest.
                prices.put(product.getString("productId"), product.getString("price"));
            }
        }
        return prices;
    }

    /**
     * Asks the store to buy sku and starts its purchase screen for requestCode; the end goes to
     * listener, here when the store refuses and from handleActivityResult otherwise.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        // Without a connection, whether setup failed, is still pending or was lost, the listener
        // hears code 3 at once.
        if (mService == null) {
            listener.onIabPurchaseFinished(new IabResult(
                    BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null), sku);
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(),
                    sku, ITEM_TYPE_INAPP, "");
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            // A refusal, for example 7 for an owned item, ends the flow here with nothing
            // recorded, so handleActivityResult ignores any later result.
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), sku);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Recorded before the screen starts so that handleActivityResult can match the result
            // and name the sku.
            mRequestCode = requestCode;
            mPurchasingSku = sku;
            mPurchaseListener = listener;
            // The result comes back through the activity's onActivityResult with requestCode, and
            // the activity must pass it to handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode,
                    new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Clears the listener just set, so a later result with this code is not taken.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, null), sku);
        } catch (RemoteException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, null), sku);
        }
    }

    /**
     * Takes an activity result; true when it was the purchase's. A paid purchase is consumed
     * before the listener hears of it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is taken once: the listener is cleared before it is called, so a repeated
        // result with the same code returns false.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        IabResult result;
        // The checks run in order: a cancel, then any other non-OK result or missing data, then
        // the code in the data, which counts as OK when it is absent.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, null);
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, null);
        } else if (data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK)
                != BILLING_RESPONSE_RESULT_OK) {
            // For example, code 7 gives "Problem purchasing item (response: 7:Item already
            // owned)".
            result = new IabResult(data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK),
                    "Problem purchasing item");
        } else {
            // Only a paid purchase reaches this branch, and its outcome is the consume outcome, so
            // a purchase that cannot be consumed is reported as a failure.
            result = consume(data.getStringExtra("INAPP_PURCHASE_DATA"));
        }
        // mPurchasingSku is the sku of the most recent launch.
        listener.onIabPurchaseFinished(result, mPurchasingSku);
        return true;
    }

    private IabResult consume(String purchaseData) {
        if (purchaseData == null) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "No purchase data");
        }
        try {
            // Consuming needs the purchaseToken from the purchase JSON; once consumed, the same
            // product can be bought again.
            String token = new JSONObject(purchaseData).getString("purchaseToken");
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            // The consume response becomes the purchase's code, so the result is OK only when both
            // the buy and the consume succeed.
            return new IabResult(response,
                    response == BILLING_RESPONSE_RESULT_OK ? null : "Error consuming purchase");
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Failed to read purchase data");
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, null);
        }
    }

    /**
     * "code:description" for a response code of the billing service or one of IabHelper's own.
     */
    public static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return code + ":" + RESPONSE_DESCRIPTIONS[code];
        }
        // For example, -1003 gives own = 2, "Could not send the purchase intent"; 42 lies outside
        // both tables.
        int own = IABHELPER_REMOTE_EXCEPTION - code;
        if (own >= 0 && own < HELPER_DESCRIPTIONS.length) {
            return code + ":" + HELPER_DESCRIPTIONS[own];
        }
        return code + ":Unknown response code";
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        /**
         * sku is the product the purchase was launched for, including when the store refused it at
         * once.
         */
        void onIabPurchaseFinished(IabResult result, String sku);
    }
}
