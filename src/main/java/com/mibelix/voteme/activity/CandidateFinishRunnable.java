package com.mibelix.voteme.activity;

final class CandidateFinishRunnable implements Runnable
{
	private ShareCampaignTask task;

	CandidateFinishRunnable(ShareCampaignTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		// The task's activity is notified first, then finished.
		CandidateOrWatcherActivity.onFinishCandidate(task.activity);
		task.activity.finish();
	}
}
