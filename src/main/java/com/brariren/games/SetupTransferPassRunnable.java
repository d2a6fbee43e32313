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
        this.activity.transferPassDialog = new Dialog(this.activity.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
        this.activity.transferPassDialog.setContentView(R.layout.setup_transfer_pass);
        this.activity.transferPassDialog.setCancelable(true);
        this.activity.transferPassDialog.setTitle("Setup Transfer Pass");
        this.activity.transferPassDialog.show();
        if (this.activity.otherTransferDialog != null) {
            this.activity.otherTransferDialog.dismiss();
        }
        Button okButton = (Button) this.activity.transferPassDialog.findViewById(R.id.btnSetupOk);
        okButton.setOnClickListener(new TransferPassClickListener(this));
    }

    MainActivity activity;
}
