// Stands in for the Android Market's billing service, the one the app binds with
// com.android.vending.billing.MarketBillingService.BIND. It answers unpaid: billing is supported,
// every request is accepted, and a purchase intent, once sent, reports the purchase as cancelled by
// the user (RESPONSE_CODE broadcast with RESULT_USER_CANCELED), never as paid. It sends no
// IN_APP_NOTIFY or PURCHASE_STATE_CHANGED. Only a test's own call to setBillingSupported(false)
// makes it answer that billing is unavailable. The host (start, tests) registers binder(context)
// for the BIND intent.
package standin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IMarketBillingService;

public final class MarketBillingService extends IMarketBillingService.Stub
{
	public static final String BIND_ACTION = "com.android.vending.billing.MarketBillingService.BIND";

	private static final int RESULT_OK                  = 0;
	private static final int RESULT_USER_CANCELED       = 1;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;

	private static boolean billingSupported = true;
	private static long    nextRequestId    = 1;

	private final Context context;

	private MarketBillingService(Context context)
	{
		this.context = context;
	}

	// the service's binder, for registering with the BIND intent
	public static IBinder binder(Context context)
	{
		return new MarketBillingService(context.getApplicationContext());
	}

	// for tests only: false makes CHECK_BILLING_SUPPORTED answer RESULT_BILLING_UNAVAILABLE
	public static void setBillingSupported(boolean supported)
	{
		billingSupported = supported;
	}

	@Override
	public Bundle sendBillingRequest(Bundle request)
	{
		String method = request.getString("BILLING_REQUEST");
		Bundle response = new Bundle();
		if ("CHECK_BILLING_SUPPORTED".equals(method))
		{
			response.putInt("RESPONSE_CODE", billingSupported ? RESULT_OK : RESULT_BILLING_UNAVAILABLE);
			return response;
		}
		long requestId = nextRequestId++;
		response.putInt("RESPONSE_CODE", RESULT_OK);
		response.putLong("REQUEST_ID", requestId);
		// ITEM_ID is never read here, and no checkout is shown, unlike the Market service.
		if ("REQUEST_PURCHASE".equals(method))
		{
			// sending the purchase intent tells the app that the user cancelled: nothing is paid
			Intent cancelled = new Intent("com.android.vending.billing.RESPONSE_CODE");
			cancelled.setPackage(request.getString("PACKAGE_NAME"));
			cancelled.putExtra("request_id", requestId);
			cancelled.putExtra("response_code", RESULT_USER_CANCELED);
			response.putParcelable("PURCHASE_INTENT", PendingIntent.getBroadcast(context, (int) requestId, cancelled, 0));
		}
		return response;
	}
}
