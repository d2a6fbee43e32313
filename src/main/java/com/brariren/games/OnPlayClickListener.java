package com.brariren.games;

import android.view.View;

final class OnPlayClickListener implements View.OnClickListener {
    private DialogHolder dh;

    OnPlayClickListener(DialogHolder dialogHolder) {
        this.dh = dialogHolder;
    }

    @Override
    public final void onClick(View v) {
        // Calls showBankTransferDialog first, then dismisses whatever menuDialog refers to afterwards.
        this.dh.activity.showBankTransferDialog();
        this.dh.activity.menuDialog.dismiss();
    }
}
