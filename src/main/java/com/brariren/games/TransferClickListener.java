package com.brariren.games;

import android.view.View;
import android.widget.EditText;

final class TransferClickListener implements View.OnClickListener {
    TransferClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        EditText account = (EditText) this.activity.otherTransferDialog.findViewById(R.id.etToAccount);
        EditText credits = (EditText) this.activity.otherTransferDialog.findViewById(R.id.etOtherCredits);
        EditText pass = (EditText) this.activity.otherTransferDialog.findViewById(R.id.etPassword);
        EditText transferPass = (EditText) this.activity.otherTransferDialog.findViewById(R.id.etTransferPass);
        // When account is four characters starting with "b" or five starting with "b1", an
        // eight-character transfer pass is needed. Otherwise the password must not be empty.
        if ((GameState.account.length() == 4 && GameState.account.startsWith("b")) || (GameState.account.length() == 5 && GameState.account.startsWith("b1"))) {
            if (transferPass.getText().length() != 8) {
                MainActivity.addErrorMessage("Transfer Pass Length=8!");
                return;
            }
        } else if (pass.getText().length() == 0) {
            MainActivity.addErrorMessage("Please enter your password!");
            return;
        }

        // Non-numeric input leaves amount at 0, which fails the minimum check.
        int amount = 0;
        try {
            amount = Integer.parseInt(credits.getText().toString());
        } catch (Exception e) {
        }

        // The amount must be at least 100 and a multiple of 100. For example, 300 passes and 350
        // does not.
        if(amount < 100){
            this.activity.addMessage("Minimum=100c");
        } else if(amount % 100 != 0){
            this.activity.addMessage("TRANSFER CREDIT KE BANK NILAI BELAKANG DUA DIGIT HARUS NOL");
        } else {
            String param = account.getText() + "," + credits.getText() + "," + pass.getText();
            // For those account forms, the third field is the transfer pass instead of the
            // password.
            if ((GameState.account.length() == 4 && GameState.account.startsWith("b")) || (GameState.account.length() == 5 && GameState.account.startsWith("b1"))) {
                param = account.getText() + "," + credits.getText() + "," + transferPass.getText();
            }
            this.activity.sendData(2181, param);

            this.activity.otherTransferDialog.dismiss();
            credits.setText("");
            pass.setText("");
            transferPass.setText("");
        }
    }

    private MainActivity activity;
}
