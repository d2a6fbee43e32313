package com.brariren.games;

import android.view.View;

final class RefreshGameRunnable implements Runnable {
	private MainActivity activity;
	
	RefreshGameRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		this.activity.logDebug("in refreshGame()");
		// Either game view is enough. With neither inflated, the info text is shown instead.
		if (this.activity.mainGameView != null || this.activity.doubleGameView != null) {
			this.activity.updateInfoDisplay();
			this.activity.resetBonusHighlights();
			this.activity.setViewVisibility(R.id.table, View.INVISIBLE);
		} else {
			this.activity.showInfoText();
		}
	}
}
