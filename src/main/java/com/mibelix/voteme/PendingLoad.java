/*
 * Holds one deferred image request, with its key, URL and adapter, until processQueue pops it.
 */
package com.mibelix.voteme;

import android.widget.BaseAdapter;

final class PendingLoad {

	private ImageCache owner;
	
	String key;
	String url;
	BaseAdapter adapter;
	
	public PendingLoad(ImageCache owner, String key, String url, BaseAdapter adapter) {

		this.owner = owner;
		
		this.key = key;
		this.url = url;
		this.adapter = adapter;
	}

}
