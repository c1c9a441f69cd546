/*
 * Issues random nonces for billing requests and accepts signed purchase data only when its
 * signature verifies and its nonce was issued here and not yet used. generateNonce records each
 * nonce in a process-wide set; parseSignedPurchases checks the signature, then the nonce, removes
 * the nonce so the same data cannot be accepted twice, and turns each order into a SignedPurchase.
 * Every failure returns null rather than an empty list.
 */
package com.mibelix.voteme.billing;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

final class NonceTracker
{
	// the application's Market public key (Base64); the source holds none, so no signature verifies
	// and every signed purchase is refused
	private static final String PUBLIC_KEY = "";

	private static final SecureRandom random = new SecureRandom();
	/**
	 * Holds each nonce from generateNonce until a matching response arrives or removeNonce drops
	 * it.
	 */
	private static HashSet<Long>      knownNonces = new HashSet<Long>();

	static long generateNonce()
	{
		long nonce = random.nextLong();
		knownNonces.add(Long.valueOf(nonce));
		return nonce;
	}

	static void removeNonce(long nonce)
	{
		knownNonces.remove(Long.valueOf(nonce));
	}

	static ArrayList parseSignedPurchases(String signedData, String signature)
	{
		if (signedData == null)
			return null;
		if (!verify(signedData, signature))
			return null;
		ArrayList<SignedPurchase> purchases = new ArrayList<SignedPurchase>();
		try
		{
			JSONObject json = new JSONObject(signedData);
			// optLong yields 0 when the key is missing, which passes only if 0 happens to be a
			// recorded nonce.
			long nonce = json.optLong("nonce");
			if (!knownNonces.contains(Long.valueOf(nonce)))
				return null;
			removeNonce(nonce);
			JSONArray orders = json.optJSONArray("orders");
			// A missing orders array gives an empty list, not null.
			int count = (orders != null) ? orders.length() : 0;
			for (int i = 0; i < count; i++)
			{
				JSONObject order = orders.getJSONObject(i);
				SignedPurchase purchase = new SignedPurchase();
				// notificationId and developerPayload are optional and become null; productId,
				// purchaseState and purchaseTime are required, and a missing one throws
				// JSONException, discarding the whole batch.
				purchase.notificationId = order.has("notificationId") ? order.getString("notificationId") : null;
				purchase.productId = order.getString("productId");
				purchase.payload = order.has("developerPayload") ? order.getString("developerPayload") : null;
				purchase.state = PurchaseState.fromOrdinal(order.getInt("purchaseState"));
				purchase.time = order.getLong("purchaseTime");
				purchases.add(purchase);
			}
		}
		catch (JSONException e)
		{
			// When parsing fails after the nonce check, that nonce is already removed, so the same
			// data cannot be retried.
			return null;
		}
		return purchases;
	}

	private static boolean verify(String signedData, String signature)
	{
		if (PUBLIC_KEY.length() == 0 || signature == null)
			return false;
		try
		{
			// The key is decoded from Base64 as an X.509 RSA public key and the signature checked
			// as SHA1withRSA over the signed data's default-charset bytes; bad Base64, a bad key
			// or a bad signature all end in false.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(signedData.getBytes());
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
