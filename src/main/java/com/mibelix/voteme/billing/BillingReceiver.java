/*
 * Receives the market's billing broadcasts and forwards each of the three known actions to
 * BillingService as a started-service intent, copying the extras that action needs. A
 * purchase-state change passes on the signed data and signature, a notification becomes a
 * GET_PURCHASE_INFORMATION request for that notification id, and a response code passes on the
 * request id and the numeric code. Any other action starts nothing.
 */
package com.mibelix.voteme.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BillingReceiver
		extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Intent startIntent = null;
		if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action))
		{
			// These strings are copied as received; BillingService hands them to
			// NonceTracker.parseSignedPurchases.
			String signedData = intent.getStringExtra("inapp_signed_data");
			String signature = intent.getStringExtra("inapp_signature");
			String.format("PURCHASE_STATE_CHANGED. signedData=%s, signature=%s", new Object[] {signedData, signature});
			startIntent = new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED");
			startIntent.setClass(context, BillingService.class);
			startIntent.putExtra("inapp_signed_data", signedData);
			startIntent.putExtra("inapp_signature", signature);
			context.startService(startIntent);
		}
		else if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action))
		{
			String notifyId = intent.getStringExtra("notification_id");
			String.format("IN_APP_NOTIFY. notifyId=%s", new Object[] {notifyId});
			// The notification is rewritten to the app's own GET_PURCHASE_INFORMATION action,
			// which BillingService turns into a PurchaseInfoRequest for this single id.
			startIntent = new Intent("com.mibelix.voteme.GET_PURCHASE_INFORMATION");
			startIntent.setClass(context, BillingService.class);
			startIntent.putExtra("notification_id", notifyId);
			context.startService(startIntent);
		}
		else if ("com.android.vending.billing.RESPONSE_CODE".equals(action))
		{
			long requestId = intent.getLongExtra("request_id", RequestBundles.NO_REQUEST_ID);
			// A missing response_code defaults to RESULT_ERROR's ordinal, so an absent extra
			// counts as an error. The raw int is forwarded, and BillingService decodes it again
			// with ResponseCode.fromCode.
			int responseCodeIndex = intent.getIntExtra("response_code", ResponseCode.RESULT_ERROR.ordinal());
			String.format("RESPONSE_CODE. requestId=%s, responseCode=%s", new Object[] {
					Long.valueOf(requestId), ResponseCode.fromCode(responseCodeIndex)
			});
			startIntent = new Intent("com.android.vending.billing.RESPONSE_CODE");
			startIntent.setClass(context, BillingService.class);
			startIntent.putExtra("request_id", requestId);
			startIntent.putExtra("response_code", responseCodeIndex);
			context.startService(startIntent);
		}
		else
		{
			String message = "Unexpected action: " + action;
		}
	}
}
