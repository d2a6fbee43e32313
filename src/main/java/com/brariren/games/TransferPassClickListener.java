/*
 * Sends the transfer pass typed in transferPassDialog as request 2198 and closes the dialog. Any
 * length other than eight characters shows an error and leaves the dialog open.
 */
package com.brariren.games;

import android.view.View;
import android.widget.EditText;

final class TransferPassClickListener implements View.OnClickListener {
    private SetupTransferPassRunnable parentRunnable;

    TransferPassClickListener(SetupTransferPassRunnable setupTransferPassRunnable) {
        this.parentRunnable = setupTransferPassRunnable;
    }

    @Override
    public final void onClick(View view) {
        EditText transferPassField = (EditText) this.parentRunnable.activity.transferPassDialog.findViewById(R.id.etTransferPass);
        String transferPass = transferPassField.getText().toString();
        if (transferPass.length() != 8) {
            MainActivity.addErrorMessage("Please input 8 digits as your Transfer Pass!");
            return;
        }
        // The pass alone is the whole parameter string.
        this.parentRunnable.activity.sendData(2198, transferPass);
        this.parentRunnable.activity.transferPassDialog.dismiss();
    }
}
