/*
 * Starts an in-app donation purchase when its view is clicked, choosing the product from
 * settings.counter, which SpinnerItemListener sets from the selected list position. Each branch
 * asks settings.billingService for a buy intent with a fresh random developer payload, takes the
 * PendingIntent stored under BUY_INTENT, and launches it with startIntentSenderForResult so the
 * outcome returns to Settings. Remote and intent-sending failures are only logged.
 */
package org.brilatec.powerbutton;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

class PurchaseClickListener implements View.OnClickListener {
	final Settings settings;
	private final RandomStringGenerator generator;
	PurchaseClickListener(Settings settings, RandomStringGenerator generator) {
		this.settings = settings;
		this.generator = generator;
	}
	@Override
	public void onClick(View v) {
		// Positions 0, 1 and 2 select the small, medium and large donation products; any other
		// value does nothing. Every path in each case ends in break, so no case falls through to
		// the next.
		switch (settings.counter) {
		case 0:
			try {
				Bundle buyIntentBundle = settings.billingService
						.getBuyIntent(3, settings.getPackageName(),
								"smalldonation", "inapp", generator.nextString());
				PendingIntent pendingIntent = buyIntentBundle
						.getParcelable("BUY_INTENT");
				settings.startIntentSenderForResult(
						pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
				break;
			} catch (RemoteException e1) {
				e1.printStackTrace();
				break;
			} catch (IntentSender.SendIntentException e2) {
				e2.printStackTrace();
				break;
			} catch (NullPointerException e3) {
				e3.printStackTrace();
				Toast.makeText(settings, R.string.already_purchased, Toast.LENGTH_SHORT).show();
				break;
			}
		case 1:
			try {
				Bundle buyIntentBundle = settings.billingService
						.getBuyIntent(3, settings.getPackageName(),
								"mediumdonation", "inapp", generator.nextString());
				PendingIntent pendingIntent = buyIntentBundle
						.getParcelable("BUY_INTENT");
				settings.startIntentSenderForResult(
						pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
				break;
			} catch (RemoteException e1) {
				e1.printStackTrace();
				break;
			} catch (IntentSender.SendIntentException e2) {
				e2.printStackTrace();
				break;
			} catch (NullPointerException e3) {
				e3.printStackTrace();
				Toast.makeText(settings, R.string.already_purchased, Toast.LENGTH_SHORT).show();
				break;
			}
		case 2:
			try {
				Bundle buyIntentBundle = settings.billingService
						.getBuyIntent(3, settings.getPackageName(),
								"largedonation", "inapp", generator.nextString());
				PendingIntent pendingIntent = buyIntentBundle
						.getParcelable("BUY_INTENT");
				settings.startIntentSenderForResult(
						pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
				break;
			} catch (RemoteException e1) {
				e1.printStackTrace();
				break;
			} catch (IntentSender.SendIntentException e2) {
				e2.printStackTrace();
				break;
			} catch (NullPointerException e3) {
				e3.printStackTrace();
				Toast.makeText(settings, R.string.already_purchased, Toast.LENGTH_SHORT).show();
				break;
			}
		}		
	}
}
