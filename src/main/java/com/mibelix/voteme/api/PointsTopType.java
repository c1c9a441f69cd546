/*
 * Content holder whose getContentClass names TopUsersResult as its content type.
 */
package com.mibelix.voteme.api;

public class PointsTopType extends ContentHolder {

	@Override
	protected final Class getContentClass() {
		return TopUsersResult.class;
	}
}
