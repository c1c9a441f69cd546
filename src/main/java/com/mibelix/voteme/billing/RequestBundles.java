/*
 * Builds the base Bundle for a billing service request: the method name under BILLING_REQUEST,
 * API_VERSION 1 and the caller's package name. createBundle only delegates to newRequest.
 */
package com.mibelix.voteme.billing;

import android.content.Context;
import android.os.Bundle;

final class RequestBundles
{
	static final long NO_REQUEST_ID      = -1L;
	static final long DEFAULT_REQUEST_ID = -1L;

	static Bundle newRequest(Context context, String method)
	{
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", context.getPackageName());
		return request;
	}

	static Bundle createBundle(Context context, String method)
	{
		return newRequest(context, method);
	}
}
