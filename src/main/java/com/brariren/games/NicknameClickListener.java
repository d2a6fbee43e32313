/*
 * Runs a two-step nickname entry in nicknameDialog, with GameState.nicknameStep carrying the step
 * between clicks. The first valid entry is kept in GameState.pendingNickname and the user is asked
 * to type it again. Only a matching second entry sends request 2243.
 */
package com.brariren.games;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class NicknameClickListener implements View.OnClickListener {
    private SetupNicknameRunnable parentRunnable;

    NicknameClickListener(SetupNicknameRunnable setupNicknameRunnable) {
        this.parentRunnable = setupNicknameRunnable;
    }

    @Override
    public final void onClick(View v) {
        TextView prompt = (TextView) this.parentRunnable.activity.nicknameDialog.findViewById(R.id.tvNicknamePrompt);
        EditText nicknameField = (EditText) this.parentRunnable.activity.nicknameDialog.findViewById(R.id.etNickname);
        String inputText = nicknameField.getText().toString();
        // Input needs at least six characters, with both digits and other characters. Either
        // failure leaves the dialog open.
        if (inputText.length() < 6) {
            MainActivity.addErrorMessage(this.parentRunnable.activity.getResources().getString(R.string.nickname_too_short));
            return;
        } else if (this.parentRunnable.activity.isMissingDigitOrLetter(inputText)) {
            MainActivity.addErrorMessage(this.parentRunnable.activity.getResources().getString(R.string.nickname_one_kind));
            return;
        } else if (GameState.nicknameStep == 1) {
            GameState.pendingNickname = inputText;
            GameState.nicknameStep = 2;
            prompt.setText("Silahkan masukkan ulang nickname anda seperti sebelumnya");
            nicknameField.setText("");
            return;
        } else if (inputText.equals(GameState.pendingNickname)) {
            // A matching repeat sends the nickname and closes the dialog.
            this.parentRunnable.activity.sendData(2243, inputText);
            this.parentRunnable.activity.nicknameDialog.dismiss();
            return;
        } else {
            MainActivity.addMessage("Nickname not match");
            this.parentRunnable.activity.nicknameDialog.dismiss();
            // The step is reset to 1 before setupNickname is called, so the next entry is treated
            // as a first entry.
            GameState.nicknameStep = 1;
            this.parentRunnable.activity.setupNickname();
            return;
        }
    }
}
