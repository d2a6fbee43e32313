/*
 * Writes the account and the pending coin count into the info text of the blank view.
 */
package com.brariren.games;

import android.widget.TextView;

final class InfoTextRunnable implements Runnable {
	private MainActivity activity;
	
	InfoTextRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		// tv_blank_info is searched in the activity's current view tree, so the blank view must be
		// attached.
		TextView textInBlank = (TextView) this.activity.findViewById(R.id.tv_blank_info);
		// Shows account followed by pendingCoins in brackets, e.g. "b123 [ 5 ]".
		textInBlank.setText(GameState.account + " [ " + GameState.pendingCoins + " ]");
		this.activity.logDebug("textInBlank is null?" + (textInBlank == null));
	}
}
