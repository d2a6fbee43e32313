package com.brariren.games;

import android.content.DialogInterface;

final class BetConfirmListener implements DialogInterface.OnClickListener {
	private MainActivity activity;
	
	BetConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		String data = "";
		// The unreported coin in/out is sent only while at a table and nonzero, then cleared so it
		// goes out once.
		if (GameState.inTable && TableData.coinInOutToSend != 0) {
			data = "" + TableData.coinInOutToSend;
			TableData.coinInOutToSend = 0;
		}
		this.activity.sendData(1021, data);
		GameState.logoutTime = System.currentTimeMillis();
		// Waits 100 ms after sending before disconnecting.
		this.activity.sleepMillis(100L, false);
		this.activity.disconnect();
		this.activity.setViewState(-1);
	}
}
