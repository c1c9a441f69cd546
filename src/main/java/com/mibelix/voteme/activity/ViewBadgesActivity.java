/*
 * Shows how many of each of three campaign badges a user holds, read from the UserState passed as
 * the "user_data" extra, or from an empty one without extras. Each badge panel is hidden when its
 * count is 0, and a no-items message appears when the sum is 0.
 */
package com.mibelix.voteme.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mibelix.voteme.R;
import com.mibelix.voteme.UserState;

public class ViewBadgesActivity extends BaseActivity implements View.OnClickListener {

	private UserState userState;
	
	/**
	 * Shows the count as "x" plus the number, e.g. 3 becomes "x3".
	 */
	private void setBadgeCount(int panelId, int textId, int badgeCount) {
		TextView textView = (TextView)findViewById(textId);
		textView.setText("x" + badgeCount);
		findViewById(panelId).setVisibility(badgeCount == 0 ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public void onClick(View clickedView) {
		switch(clickedView.getId()) {
		
		case R.id.btnBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.badges);
        
        if (getIntent().getExtras() == null) 
        	userState = new UserState();
    	else 
	        userState = getIntent().getExtras().getParcelable("user_data");
        
		setBadgeCount(R.id.icandidate_container, R.id.icandidate_count, userState.getBadge1Count());
		// The team-player panel reads getBadge3Count and the thank-you panel getBadge2Count, so
		// the panel order differs from the getter numbers.
		setBadgeCount(R.id.team_player_container, R.id.team_player_count, userState.getBadge3Count());
		setBadgeCount(R.id.thank_you_container, R.id.thank_you_count, userState.getBadge2Count());
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		
		if (userState.getBadgeSum() == 0) 
			findViewById(R.id.no_campaign_items_text).setVisibility(View.VISIBLE);
	}

}
