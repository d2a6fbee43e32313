/*
 * Replaces the whole content of activity.mainLayout to match GameState.viewState. It removes the
 * old children, inflates the chosen layout, wires its buttons to the shared
 * activity.touchListener, and calls checkButtonsState at the end for every state. The main and
 * double game views are stored on the activity as mainGameView and doubleGameView, which other
 * runnables such as CardBlinkTask and FlingGestureListener use to look up their child views.
 */
package com.brariren.games;

import android.app.ActionBar;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.brariren.games.layout.LayoutHostView;

/**
 * Rebuilds mainLayout for the view chosen by GameState.viewState: -1 login, 0 blank, 1 main
 * game, 2 double game. Any other value leaves the root empty.
 */
final class ChangeViewRunnable implements Runnable {
	/**
	 * Package-visible so that CreditRefundListener can reach the activity through its owner.
	 */
	MainActivity activity;
	
	ChangeViewRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		this.activity.logDebug("changeView start");
		// Clearing first gives each state an empty root. The addView calls below use indexes 0 and
		// 1, which rely on the root being empty.
		this.activity.mainLayout.removeAllViews();
		this.activity.logDebug("rootLayout, w:" + this.activity.mainLayout.getWidth() + ", h:" + this.activity.mainLayout.getHeight());
		switch (GameState.viewState) {
		case -1:
			//changeToWinView
			View childView = this.activity.layoutInflater.inflate(R.layout.in_win, null);
			// MATCH_PARENT in both directions makes the login layout fill the root.
			this.activity.mainLayout.addView(childView, 0, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			// A tableInfoDialog still open is dismissed before the login form is cleared.
			if (this.activity.tableInfoDialog != null) {
				this.activity.tableInfoDialog.dismiss();
			}
			this.activity.clearLoginInputs();
			// Table, stage and game state are reset only on the login path, after the login view
			// is shown.
			TableData.resetTable();
			GameStage.reset();
			GameState.resetGameState();
			break;
		case 0:
			//changeToBlankView
			Context context = this.activity.mainLayout.getContext();
			this.activity.getPreferences(Context.MODE_PRIVATE);
			FrameLayout rootLayout = this.activity.mainLayout;
			LayoutHostView blankView = new LayoutHostView(context, rootLayout);
			this.activity.showInfoText();
			// The width and height are logged right after construction, before any layout pass, so
			// they are normally 0.
			this.activity.logDebug("BlankView, w:" + blankView.getWidth() + ", h:" + blankView.getHeight());
			this.activity.logDebug("changeToBlankView end");
			break;
		case 1:
			//changeToMainGameView
			this.activity.mainGameView = ((ViewGroup) this.activity.layoutInflater.inflate(R.layout.in_game_main, null));
			// The game view goes at index 0 and the button bar at index 1. A FrameLayout draws
			// later children on top, so the buttons appear over the table.
			this.activity.mainLayout.addView(this.activity.mainGameView, 0, new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			this.activity.updateInfoDisplay();
			View buttonsView = this.activity.layoutInflater.inflate(R.layout.in_game_buttons, null); //buttons
			// The button bar uses wrap-content size and asks for Gravity.TOP|Gravity.RIGHT
			// placement.
			this.activity.mainLayout.addView(buttonsView, 1, new ActionBar.LayoutParams(
					ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.RIGHT));
			ImageButton btnStartGame = (ImageButton) buttonsView.findViewById(R.id.btnStart);
			ImageButton btnStop = (ImageButton) buttonsView.findViewById(R.id.btnStop);
			ImageButton btnPause = (ImageButton) buttonsView.findViewById(R.id.btnPause);
			ImageButton btnBet01P = (ImageButton) buttonsView.findViewById(R.id.btnBet01P);
			ImageButton btnBet02P = (ImageButton) buttonsView.findViewById(R.id.btnBet02P);
			ImageButton btnBet03P = (ImageButton) buttonsView.findViewById(R.id.btnBet03P);
			ImageButton btnBet04P = (ImageButton) buttonsView.findViewById(R.id.btnBet04P);
			ImageButton btnAllIn = (ImageButton) buttonsView.findViewById(R.id.btnAllIn);
			// All eight buttons share one touch listener from the activity.
			btnStartGame.setOnTouchListener(this.activity.touchListener);
			btnStop.setOnTouchListener(this.activity.touchListener);
			btnPause.setOnTouchListener(this.activity.touchListener);
			btnBet01P.setOnTouchListener(this.activity.touchListener);
			btnBet02P.setOnTouchListener(this.activity.touchListener);
			btnBet03P.setOnTouchListener(this.activity.touchListener);
			btnBet04P.setOnTouchListener(this.activity.touchListener);
			btnAllIn.setOnTouchListener(this.activity.touchListener);
			// Only a ratio below 1 changes the buttons, and only their width. For example, 0.8
			// draws them at 80% of their layout width, while 1 or more leaves them unchanged.
			if (this.activity.scaleRatio < 1.0F) {
				btnStartGame.setScaleX(this.activity.scaleRatio);
				btnStop.setScaleX(this.activity.scaleRatio);
				btnPause.setScaleX(this.activity.scaleRatio);
				btnBet01P.setScaleX(this.activity.scaleRatio);
				btnBet02P.setScaleX(this.activity.scaleRatio);
				btnBet03P.setScaleX(this.activity.scaleRatio);
				btnBet04P.setScaleX(this.activity.scaleRatio);
				btnAllIn.setScaleX(this.activity.scaleRatio);
			}
			this.activity.logDebug("rootLayout width:" + buttonsView.getWidth() + ", height:" + this.activity.mainLayout.getHeight());
			this.activity.logDebug("buttonsView width:" + buttonsView.getWidth() + ", height:" + this.activity.mainLayout.getHeight());
			// A long press on the credit field goes to CreditRefundListener, which receives this
			// runnable so it can reach the activity.
			this.activity.mainGameView.findViewById(R.id.tableCredit).setOnLongClickListener(new CreditRefundListener(this));
			// These run only once the new view exists, because they work on views inside
			// mainGameView.
			this.activity.showCardsForState();
			this.activity.checkWaitBetAnimation();
			this.activity.logDebug("changeToMainGameView end");
			break;
		case 2:
			//changeToDoubleGameView
			this.activity.doubleGameView = (ViewGroup) this.activity.layoutInflater.inflate(R.layout.in_game_double, null);
			this.activity.mainLayout.addView(this.activity.doubleGameView, 0, new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			this.activity.updateDoubleView();
			View doubleButtonsView = this.activity.layoutInflater.inflate(R.layout.in_game_double_buttons, null);
			// Unlike the main button bar, this one fills the whole root, at index 1 above the
			// double view.
			this.activity.mainLayout.addView(doubleButtonsView, 1, new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			ImageButton btnTake = (ImageButton) doubleButtonsView.findViewById(R.id.btnTake);
			ImageButton btnFiftyOne = (ImageButton) doubleButtonsView.findViewById(R.id.btnFiftyOne);
			ImageButton btnDouble = (ImageButton) doubleButtonsView.findViewById(R.id.btnDouble);
			btnTake.setOnTouchListener(this.activity.touchListener);
			btnFiftyOne.setOnTouchListener(this.activity.touchListener);
			btnDouble.setOnTouchListener(this.activity.touchListener);
			// Uses the same rule as the main buttons: the width shrinks only when scaleRatio is
			// below 1.
			if (this.activity.scaleRatio < 1.0F) {
				btnTake.setScaleX(this.activity.scaleRatio);
				btnFiftyOne.setScaleX(this.activity.scaleRatio);
				btnDouble.setScaleX(this.activity.scaleRatio);
			}
			break;
		}
		// Runs after every branch, including an unknown state that leaves the root empty.
		this.activity.checkButtonsState();
	}
}
