/*
 * Serves both buttons of the deposit confirm dialog. The close button only dismisses it. Any other
 * clicked view gathers the bank, date, hour, minute, name and amount, checks the form through
 * validateDepositForm and sends request 2311. The fields are joined with "+@|", the delimiter
 * TokenReader splits on.
 */
package com.brariren.games;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

final class DepositConfirmClickListener implements View.OnClickListener {
    DepositConfirmClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.logDebug("in depositConfirmListener, id:" + v.getId());
        // Send and close share this listener, so the view id decides which action runs.
        if (v.getId() == R.id.btnDepositClose) {
            this.activity.depositDialog.dismiss();
            return;
        }
        Spinner banks = (Spinner) this.activity.depositDialog.findViewById(R.id.spBank);
        Spinner dates = (Spinner) this.activity.depositDialog.findViewById(R.id.spDepositDate);
        Spinner hours = (Spinner) this.activity.depositDialog.findViewById(R.id.spDepositHour);
        Spinner minutes = (Spinner) this.activity.depositDialog.findViewById(R.id.spDepositMinute);
        EditText accountName = (EditText) this.activity.depositDialog.findViewById(R.id.etDepositName);
        EditText amount = (EditText) this.activity.depositDialog.findViewById(R.id.etDepositAmount);
        String tDate = dates.getSelectedItem().toString();
        // Entries from the date spinner look like DD-MM-YY. The first two characters go into yy
        // and the last two into dd, so the result reads YYMMDD.
        if (tDate.length() == 8) {
            String yy = tDate.substring(0, 2);
            String mm = tDate.substring(3, 5);
            String dd = tDate.substring(6);
            tDate = dd + mm + yy;
        }
        // If validation fails, nothing is sent and the dialog stays open with its input.
        if (this.activity.validateDepositForm()) {
            String param = accountName.getText().toString();
            // The bank name is added only for some account forms. For example, "b123" qualifies,
            // while "b2345" does not because it is five characters but starts with "b2".
            if ((GameState.account.length() == 4 && GameState.account.startsWith("b")) || (GameState.account.length() == 5 && GameState.account.startsWith("b1"))) {
                param = param + " (" + banks.getSelectedItem() + ")";
            }
            // This builds name+@|amount+@|date+@|hour+@|minute.
            param = param + "+@|" + amount.getText() + "+@|" + tDate + "+@|" + hours.getSelectedItem()
                    + "+@|" + minutes.getSelectedItem();
            this.activity.logDebug(param);
            // The send time, amount and account name are stored in GameState before request 2311.
            // The deposit button on menuDialog is disabled after sending.
            GameState.lastMessageTime = System.currentTimeMillis();
            GameState.lastDepositAmount = amount.getText().toString();
            GameState.lastDepositName = accountName.getText().toString();
            this.activity.sendData(2311, param);
            Button depositButton = (Button) this.activity.menuDialog.findViewById(R.id.btn_sound);
            this.activity.setButtonEnabled(depositButton, false);
            GameState.depositConfirmEnabled = false;
            this.activity.depositDialog.dismiss();
            // The dialog object is reused on the next show, so the name and amount are emptied
            // here. The spinners are refilled on each show.
            amount.setText("");
            accountName.setText("");
        }
    }

    private MainActivity activity;
}
