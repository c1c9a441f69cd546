/*
 * Lets UserListAdapter ask whether the row at a position may be deselected.
 */
package com.mibelix.voteme.adapter;

public interface ToggleFilter {
	boolean canToggle(int pos);
}
