package com.brariren.games.timer;

import com.brariren.games.GameStage;
import com.brariren.games.MainActivity;
import com.brariren.games.ResourceIds;
import com.brariren.games.TableData;

import java.util.TimerTask;

public final class JackpotCycleTask extends TimerTask {


    /**
     * Completed laps; reset only when the jackpot lands.
     */
    private static int jpCycleCount = 0;

    private MainActivity activity;

    public JackpotCycleTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void run() {
        if ((TableData.win == 0) || TableData.jpIndex < 0) {
            return;
        }

        // 跑完一圈后回到10并计数
        if (TableData.jpRunningIndex > 1) {
            // Counts down from 10; at 1 or below (-1 is no runner yet) it wraps back to 10 and a
            // lap is counted.
            TableData.jpRunningIndex--;
        } else {
            TableData.jpRunningIndex = 10;
            jpCycleCount++;
        }
        // Stops on the third lap when the runner reaches jpIndex; the payout is multiplied
        // before dividing by ratio to limit truncation.
        if (jpCycleCount == 3 && TableData.jpRunningIndex == TableData.jpIndex) {
            GameStage.clearWait();
            TableData.win += ResourceIds.payoutTable[TableData.jpIndex] * TableData.totalBet / TableData.ratio;
            jpCycleCount = 0;
        } else {
            // The third lap slows down: e.g. jpRunningIndex 7 gives 188 + 300 = 488 ms.
            int nextDelay = jpCycleCount == 3 ? 188 + (10 - TableData.jpRunningIndex) * 100 : 188;
            activity.timer.schedule(new JackpotCycleTask(activity), nextDelay);
        }
        activity.sendMessage(ResultHandler.MSG_JACKPOT);
    }

}
