/*
 * A checked exception for billing errors that carries an optional message.
 */
package com.mibelix.voteme.billing;

public final class BillingException extends Exception
{
	public BillingException()
	{
	}

	public BillingException(String s)
	{
		super(s);
	}
}
