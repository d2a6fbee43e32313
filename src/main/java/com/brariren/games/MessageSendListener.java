/*
 * Sends the operator dialog's text as message 1221 when it is 200 characters or fewer, then clears
 * the box and cuts the heartbeat interval to 5 s. Longer text is kept and an error is queued
 * instead.
 */
package com.brariren.games;

import android.view.View;
import android.widget.EditText;

final class MessageSendListener implements View.OnClickListener {

    private MainActivity activity;

    MessageSendListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String message;
        EditText edMsg = (EditText) activity.operatorDialog.findViewById(R.id.ed_sendmessage);
        message = edMsg.getText().toString();
        activity.operatorDialog.findViewById(R.id.label_input_message);
        if (message.length() > 200) {
            activity.addErrorMessage("Message is too long");
        } else {
            edMsg.setText("");
            activity.sendData(1221, message);
            GameState.heartbeatInterval = 5000;
        }
    }
}
