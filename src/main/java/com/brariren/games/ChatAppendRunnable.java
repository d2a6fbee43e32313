/*
 * Appends GameState.chatLine as a new line to the chat list inside operatorDialog, opening that
 * dialog first if it does not exist yet. A null chatLine makes the run do nothing.
 */
package com.brariren.games;

import android.widget.EditText;

final class ChatAppendRunnable implements Runnable {
	private MainActivity activity;
	
	ChatAppendRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		if (GameState.chatLine != null) {
			// findViewById below needs operatorDialog to be non-null after this call.
			if (this.activity.operatorDialog == null) {
				this.activity.showOperatorDialog();
			}
			EditText etChatList = (EditText) this.activity.operatorDialog.findViewById(R.id.edittext_chat_list);
			this.activity.logDebug("in appendChatList(), etChatList:" + etChatList.getText() + ", append:" + GameState.chatLine);
			// The leading newline places each line below the existing text. If the run repeats
			// before chatLine changes, the same line is appended again.
			etChatList.append("\n" + GameState.chatLine);
			this.activity.logDebug(etChatList.getText().toString());
		}
	}
}
