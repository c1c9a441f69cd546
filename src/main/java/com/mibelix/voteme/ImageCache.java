/*
 * Serves bitmaps by key from an in-memory map capped at 50 entries, and on a miss starts a
 * background ImageLoadTask, with at most five running at once. Extra requests wait on a stack, and
 * each finished task lowers pendingLoads and calls processQueue to start one more.
 */
package com.mibelix.voteme;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Stack;

/**
 * Singleton bitmap cache
 */
public final class ImageCache {
	
   private static ImageCache instance = null;
   int pendingLoads = 0;
   
   private LinkedHashMap cache = new LinkedHashMap();
   private Stack queue = new Stack();

   // Prevent direct access.
   protected ImageCache() {
   }

   public static ImageCache getInstance() {
      if (instance == null) {
         instance = new ImageCache();
      }
      return instance;
   }

   final synchronized void put(String key, Bitmap image) {
	   
	   cache.put(key, image);

	   try {

		   // Insertion order makes the first key the earliest added, so adding a 51st distinct key
		   // evicts the oldest one.
		   if (cache.size()>50) {
			   
			   String oldestKey = (String)cache.keySet().iterator().next();
			   cache.remove(oldestKey);
		   }
	   }
	   catch (Exception e) {
		   
		   e.getMessage();
	   }
   }
   
   final synchronized void processQueue() {
	   
	   if (!queue.isEmpty()) {
		   
		   PendingLoad p = (PendingLoad)queue.pop();
		   
		   pendingLoads++;
		   ImageLoadTask task = new ImageLoadTask(this);
		   task.execute(p.key, p.url, p.adapter);
	   }
   }
      
   public final synchronized Bitmap getBitmap(String key, String url, BaseAdapter adapter) {
	   
	   Bitmap result = null;
	   if ((result = (Bitmap)cache.get(key)) == null) {

		   if (url == null || url.length() <= 0) {
			   
			   return null;
		   }
		   
		   // A miss returns null; after the task stores the bitmap it notifies the adapter, so a
		   // later call for this key finds it cached.
		   if (pendingLoads<5) {

			   pendingLoads++;

			   ImageLoadTask task = new ImageLoadTask(this);
			   task.execute(key, url, adapter);
		   }
		   else {
			   
			   // Stack order means the newest waiting request starts first.
			   queue.push(new PendingLoad(this, key, url, adapter));
		   }
	   }
	   
	   return result;
   }

   public final synchronized void clearQueue() {
	   
	   queue.clear();
   }
}
