package com.mibelix.voteme;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class ImageLoadTask extends AsyncTask {

	private ImageCache owner;

	private String key;
	private BaseAdapter adapter;
	
	ImageLoadTask(ImageCache owner) {
		
		this.owner = owner;
	}
	
	/**
	 * Params are the key, the url and the adapter. The task stores the key and adapter so
	 * onPostExecute can use them.
	 */
	private Bitmap loadBitmap(Object... params) {

        // lower this thread's priority while loading.
        int priority = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		
		Bitmap bitmap = null;

		try {

			key = (String)params[0];
			adapter = (BaseAdapter)params[2];
			bitmap = com.facebook.android.c.a((String)params[1]);
		}
		catch (Exception e) {

			e.getMessage();
		}
		
		// restore the previous priority.
        Thread.currentThread().setPriority(priority);

        return bitmap;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap(params);
	}

	/**
	 * Runs on the UI thread. It frees a load slot, caches the bitmap and refreshes the adapter.
	 * The next queued load is started whether or not the download succeeded.
	 */
	@Override
	protected void onPostExecute(Object value) {
		
		Bitmap bitmap = (Bitmap)value;
		
		try {
			
			owner.pendingLoads--;
			
			if (bitmap != null) {
				owner.put(key, bitmap);
				
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			
			owner.processQueue();
		}
		catch (Exception e) {
			
			e.getMessage();
		}
	}
}
