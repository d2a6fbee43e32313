package com.brariren.games;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

final class ShowTableDialog implements Runnable {
    ShowTableDialog(MainActivity mainActivity, boolean clearFirst) {
        this.mA = mainActivity;
        this.clearFirst = clearFirst;
    }

    @Override
    public final void run() {
        if (this.mA.tableInfoDialog == null) {
            this.mA.tableInfoDialog = new Dialog(this.mA.mainLayout.getContext(), R.style.Theme_CustomBackgroundDialog);
            this.mA.tableInfoDialog.setContentView(R.layout.table_dialog);
            this.mA.tableInfoDialog.setCancelable(true);
            this.mA.tableInfoDialog.setTitle("Choose Table");
        }
        // The dialog is shown before its views are filled, so the server text and table list are
        // refreshed on every open.
        this.mA.tableInfoDialog.show();
        ((TextView) this.mA.tableInfoDialog.findViewById(R.id.tvServerTitle)).setText(GameState.serverTitle);
        TextView tv = (TextView) this.mA.tableInfoDialog.findViewById(R.id.tvTableStatus);
        // clearFirst decides whether the message line keeps its previous text and colour.
        if (this.clearFirst) {
            tv.setText("");
            tv.setBackgroundColor(Color.BLACK);
        }
        ListView tableList = (ListView) this.mA.tableInfoDialog.findViewById(R.id.lvTables);
        // A new adapter over GameState.tableList is set on each run.
        tableList.setAdapter(new AwardListAdapter(this.mA.mainLayout.getContext(), GameState.tableList));
        tableList.setOnItemClickListener(this.mA.itemClickListener);
    }

    private MainActivity mA;
    private final boolean clearFirst;
}
