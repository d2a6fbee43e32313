package com.brariren.games;

import android.app.Dialog;
import android.widget.Button;

final class SetupTransferPassRunnable implements Runnable {
    SetupTransferPassRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // A new dialog is made on each run. It is shown before loseDialog, if any, is dismissed,
        // so the transfer form closes once this one opens.
        this.activity.tableDialog = new Dialog(this.activity.mainLayout.getContext(), 2131361795);
        this.activity.tableDialog.setContentView(2130903058);
        this.activity.tableDialog.setCancelable(true);
        this.activity.tableDialog.setTitle("Setup Transfer Pass");
        this.activity.tableDialog.show();
        if (this.activity.loseDialog != null) {
            this.activity.loseDialog.dismiss();
        }
        Button okButton = (Button) this.activity.tableDialog.findViewById(2131493019);
        okButton.setOnClickListener(new TransferPassClickListener(this));
    }

    MainActivity activity;
}
