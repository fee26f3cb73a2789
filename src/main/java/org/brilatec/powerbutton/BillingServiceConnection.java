package org.brilatec.powerbutton;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Listener for the connection to the remote IInAppBillingService
 * Can do nothing of its own accord, when connected, it checks
 * if the Remove Ads feature has been purchased
 */
class BillingServiceConnection implements ServiceConnection {
	final Settings settings;
	BillingServiceConnection(Settings settings) {
		this.settings = settings;
	}
	@Override
    public void onServiceConnected (ComponentName name, IBinder service) {
        // The billing interface is stored on Settings before the purchase check runs, since that
        // check reads it.
        settings.billingService = IInAppBillingService.Stub.asInterface (service);
        settings.checkRemoveAdsPurchase();
    }
	@Override
    public void onServiceDisconnected (ComponentName name) {
        // Cleared so callers see null instead of a dead binder.
        settings.billingService = null;
    }
}
