package com.brariren.games;

import android.view.View;

final class ShowDoubleCardRunnable implements Runnable {
    ShowDoubleCardRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.logDebug("in showDoubleCard()");
        // doubleHistory needs at least as many entries as doubleCardIds. Each view gets the card
        // at the same index.
        for (int n = 0; n < ResourceIds.doubleCardIds.length; n++) {
            int id = ResourceIds.doubleCardIds[n];
            this.activity.setCardImage(id, TableData.doubleHistory[n].imageId);
            this.activity.setViewVisibility(id, View.VISIBLE);
        }
        // After the first guess, guessBig picks which of the two marks is shown. With no guess yet,
        // both are hidden.
        if (TableData.guessCount > 0) {
            if (TableData.guessBig) {
                this.activity.setViewVisibility(R.id.markBig, View.VISIBLE);
                this.activity.setViewVisibility(R.id.markSmall, View.INVISIBLE);
            } else {
                this.activity.setViewVisibility(R.id.markSmall, View.VISIBLE);
                this.activity.setViewVisibility(R.id.markBig, View.INVISIBLE);
            }
        } else {
            this.activity.setViewVisibility(R.id.markSmall, View.INVISIBLE);
            this.activity.setViewVisibility(R.id.markBig, View.INVISIBLE);
        }
        this.activity.updateInfoDisplay();
        this.activity.checkDoubleGameResult();
    }

    private MainActivity activity;
}
