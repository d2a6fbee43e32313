/*
 * Shows one pending message from GameState.messageQueue as a themed AlertDialog. Each run consumes
 * at most one message, so several queued messages need several runs.
 */
package com.brariren.games;

import android.app.AlertDialog;

final class AlertDialogRunnable implements Runnable {
	private MainActivity activity;
	
	AlertDialogRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.Theme_CustomBackgroundDialog);
		// poll removes the head, or gives null when the queue is empty, in which case no dialog is
		// shown.
		String msg = (String) GameState.messageQueue.poll();
		if (msg != null) {
			this.activity.logDebug("in checkAndShowDialog(), msg:" + msg);
			builder.setMessage(msg);
			builder.create().show();
			this.activity.logDebug("對話框:" + msg);
		}
	}
}
