package com.mibelix.voteme.activity;

import android.content.DialogInterface;

final class PhotoOptionsClickListener implements DialogInterface.OnClickListener
{
	private ViewPhotoActivity activity;

	PhotoOptionsClickListener(ViewPhotoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which is the item position in the share dialog (share_photo_commands): 0 posts, 1 tweets,
		// 2 saves. Any other position does nothing.
		switch (which)
		{
		case 0:
			ViewPhotoActivity.postPhotoBitmap(activity);
			break;
		case 1:
			ViewPhotoActivity.tweetPhoto(activity);
			break;
		case 2:
			ViewPhotoActivity.savePhotoBitmap(activity);
			break;
		}
	}
}
