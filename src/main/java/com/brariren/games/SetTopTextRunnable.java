/*
 * Holds a fixed text and puts it on the top countdown label of bankTransferDialog when run. The
 * text is set once in the constructor and reused on every run.
 */
package com.brariren.games;

import android.widget.TextView;

final class SetTopTextRunnable implements Runnable {
	private final String text;
	private MainActivity activity;
	
	SetTopTextRunnable(MainActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	public final void run() {
		// Does nothing until bankTransferDialog exists; then sets its tvCountDownTop text.
		if (this.activity.bankTransferDialog != null) {
			((TextView) this.activity.bankTransferDialog.findViewById(R.id.tvCountDownTop)).setText(this.text);
		}
	}
}
