package com.brariren.games;

import android.view.View;

final class OnPauseClickListener implements View.OnClickListener {
    OnPauseClickListener(DialogHolder dialogHolder) {
        this.dh = dialogHolder;
    }

    @Override
    public final void onClick(View v) {
        // Shows the lose result first, then dismisses creditDialog, the same order as the sibling
        // listeners.
        this.dh.activity.showDepositDialog();
        this.dh.activity.creditDialog.dismiss();
    }

    private DialogHolder dh;
}
