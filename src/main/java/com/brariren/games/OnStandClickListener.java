package com.brariren.games;

import android.view.View;

final class OnStandClickListener implements View.OnClickListener {
    OnStandClickListener(DialogHolder dialogHolder) {
        this.dh = dialogHolder;
    }

    @Override
    public final void onClick(View v) {
        // Shows the change password dialog first, then dismisses menuDialog, the same order as the sibling
        // listeners.
        this.dh.activity.showChangePasswordDialog();
        this.dh.activity.menuDialog.dismiss();
    }

    private DialogHolder dh;
}
