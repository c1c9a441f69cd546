package com.mibelix.voteme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;

/**
 * Settings: points alerts, help, logout (result 100) and delete campaign (result 200); the
 * dashboard acts on the results.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
	private AppPreferences appManager;
	private CheckBox pointsAlerts;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.points_alerts:
			// Stored under the key AppPreferences.arePointsAlertsEnabled reads.
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putBoolean("points_alerts", pointsAlerts.isChecked()).commit();
			break;
		case R.id.help: {
			Intent intent = new Intent(this, TutorialsScreenActivity.class);
			// Tells the tutorial screen it is opened as help.
			intent.putExtra("ISHELP", true);
			startActivity(intent);
			break;
		}
		case R.id.logout:
			// The result is set before finish so the dashboard receives it.
			setResult(100);
			finish();
			break;
		case R.id.delete_campaign:
			// The server has no call to end a campaign; the user is no longer a candidate here, so
			// the dashboard offers the candidate-or-watcher choice again.
			appManager.getUserState().setCandidate(false);
			setResult(200);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		appManager = AppPreferences.getInstance(this);
		pointsAlerts = (CheckBox)findViewById(R.id.points_alerts);
		// Starts from the stored value so the box shows what is saved.
		pointsAlerts.setChecked(appManager.arePointsAlertsEnabled());

		findViewById(R.id.btnBack).setOnClickListener(this);
		pointsAlerts.setOnClickListener(this);
		findViewById(R.id.help).setOnClickListener(this);
		findViewById(R.id.logout).setOnClickListener(this);
		findViewById(R.id.delete_campaign).setOnClickListener(this);
	}
}
