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
            this.mA.changePasswordDialog = new Dialog(mA.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.mA.changePasswordDialog.setContentView(R.layout.change_password);
            this.mA.changePasswordDialog.setTitle("Change Password");
            ((EditText) this.mA.changePasswordDialog.findViewById(R.id.pwdCurrent)).setText("");
            ((EditText) this.mA.changePasswordDialog.findViewById(R.id.pwdNext)).setText("");
            ((EditText) this.mA.changePasswordDialog.findViewById(R.id.pwdConfirm)).setText("");
            ((Button) this.mA.changePasswordDialog.findViewById(R.id.btnChangePassword)).setOnClickListener(this.mA.changePasswordListener);
        }
        this.mA.changePasswordDialog.show();
    }

    private MainActivity mA;
}
