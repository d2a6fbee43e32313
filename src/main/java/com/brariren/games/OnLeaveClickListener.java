package com.brariren.games;

import android.view.View;

final class OnLeaveClickListener implements View.OnClickListener {
    OnLeaveClickListener(DialogHolder dialogHolder) {
        this.dh = dialogHolder;
    }

    @Override
    public final void onClick(View v) {
        // Shows the operator dialog first, then dismisses menuDialog, the same order as the sibling
        // listeners.
        this.dh.activity.showOperatorDialog();
        this.dh.activity.menuDialog.dismiss();
    }

    private DialogHolder dh;
}
