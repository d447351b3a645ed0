package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Play Store's in-app billing service (version 3), which is not served here:
 * the calls that IabHelper makes, and Stub.asInterface, which hands out the stand-in store
 * (StandInStore) where the Play Store would hand out its own.
 */
public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken)
            throws RemoteException;

    class Stub {
        private static final StandInStore STORE = new StandInStore();

        public static IInAppBillingService asInterface(IBinder binder) {
            return STORE;
        }
    }
}
