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
		// which is the item position in the options dialog: 0 likes, 1 shares, 2 deletes. Any
		// other position does nothing.
		switch (which)
		{
		case 0:
			ViewPhotoActivity.likePhoto(activity);
			break;
		case 1:
			ViewPhotoActivity.sharePhoto(activity);
			break;
		case 2:
			ViewPhotoActivity.deletePhoto(activity);
			break;
		}
	}
}
