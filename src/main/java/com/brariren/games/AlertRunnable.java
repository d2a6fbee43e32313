/*
 * Shows a modal alert titled with the given message on the processor's activity. It can't be
 * cancelled, so it closes only through OK, whose DialogOkListener reads processor to refresh the
 * game.
 */
package com.brariren.games;

import android.app.AlertDialog;

final class AlertRunnable implements Runnable {

    /**
     * Left package-visible because DialogOkListener reaches the activity through it.
     */
    EventProcessor processor;
    private final String message;

    AlertRunnable(EventProcessor processor, String message) {
        this.processor = processor;
        this.message = message;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(processor.activity, R.style.Theme_CustomBackgroundDialog);
        builder.setTitle(this.message);
        builder.setPositiveButton("OK", new DialogOkListener(this));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
