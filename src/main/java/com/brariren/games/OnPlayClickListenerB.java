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
        // Request 2196 is sent only when account is four characters starting with "b" or five
        // starting with "b1".
        if ((GameState.account.length() == 4 && GameState.account.startsWith("b")) || (GameState.account.length() == 5 && GameState.account.startsWith("b1"))) {
            this.dh.activity.sendData(2196, "");
        }
    }

    private DialogHolder dh;
}
