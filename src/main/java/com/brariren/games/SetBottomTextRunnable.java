package com.brariren.games;

import android.widget.TextView;

final class SetBottomTextRunnable implements Runnable {
	private final String text;
	private MainActivity activity;
	
	SetBottomTextRunnable(MainActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	public final void run() {
		// Does nothing while otherTransferDialog is null; otherwise updates its tvCountDownBottom text.
		if (this.activity.otherTransferDialog != null) {
			((TextView) this.activity.otherTransferDialog.findViewById(R.id.tvCountDownBottom)).setText(this.text);
		}
	}
}
