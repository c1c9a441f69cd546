/*
 * Full-screen viewer for one photo identified by the PHOTO_ID, PHOTO_URL and PHOTO_OWNER_ID
 * extras; onCreate wires the buttons and starts PhotoLoadTask. Like, delete and share run as
 * background tasks with a Flurry event logged, and the share button opens dialog 1, whose list
 * choices go to PhotoOptionsClickListener. The static helpers let package classes mark the photo
 * liked or share, save or tweet it. The showProgress and hideProgress counter keeps the progress
 * bar up while any load runs.
 */
package com.mibelix.voteme.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mibelix.voteme.ProgressHandler;
import com.mibelix.voteme.R;
import com.flurry.android.FlurryAgent;

public class ViewPhotoActivity extends BaseActivity implements View.OnClickListener {

	int ownerId;
	private String photoId;
	String photoUrl;
	
	ProgressHandler photoLoader;
	
	ImageView photoView;
	
	ProgressBar progressBar;
	
	TextView captionView;
	
	TextView likesView;
	
	Button likeButton;
	
	private int loadingCount;
	
	String photoTitle;
	
	Bitmap photoBitmap;
	
	int likeCount;
	
	/**
	 * Once true, the like button only shows a toast instead of sending another like.
	 */
	boolean alreadyLiked;
	
	static void markPhotoLiked(ViewPhotoActivity activity) {
		activity.alreadyLiked = true;
	}
	
	/**
	 * Posting needs the loaded bitmap, so until photoBitmap is set the user is told to wait; the
	 * true flag selects posting, while savePhotoBitmap passes false.
	 */
	static void postPhotoBitmap(ViewPhotoActivity activity) {
		if (activity.photoBitmap == null)
			Toast.makeText(activity, R.string.wait_photo_load, Toast.LENGTH_SHORT).show();
		else
			new ShareImageTask(activity, true).execute();
	}
	
	/**
	 * Opens the tweet intent page in the in-app browser with request code 1, so onActivityResult
	 * follows up with SharePhotoTask when it returns.
	 */
	static void tweetPhoto(ViewPhotoActivity activity) {
		String url = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
				activity.getString(R.string.photo_share_post), activity.photoUrl);
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("TITLE", activity.getString(R.string.tweet_photo));
		intent.putExtra("URL", url);
		activity.startActivityForResult(intent, 1);
	}
	
	static void savePhotoBitmap(ViewPhotoActivity activity) {
		if (activity.photoBitmap == null)
			Toast.makeText(activity, R.string.wait_photo_load, Toast.LENGTH_SHORT).show();
		else
			new ShareImageTask(activity, false).execute();
	}
	
  	public final synchronized void showProgress() {
		++loadingCount;
		if (progressBar.getVisibility() != View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
	}
	
	public final synchronized void hideProgress() {
		--loadingCount;
		if (loadingCount == 0) 
			progressBar.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		
		// Request 1 comes from tweetPhoto; the share task runs whatever the result code.
		case 1:
			SharePhotoTask task = new SharePhotoTask(this);
			task.execute();
			FlurryAgent.logEvent("Profile_Photos_ShortcutUsed");
			break;
		}
	}

	@Override
	public void onClick(View clickedView) {
		switch(clickedView.getId()) {
		case R.id.btnPhotos:
			finish();
			break;
			
		case R.id.btnShare: 
			showDialog(1);
			break;
			
		case R.id.btnLike:
			if (alreadyLiked) {
				Toast.makeText(ViewPhotoActivity.this, R.string.already_liked_photo, Toast.LENGTH_LONG).show();
			} else {
				PhotoLikesTask likesTask = new PhotoLikesTask(this);
				likesTask.execute(new String[] { photoId });
				FlurryAgent.logEvent("Profile_Photos_PhotoLiked");
			} 
			break;
			
		case R.id.btnDelete:
			DeletePhotoTask deleteTask = new DeletePhotoTask(this);
			deleteTask.execute(new String[] { photoId });
			FlurryAgent.logEvent("Profile_Photos_PhotoRemoved");
			break;			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_photo);
		
		Intent intent = getIntent();
		boolean viewOnly = intent.getBooleanExtra("VIEW_ONLY", false);
		
		photoLoader = new ProgressHandler(this, null);
		photoView = (ImageView)findViewById(R.id.photo);
        
        progressBar = (ProgressBar)findViewById(R.id.progress);
        
		captionView = (TextView)findViewById(R.id.photo_caption);
		
		likesView = (TextView)findViewById(R.id.likes);

        likeButton = (Button)findViewById(R.id.btnLike);
        likeButton.setOnClickListener(this);

		Button shareButton = (Button)findViewById(R.id.btnShare);
		shareButton.setOnClickListener(this);

		Button deleteButton = (Button)findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		// View-only mode hides delete with INVISIBLE, which keeps its layout space so the other
		// buttons do not move.
		deleteButton.setVisibility(viewOnly ? View.INVISIBLE : View.VISIBLE);
		
		findViewById(R.id.btnPhotos).setOnClickListener(this);
		
		// Alpha 200 of 255 leaves the top and bottom bars about 78% opaque over the photo.
		findViewById(R.id.top_panel).getBackground().setAlpha(200);
		findViewById(R.id.bottom_panel).getBackground().setAlpha(200);
		
        photoId = intent.getStringExtra("PHOTO_ID");
        photoUrl = intent.getStringExtra("PHOTO_URL");
		// -1 is the value used when the intent has no owner id.
		ownerId = intent.getIntExtra("PHOTO_OWNER_ID", -1);
		likeCount = 0;
		alreadyLiked = false;
		
		//load additional info
		new PhotoLoadTask(this, photoId, photoUrl).execute();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		
			case 1:
				AlertDialog.Builder builder = new AlertDialog.Builder(ViewPhotoActivity.this);
				builder.setTitle(R.string.share_photo);
				builder.setItems(R.array.share_photo_commands, new PhotoOptionsClickListener(this));
				dialog = builder.create();
				break;
		}
		return dialog;
	}

}
