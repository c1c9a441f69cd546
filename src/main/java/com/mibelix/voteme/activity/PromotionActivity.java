/*
 * Runs the promotion screen. onCreate inflates the three tab views once, wires their rows to
 * onClick and shows the tab named by VIEW_POSITION. Product rows open BuyItemActivity (request 1),
 * held-item rows open GiftFriendActivity (request 2), and the status row opens WriteTextActivity
 * (request 14). onActivityResult then reloads purchases, redraws the counts or sends the new
 * status. showProgress and hideProgress share one counter, so overlapping loads drive a single
 * progress bar.
 */
package com.mibelix.voteme.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;

/**
 * Promotion screen: tab 0 offers the promotions and the campaign status, tab 1 the badges, tab 2
 * the items bought so far; a badge held there can be gifted to a friend.
 */
public class PromotionActivity extends BaseActivity implements OnClickListener {
	AppPreferences userStore;
	ViewGroup tabViews[];
	/**
	 * Same order as tabViews, so one index selects both a label and its content view.
	 */
	private int tabIds[]={R.id.tab1, R.id.tab2, R.id.tab3};
	/**
	 * Index into tabIds and tabViews, 0 to 2; it is saved and restored under VIEW_POSITION.
	 */
	private int currentTab=0;
	private ViewGroup contentZone;
	private ProgressBar progressBar;
	/**
	 * Number of loads still running; the bar hides only when it falls back to zero.
	 */
	private int loadingCount;

	/**
	 * Swaps the content area to the view of tabIndex and moves the arrow and bold styling to its
	 * label.
	 */
	private void selectTab(int tabIndex) {
		contentZone.removeAllViews();
		contentZone.addView(tabViews[tabIndex]);

		// The old label is found through currentTab, so it must be cleared before currentTab is
		// reassigned; otherwise the old tab would keep its arrow and bold style.
		TextView v=(TextView)findViewById(tabIds[currentTab]);
		v.setBackgroundDrawable(null);
		v.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		currentTab=tabIndex;

		TextView n=(TextView)findViewById(tabIds[currentTab]);
		n.setBackgroundResource(R.drawable.profile_tab_bar_bgarrow);
		n.setTypeface(n.getTypeface(), Typeface.BOLD);
	}

	/**
	 * Opens the buy screen of one product; every value is a resource id.
	 */
	private void buyItem(int captionId, int hintId, int descriptionId, int pointsId, int pictureId, int priceId, int productId) {
		Intent intent = new Intent(this, BuyItemActivity.class);
		intent.putExtra("ITEM_CAPTION_ID", captionId);
		intent.putExtra("ITEM_HINT_ID", hintId);
		intent.putExtra("ITEM_DESCRIPTION_ID", descriptionId);
		intent.putExtra("ITEM_POINTS", pointsId);
		intent.putExtra("ITEM_PICTURE_ID", pictureId);
		intent.putExtra("ITEM_PRICE", priceId);
		intent.putExtra("ITEM_PRODUCT_ID", productId);
		// Request code 1 makes onActivityResult reload the purchases once the buy screen returns
		// RESULT_OK.
		startActivityForResult(intent, 1);
	}

	/**
	 * Opens the gift screen for a held badge: 2 thank-you, 3 team player.
	 */
	private void giftBadge(int badgeId, int textId, int iconId) {
		Intent intent = new Intent(this, GiftFriendActivity.class);
		intent.putExtra("BADGE_ID", badgeId);
		intent.putExtra("BADGE_TEXT_ID", textId);
		intent.putExtra("BADGE_ICON_ID", iconId);
		// Request code 2 makes onActivityResult redraw the counts whatever the result code is.
		startActivityForResult(intent, 2);
	}

	/**
	 * The row is hidden when its count is 0. The label reads, for example, "x3".
	 */
	private void setItemCount(int panelId, int textId, int count) {
		((TextView)tabViews[2].findViewById(textId)).setText("x" + count);
		// GONE removes the row from the layout. A count of 0 still sets the label to "x0", but the
		// row stays hidden.
		tabViews[2].findViewById(panelId).setVisibility(count == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Shows the bought items held in UserState on the third tab.
	 */
	final void updateItemViews() {
		UserState userState = userStore.getUserState();
		// Each product's count comes from a UserState getter whose name differs from the product;
		// for example, media director uses getVotes.
		setItemCount(R.id.media_director_container, R.id.media_director_count, userState.getVotes());
		setItemCount(R.id.highlighted_cell_container, R.id.highlighted_cell_count, userState.getComments());
		setItemCount(R.id.team_player_container, R.id.team_player_count, userState.getPartyVotes());
		setItemCount(R.id.thank_you_container, R.id.thank_you_count, userState.getPartyPoints());
		// Depends only on getStatsSum, not on the four counts set above.
		tabViews[2].findViewById(R.id.no_bought_items_text).setVisibility(userState.getStatsSum() == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Each showProgress needs a matching hideProgress; the bar hides only when the count returns
	 * to zero.
	 */
	public final synchronized void showProgress() {
		// With two loads running, the count is 2. The first hideProgress leaves 1 and the bar
		// stays; the second reaches 0 and hides it.
		loadingCount++;
		if (progressBar.getVisibility()!=View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
	}

	public final synchronized void hideProgress() {
		loadingCount--;
		if (loadingCount==0)
			progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Tab labels switch tabs, product rows start a purchase, and held-item rows on the third
		// tab start a gift.
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tab1:
			selectTab(0);
			break;
		case R.id.tab2:
			selectTab(1);
			break;
		case R.id.tab3:
			selectTab(2);
			break;
		case R.id.media_director_item:
			buyItem(R.string.media_director_caption, R.string.media_director_hint, R.string.media_director_desc,
					R.string.media_director_points, R.drawable.item_media_director, R.string.media_director_price,
					R.string.media_director_product_id);
			break;
		case R.id.highlighted_cell_item:
			buyItem(R.string.highlighted_cell_caption, R.string.highlighted_cell_hint, R.string.highlighted_cell_desc,
					R.string.highlighted_cell_points, R.drawable.item_highlighted_cell, R.string.highlighted_cell_price,
					R.string.highlighted_cell_product_id);
			break;
		case R.id.team_player_item:
			buyItem(R.string.team_player_caption, R.string.team_player_hint, R.string.team_player_desc,
					R.string.team_player_points, R.drawable.item_icon_team_player_big, R.string.team_player_price,
					R.string.team_player_product_id);
			break;
		case R.id.thank_you_item:
			buyItem(R.string.thank_you_caption, R.string.thank_you_hint, R.string.thank_you_desc,
					R.string.thank_you_points, R.drawable.item_icon_thank_you_big, R.string.thank_you_price,
					R.string.thank_you_product_id);
			break;
		case R.id.team_player_container:
			giftBadge(3, R.string.team_player_caption, R.drawable.item_icon_team_player_big);
			break;
		case R.id.thank_you_container:
			giftBadge(2, R.string.thank_you_caption, R.drawable.item_icon_thank_you_big);
			break;
		case R.id.campaign_status_item: {
			// Request code 14 is the status result, as on the profile screen.
			Intent intent = new Intent(this, WriteTextActivity.class);
			intent.putExtra("CAPTION", getString(R.string.enter_campaign_status));
			intent.putExtra("ITEM_CAPTION", getString(R.string.campaign_status));
			intent.putExtra("ITEM_TEXT", userStore.getUserState().getPartyStatus());
			// 140 is passed to the text screen as ITEM_TEXT_LENGTH.
			intent.putExtra("ITEM_TEXT_LENGTH", 140);
			startActivityForResult(intent, 14);
			break;
		}
		}
	}

	/**
	 * 1: a purchase was requested, the items are loaded again; 2: back from gifting, the counts
	 * changed, and 146 (no badges left) leads to the badges tab; 14: the new campaign status is
	 * sent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// A cancelled purchase leaves the shown counts unchanged.
			if (resultCode == Activity.RESULT_OK)
				new PromotionPurchasesTask(this).execute();
			break;
		case 2:
			// Runs before the resultCode check, so a cancelled gift also redraws the counts.
			updateItemViews();
			if (resultCode == 146)
				selectTab(1);
			break;
		case 14:
			if (resultCode == Activity.RESULT_OK) {
				// The stored status is updated before PromotionStatusTask starts; data is read
				// only on RESULT_OK.
				userStore.getUserState().setPartyStatus(data.getStringExtra("ITEM_TEXT"));
				new PromotionStatusTask(this).execute();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion);

		userStore = AppPreferences.getInstance(this);
		// The caller's extra chooses the first tab; after recreation, the saved value overrides
		// it.
		currentTab = getIntent().getIntExtra("VIEW_POSITION", 0);
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("VIEW_POSITION", currentTab);
		}

		loadingCount = 0;
		progressBar = (ProgressBar)findViewById(R.id.progress);

		contentZone=(ViewGroup)findViewById(R.id.viewzone);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.tab1).setOnClickListener(this);
		findViewById(R.id.tab2).setOnClickListener(this);
		findViewById(R.id.tab3).setOnClickListener(this);

		// Inflated with no parent; a view is attached only when selectTab adds it to contentZone.
		tabViews=new ViewGroup[tabIds.length];
		tabViews[0] = (ViewGroup)getLayoutInflater().inflate(R.layout.promotion_items, null);
		tabViews[1] = (ViewGroup)getLayoutInflater().inflate(R.layout.promotion_badges, null);
		tabViews[2] = (ViewGroup)getLayoutInflater().inflate(R.layout.promotion_bought, null);
		// The click targets are spread over the three tab views, so each must be looked up in its
		// own view.
		tabViews[0].findViewById(R.id.media_director_item).setOnClickListener(this);
		tabViews[0].findViewById(R.id.highlighted_cell_item).setOnClickListener(this);
		tabViews[0].findViewById(R.id.campaign_status_item).setOnClickListener(this);
		tabViews[1].findViewById(R.id.team_player_item).setOnClickListener(this);
		tabViews[1].findViewById(R.id.thank_you_item).setOnClickListener(this);
		tabViews[2].findViewById(R.id.team_player_container).setOnClickListener(this);
		tabViews[2].findViewById(R.id.thank_you_container).setOnClickListener(this);
		// Must follow the inflation, because selectTab adds tabViews[currentTab]. On this first
		// call the old and new labels are the same, so that label ends up highlighted.
		selectTab(currentTab);

		// Counts are first drawn from the stored UserState, then PromotionPurchasesTask loads them
		// again.
		updateItemViews();
		new PromotionPurchasesTask(this).execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets a recreated activity reopen the tab that was showing.
		outState.putInt("VIEW_POSITION", currentTab);
	}
}
