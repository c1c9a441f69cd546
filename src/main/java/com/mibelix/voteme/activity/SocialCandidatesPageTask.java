/*
 * Fills gaps in the social candidates list one page of 7 at a time. onPreExecute scans the
 * controller's candidate vector from startIndex to endIndex for a null slot. If there is none, the
 * task cancels itself and reports loading as finished. Otherwise it moves startIndex back to that
 * page's first item, doInBackground fetches that page from the points-top API, and onPostExecute
 * writes the users into still-empty slots, refreshes the adapter and restores the visible range.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;

import com.mibelix.voteme.adapter.CandidateItem;
import com.mibelix.voteme.api.ArrayOfTopUsers;
import com.mibelix.voteme.api.TopUser;
import com.mibelix.voteme.api.VoteApi;
import com.mibelix.voteme.api.VoteType;

final class SocialCandidatesPageTask extends AsyncTask {
	private SocialCandidatesActivity activity;
	/**
	 * startIndex and pageIndex are rewritten by hasMissingItems and then read by fetchPage and
	 * onPostExecute.
	 */
	private int startIndex = 0;
	private int endIndex = 0;
	private int pageIndex = 0;
	
	private SocialCandidatesController controller;
	
	public SocialCandidatesPageTask(SocialCandidatesActivity activity, SocialCandidatesController controller, int startIndex, int endIndex) {
		this.activity = activity;
		this.controller = controller;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	private boolean hasMissingItems() {
		
		try {
			
			int itemIndex = startIndex;
			
			// This scan runs from onPreExecute, before doInBackground, so fetchPage sees the page
			// index it computes.
			for ( pageIndex = 0; itemIndex <= endIndex; itemIndex++  ) {
				
				// get items that belong to current page
				pageIndex = itemIndex / 7;
				
				// find missing items
				
				if ( controller.candidates.get(itemIndex) == null ) {
					// set start index
					startIndex = pageIndex * 7;
					return true;
				}
			}
			
		} catch ( ArrayIndexOutOfBoundsException e ) {
			// An index past the end of the vector ends the scan and counts as nothing missing.
			e.getMessage();
		}
		
		return false;
	}
		
	private ArrayOfTopUsers fetchPage() {
		ArrayOfTopUsers fetchedPage = null;
		
		try {
			
			VoteApi api = VoteApi.getInstance();
			
			// pageIndex is zero-based and the page size is 7, so page 1 covers items 7 to 13.
			fetchedPage = api.getPointsTop(activity.appManager.getUserId(),
											  VoteType.social,
											  controller.candidateSource, 
											  pageIndex, 7, "small");
			if ( fetchedPage == null ) {
				throw new Exception(api.getError());
			}
	
		} catch ( Exception e ) {
			e.getMessage();
		}
		
		return fetchedPage;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchPage();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		ArrayOfTopUsers fetchedPage = (ArrayOfTopUsers) result;
		
		try {
			activity.hideProgress();
			
			if ( fetchedPage != null ) {
				
				int i = 0;
				// The result is capped at 7 even if the server returns more.
				int itemsCountOnPage = Math.min( fetchedPage.size(), 7 );
				
				// match returned candidates
				for ( int itemIndex = startIndex; itemIndex <= endIndex && i < itemsCountOnPage; itemIndex++) {
					
					TopUser topUserItem = (TopUser) fetchedPage.get(i++);
						
					// if item is not available
					if ( controller.candidates.get(itemIndex) == null ) {
						// add list item
						CandidateItem listItem = new CandidateItem();
						
						try {
							listItem.updateFromTopUser(topUserItem);
						} finally {
							// The slot gets the item even if updateFromTopUser throws. That
							// exception then ends the loop through the outer catch.
							controller.candidates.set( itemIndex, listItem );
						}
					}
				}
				
				// notify list adapter 
				controller.adapter.notifyDataSetChanged();
			}
			
			// finishLoading runs whether or not a page arrived.
			controller.finishLoading();
			
			// set position back
			controller.setPosition(controller.firstVisibleItem, controller.lastVisibleItem);
			
		} catch ( Exception e ) {
			e.getMessage();
		}
	}
	
	@Override
	protected void onPreExecute() {
		
		try {
			
			if ( hasMissingItems() ) {
				activity.showProgress();
			} else {
				// A task cancelled before it starts does not reach onPostExecute, so finishLoading
				// is called here instead.
				cancel(false);
				controller.finishLoading();
			}
			
		} catch (Exception e) {
			e.getMessage();
		}
	}
} // Class SocialCandidatesPageTask
