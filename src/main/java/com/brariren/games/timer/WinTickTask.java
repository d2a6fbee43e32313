package com.brariren.games.timer;

import com.brariren.games.MainActivity;
import com.brariren.games.TableData;

import java.util.TimerTask;

/**
 * 对赢的金额做减法，获得总的赢金
 */
public final class WinTickTask extends TimerTask {

    //实际tick的时间
    private static long lastTickTime;
    private MainActivity activity;
    public WinTickTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void run() {
        // With no win left, the task does nothing and schedules no successor.
        if (TableData.win != 0) {
            long currentTime = System.nanoTime() / 1000000;
            long elapsedTime = currentTime - lastTickTime;
            if (lastTickTime == 0) {
                elapsedTime = 45;
            }
            lastTickTime = currentTime;

            // The step scales with real elapsed time; near the end it drops to ratio, then 1, so
            // win stays non-negative while ratio is positive.
            int minus = (int) (elapsedTime * 0.5f * TableData.ratio);
            if (TableData.win <= minus) {
                minus = TableData.ratio;
            }
            if (TableData.win < minus) {
                minus = 1;
            }
            if (TableData.win >= minus) {
                TableData.win -= minus;
                TableData.tableCredit += minus;
            }
            activity.playSound(3, false, false);
            activity.sendMessage(ResultHandler.MSG_WIN_RETURN_CREDIT);

            long resultTime = System.nanoTime() / 1000000;
            // The next delay is 45 ms minus overshoot and work time, floored at 0.
            long nextDelay = Math.max(45 - Math.max(elapsedTime - 45, 0) - (resultTime - currentTime), 0);

            if (TableData.win > 0) {
                activity.timer.schedule(new WinTickTask(activity), nextDelay);
            } else {
                // Clear the clock for the next win and have the handler run MSG_NEW_GAME.
                lastTickTime = 0;
                activity.sendMessage(ResultHandler.MSG_NEW_GAME);
            }
        }
    }
}
