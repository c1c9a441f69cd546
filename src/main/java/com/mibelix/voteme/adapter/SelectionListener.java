/*
 * Callback given the new selection state each time PhotoAdapter.setSelected runs.
 */
package com.mibelix.voteme.adapter;

public interface SelectionListener {
	void onSelectionChanged(boolean isChecked);
}
