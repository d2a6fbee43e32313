/*
 * Shows the change password dialog. It is created lazily in activity.changePasswordDialog, with
 * empty fields and changePasswordListener on its button, and reused on later runs.
 */
package com.brariren.games;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

final class ShowChangePasswordDialog implements Runnable {
    ShowChangePasswordDialog(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // Built once and kept in changePasswordDialog. The three text fields are cleared only when
        // it is created, so text typed earlier stays on later shows.
        if (this.activity.changePasswordDialog == null) {
            this.activity.changePasswordDialog = new Dialog(activity.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.activity.changePasswordDialog.setContentView(R.layout.change_password);
            // setCancelable is not called, so the dialog keeps the platform default and can be
            // cancelled.
            this.activity.changePasswordDialog.setTitle("Change Password");
            ((EditText) this.activity.changePasswordDialog.findViewById(R.id.pwdCurrent)).setText("");
            ((EditText) this.activity.changePasswordDialog.findViewById(R.id.pwdNext)).setText("");
            ((EditText) this.activity.changePasswordDialog.findViewById(R.id.pwdConfirm)).setText("");
            ((Button) this.activity.changePasswordDialog.findViewById(R.id.btnChangePassword)).setOnClickListener(this.activity.changePasswordListener);
        }
        // show runs every time, for a new dialog or a reused one.
        this.activity.changePasswordDialog.show();
    }

    private MainActivity activity;
}
