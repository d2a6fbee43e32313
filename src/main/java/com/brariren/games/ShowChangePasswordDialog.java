package com.brariren.games;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

final class ShowChangePasswordDialog implements Runnable {
    ShowChangePasswordDialog(MainActivity mainActivity) {
        this.mA = mainActivity;
    }

    @Override
    public final void run() {
        // Built once and kept in changePasswordDialog. The three text fields are cleared only when it is
        // created, so text typed earlier stays on later shows.
        if (this.mA.changePasswordDialog == null) {
            this.mA.changePasswordDialog = new Dialog(mA.mainLayout.getContext(), 2131361795);
            this.mA.changePasswordDialog.setContentView(2130903051);
            this.mA.changePasswordDialog.setTitle("Change Password");
            ((EditText) this.mA.changePasswordDialog.findViewById(2131492982)).setText("");
            ((EditText) this.mA.changePasswordDialog.findViewById(2131492983)).setText("");
            ((EditText) this.mA.changePasswordDialog.findViewById(2131492984)).setText("");
            ((Button) this.mA.changePasswordDialog.findViewById(2131492985)).setOnClickListener(this.mA.changePasswordListener);
        }
        this.mA.changePasswordDialog.show();
    }

    private MainActivity mA;
}
