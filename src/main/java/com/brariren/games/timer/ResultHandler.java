/*
 * Handler that copies game amounts from TableData onto the screen. WinTickTask, BonusTickTask and
 * JackpotCycleTask post integer codes through activity.sendMessage, and handleMessage switches on
 * message.what to do the matching view work. Amounts are shown divided by TableData.ratio. Bonus
 * slots other than 4 are also divided by 100.
 */
package com.brariren.games.timer;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brariren.games.MainActivity;
import com.brariren.games.R;
import com.brariren.games.ResourceIds;
import com.brariren.games.TableData;

public final class ResultHandler extends Handler {

    /**
     * WinTickTask posts codes 0 and 3, BonusTickTask posts 1, and JackpotCycleTask posts 2.
     * Unknown codes fall through to default and are ignored.
     */
    public static final int MSG_WIN_RETURN_CREDIT = 0;
    public static final int MSG_BONUS_RETURN_CREDIT = 1;
    public static final int MSG_JACKPOT = 2;
    public static final int MSG_NEW_GAME = 3;


    private MainActivity activity;

    public ResultHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case MSG_WIN_RETURN_CREDIT: {
                // award is a 1-based label index; 0 means there is no label to update.
                int award = TableData.award;

                if (award > 0) {
                    // Shows whole units: win 250 at ratio 10 displays 25.
                    activity.setTextInt(ResourceIds.awardValueIds[award - 1], TableData.win / TableData.ratio);
                    activity.setTextInt(R.id.noteValue2, TableData.tableCredit / TableData.ratio);
                }
                break;
            }

            case MSG_BONUS_RETURN_CREDIT: {
                activity.setTextInt(R.id.noteValue2, TableData.tableCredit / TableData.ratio);
                // Slot 4 is stored in plain units. Other slots are stored times 100, so 50000 at
                // ratio 10 displays 50000 / 100 / 10 = 50.
                if(TableData.winBonusIndex == 4) {
                    activity.setTextInt(ResourceIds.bonusIds[TableData.winBonusIndex], TableData.bonuses[TableData.winBonusIndex] / TableData.ratio);
                } else if(TableData.winBonusIndex >= 0){
                    activity.setTextInt(ResourceIds.bonusIds[TableData.winBonusIndex], TableData.bonuses[TableData.winBonusIndex] / 100 / TableData.ratio);
                } else {
                    String str = "in handleMessage bonusReturnCredit, fullcoin:" + TableData.fullCoinWin + ", credit:" + TableData.tableCredit;
                }

                // While full-coin credit remains, the win field counts it down. Once it is zero,
                // the field is blanked and the button states are rechecked.
                if (TableData.fullCoinWin > 0) {
                    activity.setTextInt(R.id.WinValue, TableData.fullCoinWin / TableData.ratio);
                } else {
                    activity.setTextView(R.id.WinValue, "");
                    activity.checkButtonsState();
                }
                break;
            }

            case MSG_JACKPOT : {
                // This runs on every jackpot tick, so each message repaints the whole row to move
                // the highlight.
                activity.setViewVisibility(R.id.JPScreen, View.VISIBLE);
                for (int j = 0; j < ResourceIds.awardValueIds.length; j++) {
                    int buttonId = ResourceIds.awardNameIds[j];
                    int labelId = ResourceIds.awardValueIds[j];
                    int background;
                    int textColor;
                    // jpRunningIndex runs 1 to 10, so label jpRunningIndex - 1 is the current runner:
                    // opaque blue background with red text. The others alternate yellow and white
                    // text.
                    if (j == TableData.jpRunningIndex - 1) {
                        background = Color.BLUE;
                        textColor = Color.RED;
                    } else if (j % 2 == 0) {
                        background = Color.TRANSPARENT;
                        textColor = Color.YELLOW;
                    } else {
                        background = Color.TRANSPARENT;
                        textColor = Color.WHITE;
                    }
                    // The name button, the value label and, where one exists, the chip in the same
                    // row share one background, so the highlight covers the whole row.
                    activity.setViewBackground(buttonId, background);
                    activity.setViewBackground(labelId, background);
                    activity.setTextColor(buttonId, textColor);
                    activity.setTextColor(labelId, textColor);

                    // chipIds may be shorter than the label arrays, and rows past its end have no
                    // chip to colour.
                    if (j < ResourceIds.chipIds.length) {
                        int chipId = ResourceIds.chipIds[j];
                        activity.setViewBackground(chipId, background);
                    }
                }

                // After repainting, bonus labels and button states are refreshed through the
                // activity.
                activity.updateBonusLabels();
                activity.checkButtonsState();
                break;
            }

            case MSG_NEW_GAME: {
                // The win tick posts this once win reaches zero, so the next game starts after the
                // count-down.
                activity.newGame(false);
                break;
            }

            default:
                break;
        }
    }
}
