/*
 * Shows an in-app item and starts its purchase. Every text, image and the product id arrive as
 * resource ids in intent extras, with defaults for a missing extra. The price button checks the
 * service connection, then billing support and API level. It starts a purchase only if the local
 * database holds the product in UNDEFINED state; on success it returns RESULT_OK and finishes.
 * Between onStart and onStop the activity observes purchase state and shows the progress bar while
 * its product is in any state other than UNDEFINED.
 */
package com.mibelix.voteme.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibelix.voteme.R;
import com.mibelix.voteme.billing.BillingActivity;
import com.mibelix.voteme.billing.BillingManager;
import com.mibelix.voteme.billing.PurchaseState;
import com.mibelix.voteme.billing.PurchaseObserver;

/**
 * This activity class shows the item's information and price.
 * 
 */
public class BuyItemActivity extends BillingActivity implements OnClickListener, PurchaseObserver {

	// standard dialog ids for button clicks
	private static final int DIALOG_CANT_CONNECT_ID = 1;
	/**
	 * These ids go to showDialog and are matched in onCreateDialog; a new dialog needs an id and a
	 * case there.
	 */
	private static final int DIALOG_NOT_SUPPORTED_ID = 2;

	// in-app buying state
	private String productId = null;

	// controls
	private Button priceButton;
	private ProgressBar progressBar;


	/**
	 * Reads data from intent and calls super class
	 * 
	 * @see android.app.Activity#onCreate(Bundle)
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_item);
		
		// The extras, including "ITEM_POINTS" and "ITEM_PRICE", hold resource ids, not text,
		// because they go to setText(int) and getString.
		Intent intent = getIntent();

		// caption
		((TextView)findViewById(R.id.item_caption)).setText(intent.getIntExtra("ITEM_CAPTION_ID", R.string.media_director_caption));
		
		// hint
		((TextView)findViewById(R.id.item_hint)).setText(intent.getIntExtra("ITEM_HINT_ID", R.string.media_director_hint));
		
		// description
		((TextView)findViewById(R.id.item_description)).setText(intent.getIntExtra("ITEM_DESCRIPTION_ID", R.string.media_director_desc));
		
		// points
		((TextView)findViewById(R.id.item_points)).setText(intent.getIntExtra("ITEM_POINTS", R.string.media_director_points));
		
		// image
		((ImageView)findViewById(R.id.item_image)).setImageResource(intent.getIntExtra("ITEM_PICTURE_ID", R.drawable.item_media_director));
		
		// buy button
		priceButton = (Button)findViewById(R.id.btnPrice);
		priceButton.setOnClickListener(this);
		priceButton.setText(intent.getIntExtra("ITEM_PRICE", R.string.media_director_price));

		// close button
		findViewById(R.id.btnBack).setOnClickListener(this);

		progressBar = (ProgressBar)findViewById(R.id.progress);

		// This id is used both to request the purchase and to filter observer callbacks in
		// onPurchaseStateChanged.
		productId = getString(getIntent().getIntExtra("ITEM_PRODUCT_ID", R.string.media_director_product_id));

		// The result starts as cancelled, so closing or going back reports RESULT_CANCELED. Only
		// an accepted purchase request changes it.
		setResult(Activity.RESULT_CANCELED);
	}
	
	/**
	 * @see android.app.Activity#onCreateDialog(int)
	 * 
	 * @param id
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// An unknown id leaves this null, and null is returned.
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.stat_sys_warning);

		switch (id) {
			case DIALOG_CANT_CONNECT_ID:
				builder.setTitle(R.string.billing_cant_connect_title);
				builder.setMessage(R.string.billing_cant_connect_message);
				// The dialog cannot be cancelled, and the OK button has no listener, so OK only
				// dismisses it.
				builder.setCancelable(false);
				builder.setPositiveButton(android.R.string.ok, null);
				dialog = builder.create();
				break;

			case DIALOG_NOT_SUPPORTED_ID:
				builder.setTitle(R.string.billing_not_supported_title);
				builder.setMessage(R.string.billing_not_supported_message);
				builder.setCancelable(false);
				builder.setPositiveButton(android.R.string.ok, null);
				dialog = builder.create();
				break;
		}
		return dialog;
	}

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     * 
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnBack: // back button 
                finish();
                break;
                
            case R.id.btnPrice: { // buy button
				// The checks run in order. For example, when connected with billing supported but
				// on a release below Gingerbread, the not-supported dialog is shown.
				if (!isServiceConnected()) {
					showDialog(DIALOG_CANT_CONNECT_ID);
				}
				else if (isBillingSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					// if purchasing not started yet
					if (getDatabase().getPurchase(productId).state == PurchaseState.UNDEFINED) {
						// try to buy
						if (requestPurchase(productId, getString(R.string.app_name))) {
							// Reached only when the stored state is UNDEFINED and requestPurchase
							// returned true. Any other state makes the click do nothing, and a
							// false return keeps the screen open with RESULT_CANCELED.
							setResult(Activity.RESULT_OK);
							// close the screen
							finish();
						}
					}
				}
				else {
					showDialog(DIALOG_NOT_SUPPORTED_ID);
				}
				break;
         }
		}
    }

    /**
	 * @see com.mibelix.voteme.billing.PurchaseObserver#onPurchaseStateChanged(String, PurchaseState)
	 * 
	 * @param productId
	 * @param state
	 */
	@Override
	public void onPurchaseStateChanged(String productId, PurchaseState state) {
		// Callbacks for other products are ignored. INVISIBLE, unlike GONE, keeps the bar's layout
		// space.
		if (this.productId.equals(productId)) {
			progressBar.setVisibility(state != PurchaseState.UNDEFINED ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onDisconnected() {
	}
	
	/**
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

    	// This is paired with removeObserver in onStop, so purchase callbacks arrive only while
    	// the screen is started.
    	BillingManager.getInstance(this).addObserver(this);
	}

	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		BillingManager.getInstance(this).removeObserver(this);

		super.onStop();
	}
}
