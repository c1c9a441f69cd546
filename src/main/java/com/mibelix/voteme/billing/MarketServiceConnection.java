/*
 * Connection callback for BillingService's binding to the market billing service. On connect it
 * stores the interface and runs queued requests in order; on disconnect it clears the interface
 * and binds again.
 */
package com.mibelix.voteme.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IMarketBillingService;

final class MarketServiceConnection implements ServiceConnection
{
	private BillingService service;

	MarketServiceConnection(BillingService s)
	{
		this.service = s;
	}

	public final void onServiceConnected(ComponentName name, IBinder boundService)
	{
		this.service.marketService = IMarketBillingService.Stub.asInterface(boundService);
		int lastStartId = -1;
		BillingRequest req = null;
		// Stops at the first request that fails to send, leaving that request at the head of the
		// queue.
		while (((req = (BillingRequest) this.service.pendingRequests.peek()) != null) && (req.execute()))
		{
			this.service.pendingRequests.remove();
			// Tracks the highest start id among the sent requests. For example, ids 3 then 5 lead
			// to stopSelf(5), which stops the service only if 5 is its latest start.
			if (lastStartId < req.getStartId())
				lastStartId = req.getStartId();
		}
		// A request left in the queue triggers another bind, so it is retried on the next connect.
		if (req != null)
			this.service.bindMarketService();
		else if (lastStartId >= 0)
			this.service.stopSelf(lastStartId);
	}

	public final void onServiceDisconnected(ComponentName name)
	{
		this.service.marketService = null;
		this.service.unbindMarketService();
		this.service.bindMarketService();
	}
}
