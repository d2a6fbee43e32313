/*
 * Handles the withdraw-to-bank button. It reads the chosen bank, looks up that bank's account in
 * GameState.bankAccounts, and reads the credits and password from bankTransferDialog. It then
 * checks the amount and sends request 2161.
 */
package com.brariren.games;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

final class BankTransferClickListener implements View.OnClickListener {
    BankTransferClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        Spinner bankList = (Spinner) this.activity.bankTransferDialog.findViewById(R.id.spBank);
        String bankName = (String) bankList.getSelectedItem();
        String acc = (String) GameState.bankAccounts.get(bankName);
        EditText credits = (EditText) this.activity.bankTransferDialog.findViewById(R.id.etBankCredits);
        EditText pass = (EditText) this.activity.bankTransferDialog.findViewById(R.id.etPassword);
        // Empty or non-numeric text leaves amount at 0, so it fails the minimum check below and no
        // exception escapes.
        int amount = 0;
        try {
            amount = Integer.parseInt(credits.getText().toString());
        } catch (Exception e) {
        }

        // The amount must be at least 500 and a multiple of 100. For example, 750 fails the second
        // check because 750 % 100 is 50, and 800 passes both.
        if(amount < 500){
            this.activity.addMessage("Minimum Withdraw 500c(Rp.50.000)");
        } else if(amount % 100 != 0){
            this.activity.addMessage("Credits must be a multiple of 100");
        } else {
            // The fields are joined with commas in the order bank, account, credits text,
            // password.
            String param = bankName + "," + acc + "," + credits.getText() + "," + pass.getText();
            this.activity.sendData(2161, param);

            this.activity.bankTransferDialog.dismiss();
            // The dialog is kept and shown again later, so the inputs are emptied after a send.
            credits.setText("");
            pass.setText("");
        }
    }

    private MainActivity activity;
}
