/*
 * Builds and shows a new nickname dialog each time it runs. It attaches a NicknameClickListener,
 * which reaches the activity through this runnable's activity field.
 */
package com.brariren.games;

import android.app.Dialog;
import android.widget.Button;

final class SetupNicknameRunnable implements Runnable {
    SetupNicknameRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.nicknameDialog = new Dialog(this.activity.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
        this.activity.nicknameDialog.setContentView(R.layout.setup_nickname);
        // With cancelable off, the back key cannot close the dialog, so it closes only through the
        // OK button's flow.
        this.activity.nicknameDialog.setCancelable(false);
        this.activity.nicknameDialog.setTitle("Setup Nickname");
        this.activity.nicknameDialog.show();
        Button okButton = (Button) this.activity.nicknameDialog.findViewById(R.id.btnSetupOk);
        okButton.setOnClickListener(new NicknameClickListener(this));
    }

    MainActivity activity;
}
