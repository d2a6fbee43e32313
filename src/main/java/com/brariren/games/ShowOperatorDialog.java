package com.brariren.games;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

final class ShowOperatorDialog implements Runnable {
    private MainActivity mA;

    ShowOperatorDialog(MainActivity mainActivity) {
        this.mA = mainActivity;
    }

    @Override
    public final void run() {
        // The dialog is built once and then reused. The text field is cleared only when it is
        // created, so later shows keep earlier input.
        if (this.mA.operatorDialog == null) {
            this.mA.operatorDialog = new Dialog(this.mA.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.mA.operatorDialog.setContentView(R.layout.send_operator);
            this.mA.operatorDialog.setTitle("Send to Operator");
            ((EditText) this.mA.operatorDialog.findViewById(R.id.ed_sendmessage)).setText("");
            ((Button) this.mA.operatorDialog.findViewById(R.id.btnSendMessage)).setOnClickListener(this.mA.messageSendListener);
        }
        this.mA.operatorDialog.show();
    }
}
