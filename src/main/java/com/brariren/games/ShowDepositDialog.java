/*
 * Prepares and shows the deposit confirm dialog. The Dialog object is created once and kept, but
 * every run refreshes the account text, the bank spinner, the date, hour and minute spinners, and
 * both button listeners. Send and close both get depositConfirmListener, which reads these
 * spinners when a button is clicked.
 */
package com.brariren.games;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

final class ShowDepositDialog implements Runnable {
    ShowDepositDialog(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (this.activity.depositDialog == null) {
            this.activity.depositDialog = new Dialog(this.activity.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.activity.depositDialog.setContentView(R.layout.deposit_confirm);
            // With cancelable off, the back key does not close the dialog.
            this.activity.depositDialog.setCancelable(false);
            this.activity.depositDialog.setTitle("Deposit Confirm");
        }
        ((EditText) this.activity.depositDialog.findViewById(R.id.etDepositAccount)).setText("Account ID : " + GameState.account);
        // The pattern gives eight characters, the length DepositConfirmClickListener checks before
        // it reorders the date.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yy");
        GregorianCalendar calendar = new GregorianCalendar();
        Spinner banks = (Spinner) this.activity.depositDialog.findViewById(R.id.spBank);
        Spinner dates = (Spinner) this.activity.depositDialog.findViewById(R.id.spDepositDate);
        Spinner hours = (Spinner) this.activity.depositDialog.findViewById(R.id.spDepositHour);
        Spinner minutes = (Spinner) this.activity.depositDialog.findViewById(R.id.spDepositMinute);
        // The bank spinner is shown only when account is four characters starting with "b" or
        // five starting with "b1". It is filled from depositBanks either way.
        if ((GameState.account.length() == 4 && GameState.account.startsWith("b")) || (GameState.account.length() == 5 && GameState.account.startsWith("b1"))) {
            banks.setVisibility(View.VISIBLE);
        } else {
            banks.setVisibility(View.INVISIBLE);
        }
        banks.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, GameState.depositBanks));
        // There are seven date choices. Index 0 is the current date as dd-MM-yy, and each loop
        // pass goes back one day before formatting the next entry.
        String[] strDates = new String[7];
        strDates[0] = df.format(calendar.getTime());
        for (int i = 0; i < 6; i++) {
            // Setting DAY_OF_MONTH to one less relies on the lenient GregorianCalendar to roll
            // across month ends. On day 1, for example, the value 0 becomes the last day of the
            // previous month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
            strDates[i + 1] = df.format(calendar.getTime());
        }
        dates.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, strDates));
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);
        // Hours 0 to 23 are padded to two digits, so 7 becomes "07" and 15 stays "15".
        String[] strHours = new String[24];
        for (int hour = 0; hour < 24; hour++) {
            if (hour < 10) {
                strHours[hour] = "0" + hour;
            } else {
                strHours[hour] = hour + "";
            }
        }
        hours.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, strHours));
        // Minutes are padded the same way, giving "00" to "59".
        String[] strMins = new String[60];
        for (int minute = 0; minute < 60; minute++) {
            if (minute < 10) {
                strMins[minute] = "0" + minute;
            } else {
                strMins[minute] = "" + minute;
            }
        }
        minutes.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, strMins));
        ((Button) this.activity.depositDialog.findViewById(R.id.btnDepositSend)).setOnClickListener(this.activity.depositConfirmListener);
        ((Button) this.activity.depositDialog.findViewById(R.id.btnDepositClose)).setOnClickListener(this.activity.depositConfirmListener);
        // The dialog is shown only after every spinner has its adapter.
        this.activity.depositDialog.show();
    }

    private MainActivity activity;
}
