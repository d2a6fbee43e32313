/*
 * Runs a card blink loop that reschedules itself. Each run shows one frame chosen by
 * activity.waitTicks and posts itself again on activity.handler, cycling ticks 0 through 7 until
 * it is removed from the handler.
 */
package com.brariren.games;

import android.view.View;

final class CardBlinkTask implements Runnable {
	private MainActivity activity;
	
	CardBlinkTask(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		int[] cardIds;
		// Tick 0 hides the cards and shows only tableCard01. Ticks 1 to 7 each reveal
		// cardIds[tick - 1].
		switch (activity.waitTicks) {
		case 0:
			activity.hideCards();
			activity.mainGameView.findViewById(R.id.tableCard01).setVisibility(View.VISIBLE);
			break;
		default:
			cardIds = ResourceIds.cardIds;
			// cardIds must hold at least 7 entries, because tick 7 reads index 6.
			activity.mainGameView.findViewById(cardIds[activity.waitTicks - 1]).setVisibility(View.VISIBLE);
			activity.mainGameView.findViewById(R.id.tableCard01).setVisibility(View.INVISIBLE);
			break;
		}
		// Each cycle waits 1000 ms after tick 0 and 120 ms after each of ticks 1 to 6. Tick 7
		// resets the counter to 0 and waits 2000 ms before the cycle starts over.
		if (activity.waitTicks >= 7) {
			activity.waitTicks = 0;
			activity.handler.postDelayed(this, 2000L);
		} else {
			if (activity.waitTicks == 0) {
				activity.handler.postDelayed(this, 1000L);
			} else {
				activity.handler.postDelayed(this, 120L);
			}
			activity.waitTicks += 1;
		}
	}
}
