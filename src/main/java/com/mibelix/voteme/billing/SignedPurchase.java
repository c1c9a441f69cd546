/*
 * Plain holder for one order as NonceTracker parses it; notificationId and payload may be null.
 */
package com.mibelix.voteme.billing;

final class SignedPurchase
{
	String        notificationId;
	String        productId;
	String        payload;
	PurchaseState state;
	long          time;
}
