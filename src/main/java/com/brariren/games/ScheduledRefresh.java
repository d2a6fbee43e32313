package com.brariren.games;

/**
 * Posted runnable whose only job is asking the activity to refresh the game view.
 */
final class ScheduledRefresh implements Runnable {
	private MainActivity activity;
	
	ScheduledRefresh(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.refreshGame();
	}
}
