/*
 * Resets the login form by enabling the login button and both input fields, then emptying the
 * sub-account and password fields.
 */
package com.brariren.games;

import android.widget.Button;
import android.widget.EditText;

final class ClearInputsRunnable implements Runnable {
	private MainActivity activity;
	
	ClearInputsRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		// The views are looked up on the activity, so the login layout must be showing; otherwise
		// these lookups give null.
		EditText subAccountText = (EditText) this.activity.findViewById(R.id.inputSubAccount);
		EditText userPwdText = (EditText) this.activity.findViewById(R.id.inputUserPwd);
		Button btnLogin = (Button) this.activity.findViewById(R.id.btnLogin);
		this.activity.setButtonEnabled(btnLogin, true);
		subAccountText.setEnabled(true);
		userPwdText.setEnabled(true);
		subAccountText.setText("");
		userPwdText.setText("");
	}
}
