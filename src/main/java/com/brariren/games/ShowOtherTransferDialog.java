package com.brariren.games;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

final class ShowOtherTransferDialog implements Runnable {
    ShowOtherTransferDialog(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // Field visibility is decided only when the dialog is first built. A later change to
        // account does not update it.
        if (this.activity.otherTransferDialog == null) {
            this.activity.otherTransferDialog = new Dialog(this.activity.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.activity.otherTransferDialog.setContentView(R.layout.transfer_other);
            this.activity.otherTransferDialog.setCancelable(true);
            this.activity.otherTransferDialog.setTitle("Transfer To Other");
            EditText pass = (EditText) this.activity.otherTransferDialog.findViewById(R.id.etPassword);
            EditText transferPass = (EditText) this.activity.otherTransferDialog.findViewById(R.id.etTransferPass);
            // When account is four characters starting with "b" or five starting with "b1", the
            // password field is hidden. Otherwise the transfer pass field is hidden.
            if ((GameState.account.length() == 4 && GameState.account.startsWith("b")) || (GameState.account.length() == 5 && GameState.account.startsWith("b1"))) {
                pass.setVisibility(View.INVISIBLE);
            } else {
                transferPass.setVisibility(View.INVISIBLE);
            }
            ((Button) this.activity.otherTransferDialog.findViewById(R.id.btnOtherTransfer)).setOnClickListener(this.activity.otherTransferListener);
        }
        ((TextView) this.activity.otherTransferDialog.findViewById(R.id.tvOtherCredits)).setText("Current Credits : " + GameState.pendingCoins + "c");
        // Request 2191 is sent on every open, not just the first.
        this.activity.sendData(2191, "");
        this.activity.otherTransferDialog.show();
    }

    private MainActivity activity;
}
