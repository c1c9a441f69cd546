/*
 * Started service that carries out billing work outside any activity. onStart dispatches on the
 * intent action: it sends confirmations and purchase-information requests to the market, stores
 * purchases parsed from signed data, and settles request rows when a response code arrives.
 * Requests go through BillingRequest.enqueue, which uses the shared marketService field when bound
 * and otherwise queues them in pendingRequests and binds; MarketServiceConnection then runs the
 * queue. The purchase store is opened in onCreate and closed in onDestroy, after the market
 * service is unbound.
 */
package com.mibelix.voteme.billing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.LinkedList;

public class BillingService extends Service
{
	/**
	 * A FIFO queue of BillingRequest objects waiting for the market connection, drained in order
	 * by MarketServiceConnection.onServiceConnected.
	 */
	LinkedList           pendingRequests;
	PurchaseStore        database;
	/**
	 * Cleared on remote errors and on disconnection, and set again on connect.
	 */
	IMarketBillingService marketService;
	private ServiceConnection connection;

	public BillingService()
	{
		this.pendingRequests = new LinkedList();
		this.connection = new MarketServiceConnection(this);
	}

	public IBinder onBind(Intent intent)
	{
		// Returning null means clients can't bind, so the service is used only through
		// startService.
		return null;
	}

	@Override
	public void onCreate()
	{
		this.database = new PurchaseStore(this);
	}

	@Override
	public void onDestroy()
	{
		unbindMarketService();
		this.database.close();
	}

	private boolean confirmNotifications(int startId, String[] notifyIds)
	{
		return new ConfirmNotificationsRequest(this, startId, notifyIds).enqueue();
	}

	final boolean bindMarketService()
	{
		try
		{
			return bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND"), this.connection, Context.BIND_AUTO_CREATE);
		}
		catch (SecurityException e)
		{
			e.getMessage();
		}
		return false;
	}

	final void unbindMarketService()
	{
		try
		{
			unbindService(this.connection);
		}
		catch (IllegalArgumentException e)
		{
		}
	}

	public void onStart(Intent intent, int startId)
	{
		if (intent == null)
		{
			return;
		}

		String action = intent.getAction();
		if ("com.mibelix.voteme.CONFIRM_NOTIFICATION".equals(action))
			confirmNotifications(startId, intent.getStringArrayExtra("notification_id"));
		else if ("com.mibelix.voteme.GET_PURCHASE_INFORMATION".equals(action))
		{
			// The single notification id is wrapped in a one-element array for
			// PurchaseInfoRequest.
			String[] notifyIds = {
					intent.getStringExtra("notification_id")
			};
			new PurchaseInfoRequest(this, startId, notifyIds).enqueue();
		}
		else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action))
		{
			String signedData = intent.getStringExtra("inapp_signed_data");
			String signature = intent.getStringExtra("inapp_signature");
			// A null result stores nothing and confirms nothing.
			ArrayList purchases = NonceTracker.parseSignedPurchases(signedData, signature);
			if (purchases == null)
			{
				return;
			}
			ArrayList<String> notifyList = new ArrayList<String>();

			for (SignedPurchase purchase : (ArrayList<SignedPurchase>) purchases)
			{
				if (purchase.notificationId != null)
					notifyList.add(purchase.notificationId);
				this.database.savePurchase(purchase.productId, purchase.payload, purchase.state, purchase.time);
			}
			// Confirmation is sent after every purchase has been saved. Purchases without a
			// notification id are stored but not confirmed.
			if (!(notifyList.isEmpty()))
				confirmNotifications(startId, notifyList.toArray(new String[notifyList.size()]));
		}
		else if ("com.android.vending.billing.RESPONSE_CODE".equals(action))
		{
			long requestId = intent.getLongExtra("request_id", RequestBundles.NO_REQUEST_ID);
			ResponseCode responseCode = ResponseCode.fromCode(intent.getIntExtra("response_code", ResponseCode.RESULT_ERROR.ordinal()));
			Bundle info = new Bundle();
			// info receives the deleted request's productId, if there is one. A non-OK code then
			// removes that product's pending purchase, so it doesn't wait for the 30-minute expiry
			// in BillingManager.
			this.database.deleteRequest(requestId, info);
			if (!(responseCode.equals(ResponseCode.RESULT_OK)))
			{
				String productId = info.getString("productId");
				if (productId != null)
					this.database.deletePurchase(productId);
			}
			// stopSelf(startId) stops the service only if startId is the latest start it received.
			stopSelf(startId);
		}
	}
}
