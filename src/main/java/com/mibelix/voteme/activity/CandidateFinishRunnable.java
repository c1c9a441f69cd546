package com.mibelix.voteme.activity;

final class CandidateFinishRunnable implements Runnable
{
	private ShareCampaignTask activity;

	CandidateFinishRunnable(ShareCampaignTask activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// The field named activity holds the task. Its activity is notified first, then finished.
		CandidateOrWatcherActivity.onFinishCandidate(activity.activity);
		activity.activity.finish();
	}
}
