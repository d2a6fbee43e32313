package com.brariren.games;

import android.app.Dialog;
import android.widget.Button;

final class SetupTransferPassRunnable implements Runnable {
    SetupTransferPassRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // A new dialog is made on each run. It is shown before otherTransferDialog, if any, is dismissed,
        // so the transfer form closes once this one opens.
        this.activity.transferPassDialog = new Dialog(this.activity.mainLayout.getContext(), 2131361795);
        this.activity.transferPassDialog.setContentView(2130903058);
        this.activity.transferPassDialog.setCancelable(true);
        this.activity.transferPassDialog.setTitle("Setup Transfer Pass");
        this.activity.transferPassDialog.show();
        if (this.activity.otherTransferDialog != null) {
            this.activity.otherTransferDialog.dismiss();
        }
        Button okButton = (Button) this.activity.transferPassDialog.findViewById(2131493019);
        okButton.setOnClickListener(new TransferPassClickListener(this));
    }

    MainActivity activity;
}
