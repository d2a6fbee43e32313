/*
 * Shows the transfer-to-bank dialog and builds it only on the first run. The bank spinner is
 * filled from the keys of GameState.bankAccounts, and the first bank's account is shown masked.
 * Every run sends request 2171 before showing the dialog.
 */
package com.brariren.games;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Iterator;

final class ShowBankTransferDialog implements Runnable {
    ShowBankTransferDialog(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // Everything in this block, including the credits text and the masked account, is set only
        // once. Later runs show the same dialog with those values unchanged.
        if (this.activity.bankTransferDialog == null) {
            this.activity.bankTransferDialog = new Dialog(this.activity.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.activity.bankTransferDialog.setContentView(R.layout.transfer_bank);
            this.activity.bankTransferDialog.setCancelable(true);
            this.activity.bankTransferDialog.setTitle("Transfer To Bank");
            Spinner bankList = (Spinner) this.activity.bankTransferDialog.findViewById(R.id.spBank);
            EditText bankAccount = (EditText) this.activity.bankTransferDialog.findViewById(R.id.etBankAccount);
            // The array is sized from the map and filled in keySet iteration order. That order
            // also decides which bank counts as the first.
            String[] strBanks = new String[GameState.bankAccounts.size()];
            Iterator it = GameState.bankAccounts.keySet().iterator();
            int i = 0;
            while (it.hasNext()) {
                String bank = (String) it.next();
                strBanks[i] = bank;
                if (i == 0) {
                    String acc = (String) GameState.bankAccounts.get(bank);
                    // The last three characters are masked, so "1234567890" becomes "1234567***".
                    // Any account of three characters or fewer becomes "***".
                    if (acc.length() > 3) {
                        acc = acc.substring(0, acc.length() - 3) + "***";
                    } else {
                        acc = "***";
                    }
                    bankAccount.setText(acc);
                }
                i++;
            }
            bankList.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, strBanks));
            ((TextView) this.activity.bankTransferDialog.findViewById(R.id.tvBankCredits)).setText("Credits : " + GameState.pendingCoins + "c");
            ((Button) this.activity.bankTransferDialog.findViewById(R.id.btnBankTransfer)).setOnClickListener(this.activity.bankTransferListener);
        }
        // The request is sent on every show, whether the dialog is new or reused.
        this.activity.sendData(2171, "");
        this.activity.bankTransferDialog.show();
    }

    private MainActivity activity;
}
