/*
 * Base activity for screens that buy in-app products. On creation it opens the local purchase
 * store, looks up a launch method and binds the market billing service; on destruction it unbinds
 * and closes the store. requestPurchase sends a purchase request through the bound service and
 * launches the purchase screen the market returns. It then records the purchase as pending,
 * together with its request id, so that a later response code can be matched back to the product.
 * The billingService and billingSupported fields are package-visible rather than private, and
 * subclasses read them through isServiceConnected and isBillingSupported.
 */
package com.mibelix.voteme.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IMarketBillingService;
import com.mibelix.voteme.activity.BaseActivity;

import java.lang.reflect.Method;

public class BillingActivity extends BaseActivity
{
	boolean       billingSupported = false;
	IMarketBillingService billingService;
	private PurchaseStore purchaseDb;
	/**
	 * Set in onCreate by reflection. It is null when this class has no public startIntentSender
	 * taking the five parameters below, and launchPurchaseIntent then falls back to
	 * PendingIntent.send.
	 */
	private Method        startIntentSenderMethod;
	private static final Class[] startIntentSenderParams = {IntentSender.class, Intent.class, int.class, int.class, int.class};
	/**
	 * A single argument array reused for every reflective launch, filled in the order of
	 * startIntentSenderParams.
	 */
	private Object[]                invokeArgs = new Object[5];
	private ServiceConnection serviceConnection;

	public BillingActivity()
	{
		this.serviceConnection = new BillingServiceConnection(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.purchaseDb = new PurchaseStore(this);
		try
		{
			// getMethod also finds inherited public methods, so this resolves to
			// Activity.startIntentSender wherever the platform provides it.
			this.startIntentSenderMethod = getClass().getMethod("startIntentSender", BillingActivity.startIntentSenderParams);
		}
		catch (SecurityException e)
		{
			this.startIntentSenderMethod = null;
		}
		catch (NoSuchMethodException e)
		{
			this.startIntentSenderMethod = null;
		}
		bindBillingService();
	}

	@Override
	protected void onDestroy()
	{
		unbindBillingService();
		this.purchaseDb.close();
		super.onDestroy();
	}

	private boolean bindBillingService()
	{
		try
		{
			// A false return and a SecurityException both end as false, so callers see a single
			// failure signal.
			return bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND"), this.serviceConnection, Context.BIND_AUTO_CREATE);
		}
		catch (SecurityException e)
		{
			e.getMessage();
		}
		return false;
	}

	final void unbindBillingService()
	{
		try
		{
			// unbindService throws IllegalArgumentException when the connection isn't bound, for
			// example after a failed bind. Ignoring it lets onDestroy and onServiceLost call this
			// unconditionally.
			unbindService(this.serviceConnection);
		}
		catch (IllegalArgumentException e)
		{
		}
	}

	/**
	 * Call only when isServiceConnected() is true. Returns true only when the purchase screen was
	 * launched and both the pending-purchase row and the request-to-product row were stored. A
	 * missing PURCHASE_INTENT, a failed launch or a RemoteException return false, and nothing is
	 * stored in those cases.
	 */
	protected final boolean requestPurchase(String productId, String payload)
	{
		try
		{
			Bundle request = RequestBundles.newRequest(this, "REQUEST_PURCHASE");
			request.putString("ITEM_ID", productId);
			if (payload != null)
				request.putString("DEVELOPER_PAYLOAD", payload);
			Bundle response = this.billingService.sendBillingRequest(request);

			PendingIntent purchaseIntent = response.getParcelable("PURCHASE_INTENT");
			if (purchaseIntent == null)
			{
				return false;
			}
			if (!launchPurchaseIntent(purchaseIntent, new Intent()))
			{
				// cannot start purchaseIntent
				return false;
			}
			// The request id links the later RESPONSE_CODE broadcast back to productId.
			// BillingService uses it to delete this pending purchase when that code isn't
			// RESULT_OK.
			long requestId = response.getLong("REQUEST_ID", RequestBundles.NO_REQUEST_ID);
			return (this.purchaseDb.savePurchase(productId, payload, PurchaseState.PENDING, System.currentTimeMillis()) && this.purchaseDb.insertRequest(requestId, productId));
		}
		catch (RemoteException e)
		{
			e.getMessage();
		}
		return false;
	}

	private boolean launchPurchaseIntent(PendingIntent purchaseIntent, Intent intent)
	{
		if (this.startIntentSenderMethod != null)
		{
			try
			{
				this.invokeArgs[0] = purchaseIntent.getIntentSender();
				this.invokeArgs[1] = intent;
				// The three zeros fill the flagsMask, flagsValues and extraFlags parameters of
				// startIntentSender. Any exception from invoke gives false without trying
				// PendingIntent.send.
				this.invokeArgs[2] = Integer.valueOf(0);
				this.invokeArgs[3] = Integer.valueOf(0);
				this.invokeArgs[4] = Integer.valueOf(0);
				this.startIntentSenderMethod.invoke(this, this.invokeArgs);
				return true;
			}
			catch (Exception e)
			{
				e.getMessage();
			}
		}
		else
		{
			try
			{
				purchaseIntent.send(this, 0, intent);
				return true;
			}
			catch (PendingIntent.CanceledException e)
			{
				e.getMessage();
			}
		}
		return false;
	}

	/**
	 * Drops the old connection and binds again. unbindBillingService tolerates a connection that
	 * is already unbound.
	 */
	void onServiceLost()
	{
		unbindBillingService();
		bindBillingService();
	}

	public void onDisconnected()
	{
	}

	protected final PurchaseStore getDatabase()
	{
		return this.purchaseDb;
	}

	protected final boolean isServiceConnected()
	{
		return (billingService != null);
	}

	protected final boolean isBillingSupported()
	{
		return this.billingSupported;
	}
}
