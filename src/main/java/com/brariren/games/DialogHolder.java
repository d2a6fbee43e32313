package com.brariren.games;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ToggleButton;

final class DialogHolder implements Runnable {
	MainActivity activity;
	
	DialogHolder(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		// The dialog and its listeners are built once and reused on later calls.
		if (this.activity.menuDialog == null) {
			this.activity.menuDialog = new Dialog(this.activity, R.style.Theme_CustomBackgroundDialog);
			this.activity.menuDialog.setContentView(R.layout.credit_box);
			this.activity.menuDialog.setCancelable(true);
			((Button) this.activity.menuDialog.findViewById(R.id.depositM100)).setOnClickListener(new OnPlayClickListener(this));
			((Button) this.activity.menuDialog.findViewById(R.id.depositM500)).setOnClickListener(new OnPlayClickListenerB(this));
			((Button) this.activity.menuDialog.findViewById(R.id.btn_sound)).setOnClickListener(new OnPauseClickListener(this));
			((Button) this.activity.menuDialog.findViewById(R.id.btn_stand)).setOnClickListener(new OnStandClickListener(this));
			((Button) this.activity.menuDialog.findViewById(R.id.btn_leave)).setOnClickListener(new OnLeaveClickListener(this));
			ToggleButton soundToggle = (ToggleButton) this.activity.menuDialog.findViewById(R.id.toggleButtonMusic);
			// The toggle starts from GameState.soundOn; later changes go to
			// SoundToggleListener.
			soundToggle.setChecked(GameState.soundOn);
			soundToggle.setOnCheckedChangeListener(new SoundToggleListener(this));
		}
		// Button states are refreshed on every show, since depositConfirmEnabled and
		// operatorChatEnabled can change between calls.
		Button depositButton = (Button) this.activity.menuDialog.findViewById(R.id.btn_sound);
		this.activity.setButtonEnabled(depositButton, GameState.depositConfirmEnabled);
		Button operatorButton = (Button) this.activity.menuDialog.findViewById(R.id.btn_leave);
		this.activity.setButtonEnabled(operatorButton, GameState.operatorChatEnabled);
		this.activity.menuDialog.show();
		this.activity.logDebug("PlayerData.enableDepositConfirm:" + GameState.depositConfirmEnabled);
		// Request 2317 goes out only while the deposit button is disabled, and at most once per
		// 10 s. The timestamp moves only when it is sent. For example, reopening 4 s after a send
		// sends nothing.
		if (!GameState.depositConfirmEnabled && System.currentTimeMillis() - GameState.lastBankRequestTime > 10000L) {
			this.activity.sendData(2317, "");
			GameState.lastBankRequestTime = System.currentTimeMillis();
		}
	}
}
