/*
 * Base for market billing calls made from BillingService. execute sends the request at once when
 * the market service is bound. Otherwise enqueue binds and queues the request in the service's
 * pendingRequests, where MarketServiceConnection runs it later.
 */
package com.mibelix.voteme.billing;

import android.os.RemoteException;

abstract class BillingRequest
{
	private BillingService service;
	private final int startId;
	private long requestId;

	public BillingRequest(BillingService service, int startId)
	{
		this.service = service;
		this.startId = startId;
	}

	public final int getStartId()
	{
		return this.startId;
	}

	protected abstract long sendRequest()
			throws RemoteException;

	/**
	 * Clearing marketService makes the next enqueue bind again before sending.
	 */
	protected void onRemoteError(RemoteException exception)
	{
		this.service.marketService = null;
	}

	/**
	 * Returns false only when the request couldn't run now and binding also failed; a queued
	 * request counts as success.
	 */
	public final boolean enqueue()
	{
		if (!(execute()))
		{
			if (this.service.bindMarketService())
				this.service.pendingRequests.add(this);
			else
				return false;
		}
		return true;
	}

	public final boolean execute()
	{
		if (this.service.marketService != null)
		{
			try
			{
				this.requestId = sendRequest();
				// Negative ids aren't recorded, but the call still counts as sent.
				if (this.requestId >= 0L)
					this.service.database.insertRequest(this.requestId, null);
				return true;
			}
			catch (RemoteException e)
			{
				e.getMessage();
				onRemoteError(e);
			}
		}
		return false;
	}
}
