package com.brariren.games;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {

    private AlertRunnable source;

    DialogOkListener(AlertRunnable ar) {
        this.source = ar;
    }

    /**
     * Pressing OK refreshes the game view through the owning activity.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.source.processor.activity.refreshGame();
    }
}
