/*
 * Runs one step of the deal animation per call. cardIndex and GameState.waitShowCardCount carry
 * the progress from one run to the next, and the last card hands off to the result check.
 */
package com.brariren.games;

import android.view.View;

/**
 * Runs one deal step: reveals the card for activity.cardIndex, counts waitShowCardCount down, and advances
 * the index.
 */
final class CardDealRunnable implements Runnable {
	private MainActivity activity;
	
	CardDealRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		activity.logDebug("playCardsAnimationStep:" + activity.cardIndex + ", waitShowCardCount:" + GameState.waitShowCardCount);
		int imageViewIndex;
		// Steps 7 and 8 map back onto image views 1 and 3, so those views are revealed a second
		// time. For example, cardIndex 8 gives imageViewIndex 3 and uses cardIds[3].
		if (activity.cardIndex == 7) {
			imageViewIndex = 1;
		} else {
			if (activity.cardIndex == 8) {
				imageViewIndex = 3;
			} else {
				imageViewIndex = activity.cardIndex;
			}
		}
		activity.logDebug("cardIndex:" + imageViewIndex);
		final int imageViewId = ResourceIds.cardIds[imageViewIndex];	
		// At step 3, while six cards are still to be shown, this card is drawn face down instead
		// of with its player card image.
		if (activity.cardIndex == 3 && GameState.waitShowCardCount == 6) {
			activity.setCardImage(imageViewId, R.drawable.card_back);
		} else {
			activity.setCardImage(imageViewId, TableData.playerCards[imageViewIndex].imageId);
		}
		activity.setViewVisibility(imageViewId, View.VISIBLE);
		GameState.waitShowCardCount -= 1;
		// Only step 8 schedules the result check and plays the result sound.
		if (activity.cardIndex == 8) {
			activity.scheduleResultCheck();
			activity.playResultSound();
		}
		// When the count reaches zero, the wait stage is cleared only if neither a win bonus nor a
		// jackpot index is set; otherwise it is left as it is. Buttons are rechecked in both
		// cases.
		if (GameState.waitShowCardCount == 0) {
			if (TableData.winBonusIndex >= 0 || TableData.jpIndex >= 0) {
			} else {
				GameStage.clearWait();	
			}
			activity.logDebug("##### 發牌結束 #####");
			activity.checkButtonsState(); 
		}	
		activity.playSound(0, false, false);
		// The index moves forward after each step, so the next run handles the following card.
		activity.cardIndex += 1;
	}
}
