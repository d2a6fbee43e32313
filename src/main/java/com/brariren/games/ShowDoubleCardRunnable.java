package com.brariren.games;

import android.view.View;

final class ShowDoubleCardRunnable implements Runnable {
    ShowDoubleCardRunnable(MainActivity mainActivity) {
        this.mU = mainActivity;
    }

    @Override
    public final void run() {
        this.mU.logDebug("in showDoubleCard()");
        int n = 0;
        // dealerCards needs at least as many entries as seatIds. Each seat gets the card at the
        // same index.
        for (; n < (ResourceIds.seatIds.length); n++) {
            int id = ResourceIds.seatIds[n];
            this.mU.setCardImage(id, TableData.dealerCards[n].imageId);
            this.mU.setViewVisibility(id, 0);
        }
        // After stage 0, canDouble picks which of the two views is shown. At stage 0 or below,
        // both are hidden.
        if (TableData.stage > 0) {
            if (TableData.canDouble) {
                this.mU.setViewVisibility(2131493004, View.VISIBLE);
                this.mU.setViewVisibility(2131493003, View.INVISIBLE);
            } else {
                this.mU.setViewVisibility(2131493003, View.VISIBLE);
                this.mU.setViewVisibility(2131493004, View.INVISIBLE);
            }
        } else {
            this.mU.setViewVisibility(2131493003, View.INVISIBLE);
            this.mU.setViewVisibility(2131493004, View.INVISIBLE);
        }
        this.mU.updateInfoDisplay();
        this.mU.checkDoubleGameResult();
    }

    private MainActivity mU;
}
