package com.mibelix.voteme.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mibelix.voteme.R;

/**
 * Shows one tip; its caption and text come as string resource ids in TIP_CAPTION and TIP_TEXT.
 */
public class TipsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips);

		((TextView)findViewById(R.id.tip_caption)).setText(getIntent().getIntExtra("TIP_CAPTION", 0));
		((TextView)findViewById(R.id.tip_text)).setText(getIntent().getIntExtra("TIP_TEXT", 0));

		findViewById(R.id.btnBack).setOnClickListener(this);
	}
}
