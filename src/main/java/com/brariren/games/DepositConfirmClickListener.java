package com.brariren.games;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

final class DepositConfirmClickListener implements View.OnClickListener {
    DepositConfirmClickListener(MainActivity mainActivity) {
        this.mA = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.mA.logDebug("in depositConfirmListener, id:" + v.getId());
        // This button only closes the form. Any other id goes on to submit.
        if (v.getId() == R.id.btnDepositClose) {
            this.mA.depositDialog.dismiss();
            return;
        }
        Spinner banks = (Spinner) this.mA.depositDialog.findViewById(R.id.spBank);
        Spinner dates = (Spinner) this.mA.depositDialog.findViewById(R.id.spDepositDate);
        Spinner hours = (Spinner) this.mA.depositDialog.findViewById(R.id.spDepositHour);
        Spinner min = (Spinner) this.mA.depositDialog.findViewById(R.id.spDepositMinute);
        EditText accountName = (EditText) this.mA.depositDialog.findViewById(R.id.etDepositName);
        EditText amount = (EditText) this.mA.depositDialog.findViewById(R.id.etDepositAmount);
        String tDate = dates.getSelectedItem().toString();
        // A dd-MM-yy date is reordered to its last, middle and first parts with no separators, so
        // "05-03-24" becomes "240305". Other lengths pass through unchanged.
        if (tDate.length() == 8) {
            String yy = tDate.substring(0, 2);
            String mm = tDate.substring(3, 5);
            String dd = tDate.substring(6);
            tDate = dd + mm + yy;
        }
        if (this.mA.validateTransferForm()) {
            String param = accountName.getText().toString();
            if ((GameState.account.length() == 4 && GameState.account.startsWith("b")) || (GameState.account.length() == 5 && GameState.account.startsWith("b1"))) {
                param = param + " (" + banks.getSelectedItem() + ")";
            }
            // Fields are joined with "+@|" in the order name, amount, date, hour, minute.
            String param2 = param + "+@|" + amount.getText();
            String param3 = param2 + "+@|" + tDate;
            String param4 = param3 + "+@|" + hours.getSelectedItem();
            param = param4 + "+@|" + min.getSelectedItem();
            this.mA.logDebug(param);
            // The send time, amount and account name are stored in GameState before request 2311.
            // The pause button on menuDialog is disabled after sending.
            GameState.lastMessageTime = System.currentTimeMillis();
            GameState.lastDepositAmount = amount.getText().toString();
            GameState.lastDepositName = accountName.getText().toString();
            this.mA.sendData(2311, param);
            Button pauseButton = (Button) this.mA.menuDialog.findViewById(R.id.btn_sound);
            this.mA.setButtonEnabled(pauseButton, false);
            GameState.depositConfirmEnabled = false;
            this.mA.depositDialog.dismiss();
            amount.setText("");
            accountName.setText("");
        }
    }

    private MainActivity mA;
}
