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
        this.mA = mainActivity;
    }

    @Override
    public final void run() {
        // The bank list, masked account and credits label are filled only when the dialog is first
        // built. Later opens reuse those values.
        if (this.mA.bankTransferDialog == null) {
            this.mA.bankTransferDialog = new Dialog(this.mA.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.mA.bankTransferDialog.setContentView(R.layout.transfer_bank);
            this.mA.bankTransferDialog.setCancelable(true);
            this.mA.bankTransferDialog.setTitle("Transfer To Bank");
            Spinner bankList = (Spinner) this.mA.bankTransferDialog.findViewById(R.id.spBank);
            EditText bankAccount = (EditText) this.mA.bankTransferDialog.findViewById(R.id.etBankAccount);
            String[] strBanks = new String[GameState.bankAccounts.size()];
            Iterator it = GameState.bankAccounts.keySet().iterator();
            int i = 0;
            while (it.hasNext()) {
                String bank = (String) it.next();
                strBanks[i] = bank;
                // Only the first bank's account goes into the field, with its last three
                // characters masked. "12345678" shows "12345***", and three or fewer characters
                // show only "***".
                if (i == 0) {
                    String acc = (String) GameState.bankAccounts.get(bank);
                    if (acc.length() > 3) {
                        acc = acc.substring(0, acc.length() - 3) + "***";
                    } else {
                        acc = "***";
                    }
                    bankAccount.setText(acc);
                }
                i++;
            }
            bankList.setAdapter(new ArrayAdapter(this.mA, 17367048, strBanks));
            ((TextView) this.mA.bankTransferDialog.findViewById(R.id.tvBankCredits)).setText("Credits : " + GameState.pendingCoins + "c");
            ((Button) this.mA.bankTransferDialog.findViewById(R.id.btnBankTransfer)).setOnClickListener(this.mA.bankTransferListener);
        }
        // Request 2171 is sent on every open, not just the first.
        this.mA.sendData(2171, "");
        this.mA.bankTransferDialog.show();
    }

    private MainActivity mA;
}
