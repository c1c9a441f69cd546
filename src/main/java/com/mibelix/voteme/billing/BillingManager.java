/*
 * Process-wide singleton that reports the stored state of each product listed in R.array.purchases
 * to registered observers and starts follow-up work on those records. refreshPurchases sends every
 * observer each product's state and expires stale pending purchases. It also starts at most one
 * PurchaseTask at a time to settle a finished record, and PurchaseTask clears purchaseTask when it
 * is done. requestUpdate clears the ResponseHandler's stopped flag and posts message 256 to it.
 */
package com.mibelix.voteme.billing;

import android.content.Context;

import com.mibelix.voteme.R;

import java.util.Vector;

public final class BillingManager
{
	private BillingManager(Context context)
	{
		this.context = context;
		this.purchaseTask = null;
		this.productIds = context.getResources().getStringArray(R.array.purchases);
		this.observers = new Vector();
		this.database = new PurchaseStore(context);
		this.handler = new ResponseHandler(this);
	}

	private static BillingManager instance;
	Vector                        observers;
	PurchaseTask                  purchaseTask;
	String[]                      productIds;
	PurchaseStore                 database;
	Context                       context;
	private ResponseHandler handler;

	/**
	 * The first caller's context is kept for the life of the instance, and later arguments are
	 * ignored.
	 */
	public static BillingManager getInstance(Context applicationContext)
	{
		if (instance == null)
			instance = new BillingManager(applicationContext);
		return instance;
	}

	static void refreshPurchases(BillingManager manager)
	{
		for (String productId : manager.productIds)
		{
			PurchaseRecord record = manager.database.getPurchase(productId);
			for (PurchaseObserver observer : (Vector<PurchaseObserver>) manager.observers)
				observer.onPurchaseStateChanged(productId, record.state);
			if (record.state != PurchaseState.UNDEFINED)
			{
				// Pending rows older than 1800000 ms (30 × 60 × 1000) become CANCELED. For
				// example, a row stamped 1,900,000 ms ago is canceled, and a later refresh hands
				// it to a PurchaseTask for deletion.
				if (record.state == PurchaseState.PENDING)
				{
					// a purchase pending for more than 30 minutes is marked as canceled
					if (System.currentTimeMillis() - record.time > 1800000L)
						manager.database.savePurchase(productId, null, PurchaseState.CANCELED, System.currentTimeMillis());
				}
				else if (manager.purchaseTask == null)
				{
					// While purchaseTask is set, other settled records are skipped and wait for a
					// later refresh.
					manager.purchaseTask = new PurchaseTask(manager, manager.context, record);
					manager.purchaseTask.execute(new Void[0]);
				}
			}
		}
	}

	public final void initialize()
	{
		requestUpdate();
	}

	public final void requestUpdate()
	{
		this.handler.stopped = false;
		this.handler.sendEmptyMessage(256);
	}

	public final void addObserver(PurchaseObserver o)
	{
		this.observers.add(o);
		requestUpdate();
	}

	public final void removeObserver(PurchaseObserver o)
	{
		this.observers.remove(o);
	}
}
