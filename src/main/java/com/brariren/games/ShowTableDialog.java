/*
 * Shows the table chooser dialog and creates it only once. Every run sets the server title and,
 * when asked, clears the status line. It then lists GameState.tableList with itemClickListener
 * handling picks.
 */
package com.brariren.games;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

final class ShowTableDialog implements Runnable {
    /**
     * clearFirst decides whether status text left by an earlier pick is wiped.
     */
    ShowTableDialog(MainActivity mainActivity, boolean clearFirst) {
        this.activity = mainActivity;
        this.clearFirst = clearFirst;
    }

    @Override
    public final void run() {
        if (this.activity.tableInfoDialog == null) {
            this.activity.tableInfoDialog = new Dialog(this.activity.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.activity.tableInfoDialog.setContentView(R.layout.table_dialog);
            this.activity.tableInfoDialog.setCancelable(true);
            this.activity.tableInfoDialog.setTitle("Choose Table");
        }
        // show is called first, and the views of the same dialog are filled right after.
        this.activity.tableInfoDialog.show();
        ((TextView) this.activity.tableInfoDialog.findViewById(R.id.tvServerTitle)).setText(GameState.serverTitle);
        TextView statusText = (TextView) this.activity.tableInfoDialog.findViewById(R.id.tvTableStatus);
        if (this.clearFirst) {
            statusText.setText("");
            // The black background replaces the yellow that TableItemClickListener sets for a
            // table in use.
            statusText.setBackgroundColor(Color.BLACK);
        }
        ListView tableList = (ListView) this.activity.tableInfoDialog.findViewById(R.id.lvTables);
        // A new adapter over GameState.tableList is set on each run.
        tableList.setAdapter(new AwardListAdapter(this.activity.mainLayout.getContext(), GameState.tableList));
        tableList.setOnItemClickListener(this.activity.itemClickListener);
    }

    private MainActivity activity;
    private final boolean clearFirst;
}
