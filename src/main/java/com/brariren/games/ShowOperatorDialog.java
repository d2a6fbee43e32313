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
            this.mA.operatorDialog = new Dialog(this.mA.mainLayout.getContext(), 2131361795);
            this.mA.operatorDialog.setContentView(2130903056);
            this.mA.operatorDialog.setTitle("Send to Operator");
            ((EditText) this.mA.operatorDialog.findViewById(2131493015)).setText("");
            ((Button) this.mA.operatorDialog.findViewById(2131493016)).setOnClickListener(this.mA.messageSendListener);
        }
        this.mA.operatorDialog.show();
    }
}
