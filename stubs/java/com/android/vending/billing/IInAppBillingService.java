package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the store's in-app billing service. No store is reached: it answers unpaid. No
 * product is owned unless a test's own call to {@link Stub#markOwned} says so, and a buy request
 * answers RESPONSE_CODE 3 (billing unavailable) with no BUY_INTENT.
 */
public interface IInAppBillingService {

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	abstract class Stub {

		private static final Set<String> owned = Collections.synchronizedSet(new LinkedHashSet<String>());
		/** The products asked for by buy requests, oldest first. */
		public static final List<String> buyRequests = Collections.synchronizedList(new ArrayList<String>());

		/** The service for any binder, the null one included. */
		public static IInAppBillingService asInterface(IBinder binder) {
			// Returns a service even for a null binder. The generated AIDL stub's asInterface
			// returns null then.
			return new IInAppBillingService() {

				@Override
				public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
					ArrayList<String> skus = new ArrayList<String>();
					ArrayList<String> data = new ArrayList<String>();
					synchronized (owned) {
						for (String sku : owned) {
							skus.add(sku);
							data.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku + "\",\"purchaseState\":0}");
						}
					}
					Bundle result = new Bundle();
					result.putInt("RESPONSE_CODE", 0);
					result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
					result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
					return result;
				}

				@Override
				public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
					buyRequests.add(sku);
					Bundle result = new Bundle();
					result.putInt("RESPONSE_CODE", 3);
					return result;
				}
			};
		}

		/** For tests only: marks a product as owned, or not, on this device's account. */
		public static void markOwned(String sku, boolean isOwned) {
			if (isOwned) {
				owned.add(sku);
			} else {
				owned.remove(sku);
			}
		}
	}
}
