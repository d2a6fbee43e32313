/*
 * Shows the next message from GameState.errorMessageQueue as a short custom toast near the bottom
 * of the screen. Each run consumes at most one message and does nothing when the queue is empty.
 */
package com.brariren.games;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	private MainActivity activity;
	
	ToastRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		String msg = (String) GameState.errorMessageQueue.poll();
		if (msg != null) {
			View layout = this.activity.layoutInflater.inflate(R.layout.toast_message, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
			((TextView) layout.findViewById(R.id.toast_text)).setText(msg);
			Toast toastMsg = new Toast(activity.getApplicationContext());
			// Bottom gravity with a y offset of 50 lifts the toast 50 pixels above the bottom
			// edge.
			toastMsg.setGravity(Gravity.BOTTOM, 0, 50);
			toastMsg.setDuration(Toast.LENGTH_SHORT);
			toastMsg.setView(layout);
			// An alpha of 230 out of 255 leaves the toast background slightly see-through.
			layout.getBackground().setAlpha(230);
			toastMsg.show();
			this.activity.logDebug("in checkAndShowToast(), msg:" + msg);
			this.activity.logDebug("浮動對話框:" + msg);
		}
	}
}
