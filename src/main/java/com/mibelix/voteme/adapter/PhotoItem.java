/*
 * Holds a photo's id and picture URL, both starting as empty strings and filled from a JSON
 * object; null values are ignored, so neither field becomes null.
 */
package com.mibelix.voteme.adapter;

import org.json.JSONObject;

public final class PhotoItem {
	public PhotoItem() {}

	private String id = "";
	private synchronized void setId(String id) {
		if (id != null) this.id = id;
	}
	public synchronized String getId() { return this.id; }

	private String pictureUrl = "";
	private synchronized void setPictureUrl(String pictureUrl) {
		if (pictureUrl != null) this.pictureUrl = pictureUrl;
	}
	public synchronized String getPictureUrl() { return this.pictureUrl; }

	public final void updateFromJson(JSONObject reply) {
		setId(reply.optString("id"));
		setPictureUrl(reply.optString("picture"));
	}
}
