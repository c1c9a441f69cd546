/*
 * Deletes a photo in the background by passing the id from params[0] with "DELETE" to m.a().a,
 * showing progress meanwhile; the activity then finishes with result code 2 on success, or after
 * an error toast on failure.
 */
package com.mibelix.voteme.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.mibelix.voteme.R;

import org.json.JSONObject;

final class DeletePhotoTask extends AsyncTask
{
	private ViewPhotoActivity activity;

	DeletePhotoTask(ViewPhotoActivity activity)
	{
		this.activity = activity;
	}

	private static Boolean deletePhoto(String ... params)
	{
		try
		{
			Bundle parameters = new Bundle();
			String response = com.facebook.android.m.a().a(params[0], parameters, "DELETE");
			JSONObject json = com.facebook.android.p.b(response);
			// Success means only that p.b produced a non-null object from the response; any
			// exception leaves the result false.
			return (json != null ? Boolean.valueOf(true) : Boolean.valueOf(false));
		}
		catch (com.facebook.android.j e)
		{
			e.getMessage();
		}
		catch (Exception e)
		{
			e.getMessage();
		}
		return Boolean.valueOf(false);
	}

	@Override
	protected Object doInBackground(Object ... params)
	{
		return DeletePhotoTask.deletePhoto((String []) params);
	}

	@Override
	protected void onPostExecute(Object arg)
	{
		Boolean result = (Boolean) arg;
		try
		{
			activity.hideProgress();
			if (result.booleanValue())
			{
				// Result code 2 is set only here, so a failed delete finishes the activity without
				// it.
				activity.setResult(2);
			}
			else
			{
				Toast.makeText(activity, R.string.error_deleting_image, Toast.LENGTH_LONG).show();
			}
			activity.finish();
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	@Override
	protected void onPreExecute()
	{
		try
		{
			activity.showProgress();
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}
}
