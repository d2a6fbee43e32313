package com.brariren.games;

import android.view.View;

final class BlinkTask implements Runnable {

    private MainActivity activity;

    BlinkTask(MainActivity activity) {
        this.activity = activity;
    }

    // Toggles the highlighted award (and its chip) each run, then reschedules itself.
    @Override
    public final void run() {
        // Stops rescheduling once award is 0 or less. Awards 1 to 10 index the award
        // arrays, and only 1 to 4 also have a chip.
        if (TableData.award > 0) {
            int viewId = ResourceIds.awardNameIds[TableData.award - 1];
            int labelId = ResourceIds.awardValueIds[TableData.award - 1];
            if (activity.blinkOn) {
                activity.setViewVisibility(viewId, View.VISIBLE);
                activity.setViewVisibility(labelId, View.VISIBLE);
            } else {
                activity.setViewVisibility(viewId, View.INVISIBLE);
                activity.setViewVisibility(labelId, View.INVISIBLE);
            }

            if (TableData.award - 1 < ResourceIds.chipIds.length) {
                viewId = ResourceIds.chipIds[TableData.award - 1];
                if (activity.blinkOn) {
                    activity.setViewVisibility(viewId, View.VISIBLE);
                } else {
                    activity.setViewVisibility(viewId, View.INVISIBLE);
                }
            }

            activity.blinkOn = !activity.blinkOn;
            // Reposts itself every 399 ms, so each phase lasts about 0.4 s.
            activity.handler.postDelayed(this, 399L);
        }
    }
}
