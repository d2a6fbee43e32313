package com.brariren.games;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

final class ShowDepositDialog implements Runnable {
    ShowDepositDialog(MainActivity mainActivity) {
        this.mA = mainActivity;
    }

    @Override
    public final void run() {
        // Only the dialog shell is cached. The account text, spinners and listeners are rebuilt on
        // every run.
        if (this.mA.depositDialog == null) {
            this.mA.depositDialog = new Dialog(this.mA.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.mA.depositDialog.setContentView(R.layout.deposit_confirm);
            this.mA.depositDialog.setCancelable(false);
            this.mA.depositDialog.setTitle("Deposit Confirm");
        }
        ((EditText) this.mA.depositDialog.findViewById(R.id.etDepositAccount)).setText("Account ID : " + GameState.account);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yy");
        GregorianCalendar calendar = new GregorianCalendar();
        Spinner banks = (Spinner) this.mA.depositDialog.findViewById(R.id.spBank);
        Spinner dates = (Spinner) this.mA.depositDialog.findViewById(R.id.spDepositDate);
        Spinner hours = (Spinner) this.mA.depositDialog.findViewById(R.id.spDepositHour);
        Spinner min = (Spinner) this.mA.depositDialog.findViewById(R.id.spDepositMinute);
        // The bank spinner is shown only when account is four characters starting with "b" or
        // five starting with "b1". It is filled from depositBanks either way.
        if ((GameState.account.length() == 4 && GameState.account.startsWith("b")) || (GameState.account.length() == 5 && GameState.account.startsWith("b1"))) {
            banks.setVisibility(View.VISIBLE);
        } else {
            banks.setVisibility(View.INVISIBLE);
        }
        banks.setAdapter(new ArrayAdapter(this.mA, 17367048, GameState.depositBanks));
        // There are seven date choices. Index 0 is the current date as dd-MM-yy, and each loop
        // pass decrements calendar field 5 before formatting the next entry.
        String[] strDates = new String[7];
        strDates[0] = df.format(calendar.getTime());
        for (int i = 0; i < 6; i++) {
            calendar.set(5, calendar.get(5) - 1);
            strDates[i + 1] = df.format(calendar.getTime());
        }
        dates.setAdapter(new ArrayAdapter(this.mA, 17367048, strDates));
        calendar.get(11);
        calendar.get(12);
        // Hour and minute labels are padded to two digits, so 7 becomes "07" and every entry has
        // the same width.
        String[] strHours = new String[24];
        for (int i2 = 0; i2 < 24; i2++) {
            if (i2 < 10) {
                strHours[i2] = "0" + i2;
            } else {
                strHours[i2] = i2 + "";
            }
        }
        hours.setAdapter(new ArrayAdapter(this.mA, 17367048, strHours));
        String[] strMins = new String[60];
        for (int i3 = 0; i3 < 60; i3++) {
            if (i3 < 10) {
                strMins[i3] = "0" + i3;
            } else {
                strMins[i3] = "" + i3;
            }
        }
        min.setAdapter(new ArrayAdapter(this.mA, 17367048, strMins));
        ((Button) this.mA.depositDialog.findViewById(R.id.btnDepositSend)).setOnClickListener(this.mA.depositConfirmListener);
        ((Button) this.mA.depositDialog.findViewById(R.id.btnDepositClose)).setOnClickListener(this.mA.depositConfirmListener);
        this.mA.depositDialog.show();
    }

    private MainActivity mA;
}
