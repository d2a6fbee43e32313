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
        if (this.mA.errorDialog == null) {
            this.mA.errorDialog = new Dialog(this.mA.mainLayout.getContext(), 2131361795);
            this.mA.errorDialog.setContentView(2130903056);
            this.mA.errorDialog.setTitle("Send to Operator");
            ((EditText) this.mA.errorDialog.findViewById(2131493015)).setText("");
            ((Button) this.mA.errorDialog.findViewById(2131493016)).setOnClickListener(this.mA.tableListener);
        }
        this.mA.errorDialog.show();
    }
}
