/*
 * Handles a long press on the credit field. If the activity allows interaction, it cashes out
 * through TableData and then refreshes the wait-bet animation and the info display.
 */
package com.brariren.games;

import android.view.View;

final class CreditRefundListener implements View.OnLongClickListener {
	private ChangeViewRunnable owner;
	
	CreditRefundListener(ChangeViewRunnable owner) {
		this.owner = owner;
	}
	
	public final boolean onLongClick(View v) {
		this.owner.activity.logDebug("長按tableCredit按鈕(退幣)");
		if (this.owner.activity.canInteract()) {
			TableData.cashOut();
			this.owner.activity.checkWaitBetAnimation();
			this.owner.activity.updateInfoDisplay();
		}
		// Returns true even when interaction is blocked, so every long press is consumed.
		return true;
	}
}
