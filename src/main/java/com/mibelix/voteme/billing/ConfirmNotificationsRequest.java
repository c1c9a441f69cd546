/*
 * A market request that acknowledges delivered notification ids with a CONFIRM_NOTIFICATIONS call.
 * It returns the reply's request id, or RequestBundles.NO_REQUEST_ID when the reply has none.
 */
package com.mibelix.voteme.billing;

import android.os.Bundle;
import android.os.RemoteException;

final class ConfirmNotificationsRequest
		extends BillingRequest
{
	/**
	 * Its own reference to the service, kept because BillingRequest's copy is private.
	 */
	private BillingService service;
	private String[]      notificationIds;

	protected final long sendRequest()
			throws RemoteException
	{
		Bundle request = RequestBundles.newRequest(this.service, "CONFIRM_NOTIFICATIONS");
		request.putStringArray("NOTIFY_IDS", this.notificationIds);
		Bundle response = this.service.marketService.sendBillingRequest(request);
		return response.getLong("REQUEST_ID", RequestBundles.NO_REQUEST_ID);
	}

	public ConfirmNotificationsRequest(BillingService billingService, int startId, String[] notifyIds)
	{
		super(billingService, startId);
		this.service = billingService;
		this.notificationIds = notifyIds;
	}
}
