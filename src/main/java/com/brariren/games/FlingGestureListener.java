/*
 * Turns horizontal swipes that start inside the dealer card area into game actions. A fast right
 * swipe places a bet and starts a new game, and a fast left swipe deals. Swipes are ignored before
 * the main game view exists, while not logged in, and while GameStage is waiting.
 */
package com.brariren.games;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	private MainActivity activity;
	
	FlingGestureListener(MainActivity activity) {
        this.activity = activity; 
    }
	
	/**
	 * Android's GestureDetector needs true from onDown to deliver onFling at all.
	 */
	public final boolean onDown(MotionEvent event) {
        return true;
    }
	
	/**
	 * Returns false on every path, so the fling is never reported as consumed, even after an
	 * action ran.
	 */
	public final boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
		if (this.activity.mainGameView == null) {
			return false;
		}
		if (!activity.connection.isLoggedIn()) {
			activity.logDebug("不可操作, sgcc.islogined:" + activity.connection.isLoggedIn());
		} else if (GameStage.isWaiting()) {
			activity.logDebug("鎖定畫面,不可操作, reason:" + GameStage.getStage());
		} else {
			View cardsArea = this.activity.mainGameView.findViewById(R.id.dealerCard2Area);
			activity.logDebug("cardsArea (" + cardsArea.getX() + ", " + cardsArea.getY() + ")w:" + cardsArea.getWidth() + ", h:" + cardsArea.getHeight());
			activity.logDebug("onFling, velocityX:" + velocityX + ", velocityY:" + velocityY);
			activity.logDebug("onFling e1, X:" + downEvent.getX() + ", Y:" + downEvent.getY());
			activity.logDebug("onFling e2, X:" + upEvent.getX() + ", Y:" + upEvent.getY());
			float top = cardsArea.getY();
			float bottom = top + cardsArea.getHeight();
			// Only the Y of the start point is checked against the area's top and bottom. X is not
			// tested, so a swipe across any part of the width counts.
			if (downEvent.getY() < top || downEvent.getY() > bottom) {
				return false;
			}
			// The axis with the larger speed decides the direction, and the threshold is 500
			// pixels per second. For example, vx 800 with vy 300 is a right swipe, while vx 400
			// with vy 100 does nothing.
			if (Math.abs(velocityX) >= Math.abs(velocityY)) {
				if (velocityX > 500.0F) {//向右
					activity.logDebug("向右:押注");
					// A betMin above 50 places betMin; otherwise betMax is placed. For example,
					// betMin 20 with betMax 100 bets 100.
					if (TableData.betMin > 50) {
						activity.clickBet(TableData.betMin);
						activity.logDebug("---bet betmin:" + TableData.betMin);
					} else {
						activity.clickBet(TableData.betMax);
						activity.logDebug("---bet TableData.betMax:" + TableData.betMax);
					}
					activity.newGame(true);
				} else if (velocityX < -500.0F) {//向左
					activity.logDebug("向左:全開");
					activity.clickDeal();
					// After dealing, a new game starts only at a table while playState is 4.
					if (GameState.inTable && GameState.playState == 4) {
						activity.logDebug("<.> or <del> or <space> ==> Deal");
						activity.newGame(true);
					}
				}
			} else if (velocityY > 500.0F) {//向下
				activity.logDebug("向下");
			} else if (velocityY < -500.0F) {//向上
				activity.logDebug("向上");
			}
		}
		return false;
	}
}
