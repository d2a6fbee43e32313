package com.brariren.games;

/**
 * Posted runnable whose only job is asking jCarUtil to refresh.
 */
final class ScheduledRefresh implements Runnable {
	private MainActivity activity;
	
	ScheduledRefresh(MainActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.jCarUtil.refresh();
	}
}
