/*
 * Starts the photo source the user picked: option 0 creates a temp file on the activity and
 * launches the camera to write into it, option 1 opens the gallery picker, and other indexes do
 * nothing.
 */
package com.mibelix.voteme.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mibelix.voteme.R;

final class PhotoSourceDialogListener implements DialogInterface.OnClickListener
{
	private ProfileActivity activity;
	
	PhotoSourceDialogListener(ProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Intent intent;
		
		switch (which) 
		{
		case 0:
			// Stored on the activity before launch; a null file means no camera intent is sent,
			// only an error toast.
			activity.tempPhotoFile = activity.createTempPhotoFile();
			
			if (activity.tempPhotoFile != null)
			{
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempPhotoFile));
				activity.startActivityForResult(intent, 2);
			}
			else
			{
				Toast.makeText(activity, R.string.error_creating_image, Toast.LENGTH_SHORT).show();
			}
			
			break;
        case 1:
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 1);
            break;
        }
	}
}
