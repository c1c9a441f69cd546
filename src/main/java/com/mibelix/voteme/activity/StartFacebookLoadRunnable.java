package com.mibelix.voteme.activity;

/**
 * Starts loading data via Facebook.
 */
final class StartFacebookLoadRunnable implements Runnable {

	private FacebookActivity activity;

	/**
	 * Constructs runnable for Facebook account loading.
	 * 
	 * @param owner
	 *          owner activity.
	 */
	StartFacebookLoadRunnable(FacebookActivity owner) {
		activity = owner;
	}

	@Override
	public final void run() {
		// The task is kept on the activity so it can be cancelled later; each run creates a new
		// one because a task executes only once.
		activity.loginTask = new LoadFacebookDataTask(activity);
		activity.loginTask.execute();
	}
}
