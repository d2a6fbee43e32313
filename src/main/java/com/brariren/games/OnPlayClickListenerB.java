package com.brariren.games;

import android.view.View;

final class OnPlayClickListenerB implements View.OnClickListener {
    OnPlayClickListenerB(DialogHolder dialogHolder) {
        this.dh = dialogHolder;
    }

    @Override
    public final void onClick(View v) {
        this.dh.activity.showOtherTransferDialog();
        this.dh.activity.menuDialog.dismiss();
        // Request 2196 is sent only when lastError is four characters starting with "b" or five
        // starting with "b1".
        if ((GameState.lastError.length() == 4 && GameState.lastError.startsWith("b")) || (GameState.lastError.length() == 5 && GameState.lastError.startsWith("b1"))) {
            this.dh.activity.sendData(2196, "");
        }
    }

    private DialogHolder dh;
}
