/*
 * Market response codes whose ordinals match the numeric codes carried in broadcasts; fromCode
 * turns such an int back into a constant.
 */
package com.mibelix.voteme.billing;

public enum ResponseCode
{
	RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

	/**
	 * An out-of-range input such as -1 or 7 yields RESULT_ERROR, while 0 yields RESULT_OK.
	 */
	public static ResponseCode fromCode(int index)
	{
		ResponseCode[] values = values();
		if ((index >= 0) && (index < values.length))
			return values[index];
		return RESULT_ERROR;
	}
}
