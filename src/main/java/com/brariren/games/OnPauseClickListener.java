package com.brariren.games;

import android.view.View;

final class OnPauseClickListener implements View.OnClickListener {
    OnPauseClickListener(DialogHolder dialogHolder) {
        this.dh = dialogHolder;
    }

    @Override
    public final void onClick(View v) {
        // Shows the deposit dialog first, then dismisses menuDialog, the same order as the sibling
        // listeners.
        this.dh.activity.showDepositDialog();
        this.dh.activity.menuDialog.dismiss();
    }

    private DialogHolder dh;
}
