package com.brariren.games;

final class BlinkTask implements Runnable {

    private MainActivity activity;

    BlinkTask(MainActivity activity) {
        this.activity = activity;
    }

    // Toggles the highlighted digit (and pot chip) each run, then reschedules itself.
    @Override
    public final void run() {
        // Stops rescheduling once dealerPoints is 0 or less. Points 1 to 10 index the digit
        // arrays, and only 1 to 4 also have a chip.
        if (TableData.dealerPoints > 0) {
            int viewId = ResourceIds.digitButtonIds[TableData.dealerPoints - 1];
            int labelId = ResourceIds.digitLabelIds[TableData.dealerPoints - 1];
            // paused holds the blink phase. 0 and 4 match View.VISIBLE and View.INVISIBLE.
            if (activity.paused) {
                activity.setViewVisibility(viewId, 0);
                activity.setViewVisibility(labelId, 0);
            } else {
                activity.setViewVisibility(viewId, 4);
                activity.setViewVisibility(labelId, 4);
            }

            if (TableData.dealerPoints - 1 < ResourceIds.chipIds.length) {
                viewId = ResourceIds.chipIds[TableData.dealerPoints - 1];
                if (activity.paused) {
                    activity.setViewVisibility(viewId, 0);
                } else {
                    activity.setViewVisibility(viewId, 4);
                }
            }

            activity.paused = !activity.paused ? true : false;
            // Reposts itself every 399 ms, so each phase lasts about 0.4 s.
            activity.handler.postDelayed(this, 399L);
        }
    }
}
