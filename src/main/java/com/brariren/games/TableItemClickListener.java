/*
 * Handles a tap on a table row. When the player has credit, playState is -1 and the table has no
 * account, it sends join request 2111, enters a wait stage and closes the dialog. Otherwise it
 * writes the reason in the dialog's status line.
 */
package com.brariren.games;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class TableItemClickListener implements AdapterView.OnItemClickListener {
    private MainActivity activity;

    TableItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.logDebug("onItemClick, position:" + position + ", id:" + id);
        parent.setBackgroundColor(65280);
        view.setBackgroundColor(16711680);
        // With an empty list nothing else runs, so position is used only when rows exist.
        if (GameState.tableList.size() > 0) {
            int table = ((TableRecord) GameState.tableList.get(position)).getTableNo();
            String tableAccount = ((TableRecord) GameState.tableList.get(position)).getAccount();
            activity.logDebug("acc:'" + tableAccount + "'");
            TextView statusText = (TextView) this.activity.tableInfoDialog.findViewById(R.id.tvTableStatus);
            // The checks run in this order: no credit at all, then a playState other than -1, then
            // a free table. For example, pendingCoins 0 plus tableCredit 0 shows "No Deposit!".
            if (GameState.pendingCoins + TableData.tableCredit == 0) {
                statusText.setText("No Deposit!");
            } else if (GameState.playState != -1) {
                statusText.setText("PLEASE CANCEL YOUR CREDIT!");
            } else if (tableAccount == null || tableAccount.trim().equals("")) {
                String joinRequest = table + "";
                // Unreported coin in/out is sent along once, for example "7,250", and then zeroed so
                // they are not sent again.
                if (TableData.coinInOutToSend != 0) {
                    joinRequest = joinRequest + "," + TableData.coinInOutToSend;
                    TableData.coinInOutToSend = 0;
                }
                this.activity.sendDataWithTimestamp(2111, joinRequest, true);
                // The dialog is dismissed after the request and the wait stage, so the status line
                // is not updated on this path.
                GameStage.enterWaitStage("Wait Join Table 等待加入牌桌");
                this.activity.tableInfoDialog.dismiss();
            } else {
                statusText.setText("Table is in use.");
                statusText.setBackgroundColor(Color.YELLOW);
            }
        }
    }
}
