package com.brariren.games;

import android.view.MotionEvent;
import android.view.View;

final class IdleTouchListener implements View.OnTouchListener {
	private MainActivity activity;
	
	IdleTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any touch restarts the 3 s refresh timer. Returning false lets the view still handle it.
	 */
	public final boolean onTouch(View v, MotionEvent event) {
		activity.restartRefreshTimer(3000);
		return false;
	}
}
