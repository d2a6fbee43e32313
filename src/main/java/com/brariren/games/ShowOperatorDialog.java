/*
 * Shows the send-to-operator dialog. On the first run it is created with an empty message field
 * and messageSendListener on its send button. Later runs reuse it, so text typed earlier is not
 * cleared here.
 */
package com.brariren.games;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

final class ShowOperatorDialog implements Runnable {
    private MainActivity activity;

    ShowOperatorDialog(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (this.activity.operatorDialog == null) {
            this.activity.operatorDialog = new Dialog(this.activity.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.activity.operatorDialog.setContentView(R.layout.send_operator);
            this.activity.operatorDialog.setTitle("Send to Operator");
            ((EditText) this.activity.operatorDialog.findViewById(R.id.ed_sendmessage)).setText("");
            ((Button) this.activity.operatorDialog.findViewById(R.id.btnSendMessage)).setOnClickListener(this.activity.messageSendListener);
        }
        this.activity.operatorDialog.show();
    }
}
