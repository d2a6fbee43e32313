/*
 * Checks the change-password dialog's three fields. When they pass, it sends the current and new
 * passwords as message 2081 and closes the dialog. A failed check posts a single message through
 * addMessage and leaves the fields as typed.
 */
package com.brariren.games;

import android.view.View;
import android.widget.EditText;

final class ChangePasswordListener implements View.OnClickListener {

    private MainActivity activity;

    ChangePasswordListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EditText pwdCurrent = (EditText) activity.changePasswordDialog.findViewById(R.id.pwdCurrent);
        EditText pwdNext = (EditText) activity.changePasswordDialog.findViewById(R.id.pwdNext);
        EditText pwdConfirm = (EditText) activity.changePasswordDialog.findViewById(R.id.pwdConfirm);
        String current = pwdCurrent.getText().toString();
        String next = pwdNext.getText().toString();
        String confirm = pwdConfirm.getText().toString();

        // Checks run in order and stop at the first failure: a mismatch, then a length under 6,
        // then the two strength tests in MainActivity.
        if (!confirm.equals(next)) {
            activity.addMessage("The new password do not match!");
        } else if (next.length() < 6) {
            activity.addMessage("Password must have at least 6 characters!");
        } else if (MainActivity.isSimplePassword(next) || MainActivity.hasFewDistinctChars(next)) {
            activity.addMessage("Password is too simple!!\nPassword need 2 different leters and 3 different digits!!");
        } else {
            // The payload is the current password, a comma, then the new one, for example
            // "abc123,xy9876z".
            StringBuilder payload = new StringBuilder()
                    .append(current)
                    .append(",")
                    .append(next);
            activity.sendData(2081, payload.toString());
            activity.changePasswordDialog.dismiss();
            // Fields are cleared only after a send, so a rejected entry stays in place for
            // editing.
            pwdCurrent.setText("");
            pwdNext.setText("");
            pwdConfirm.setText("");
        }
    }
}
