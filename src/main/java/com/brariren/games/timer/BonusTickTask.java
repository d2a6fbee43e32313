/*
 * Timer task that moves a won bonus into table credit step by step, rescheduling a fresh instance
 * roughly every 45 ms. Each run first drains bonuses[winBonusIndex], then fullCoinWin, adds the
 * same amount to tableCredit, plays a sound and posts MSG_BONUS_RETURN_CREDIT so ResultHandler
 * refreshes the labels. Chained instances share the static lastTickTime, and the chain ends by
 * resetting it and calling GameStage.clearWait.
 */
package com.brariren.games.timer;

import com.brariren.games.GameStage;
import com.brariren.games.MainActivity;
import com.brariren.games.TableData;

import java.util.TimerTask;

/**
 * 对赢的bonus金额做减法(当前场次的)
 * bonus, splitwin, fullhousebonus类似，就是要分别统计
 */
public final class BonusTickTask extends TimerTask {

    private static long lastTickTime;
    private MainActivity activity;


    public BonusTickTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void run() {
        // Returning without rescheduling ends the chain.
        if ((TableData.win == 0) || (TableData.winBonusIndex < 0 && TableData.fullCoinWin == 0)) {
            return;
        }

        long currentTime = System.nanoTime() / 1000000;
        long elapsedTime = currentTime - lastTickTime;
        if (lastTickTime == 0) {
            elapsedTime = 45;
        }
        lastTickTime = currentTime;

        // The step grows with real elapsed time: 45 ms at ratio 10 gives 225.
        int minus = (int) (elapsedTime * 0.5f * TableData.ratio);
        boolean bonusDrained = false;
        if (TableData.winBonusIndex == 4) {
            if (TableData.bonuses[TableData.winBonusIndex] > 0) {
                int value = TableData.bonuses[TableData.winBonusIndex];
                // Near the end the step shrinks to ratio, then to 1. With value 30 and minus 225
                // it becomes 10; with value 5 it becomes 1.
                if (value <= minus) {
                    minus = TableData.ratio;
                }
                if (value < minus) {
                    minus = 1;
                }
                TableData.bonuses[TableData.winBonusIndex] -= minus;
                TableData.tableCredit += minus;
            } else {
                bonusDrained = true;
            }
        } else if (TableData.winBonusIndex >= 0 && TableData.bonuses[TableData.winBonusIndex] >= 100) {
            // Slots other than 4 hold 100 stored units per credited unit, so value counts whole
            // units and 100 * minus is removed.
            int value = TableData.bonuses[TableData.winBonusIndex] / 100;
            if (value <= minus) {
                minus = TableData.ratio;
            }
            if (value < minus) {
                minus = 1;
            }
            TableData.bonuses[TableData.winBonusIndex] -= 100 * minus;
            TableData.tableCredit += minus;
        } else {
            bonusDrained = true;
        }

        //满币奖
        if (bonusDrained && TableData.fullCoinWin > 0) {
            if (TableData.fullCoinWin <= minus) {
                minus = TableData.ratio;
            }
            if (TableData.fullCoinWin < minus) {
                minus = 1;
            }
            TableData.fullCoinWin -= minus;
            TableData.tableCredit += minus;
        }
        activity.playSound(3, false, false);
        long resultTime = System.nanoTime() / 1000000;
        // The next delay subtracts both the overrun past 45 ms and this run's own time. For
        // example, elapsed 50 and 2 ms of work give 45 - 5 - 2 = 38.
        long nextDelay = Math.max(45 - Math.max(elapsedTime - 45, 0) - (resultTime - currentTime), 0);

        if (bonusDrained && TableData.fullCoinWin <= 0) {
            lastTickTime = 0;
            GameStage.clearWait();
        } else {
            activity.timer.schedule(new BonusTickTask(activity), nextDelay);
        }
        activity.sendMessage(ResultHandler.MSG_BONUS_RETURN_CREDIT);
    }
}
