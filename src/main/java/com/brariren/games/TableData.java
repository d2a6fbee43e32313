/*
 * Holds static state for the table currently joined: limits, credit, bets, bonus pools, the
 * current rank, cards and award flags. parseTableInfo fills the limits and bonuses from a server
 * string. coinIn and cashOut move amounts between GameState.pendingCoins and tableCredit and track
 * the net change in coinInOutToSend. canDeal checks the credit ceiling, and resetTable restores
 * the starting values.
 */
package com.brariren.games;

import android.graphics.Color;

import com.brariren.util.TokenReader;

public final class TableData {

    public static int tableNo = -1;
    public static int tableCredit = 0;
    public static int betMin = -1;
    public static int betMax = -1;
    public static int[] playerBets = new int[4];
    public static int totalBet = 0;
    /**
     * Five slots, but parseTableInfo fills and addToBonuses caps only the first four, matching the
     * four entries of maxBonuses.
     */
    public static int[] bonuses = new int[5];
    public static int[] maxBonuses = new int[4];
    public static int newBonus = 0;
    public static int winBonusIndex = -1;
    public static int fullCoinWin = 0;
    /**
     * Private so that setCurrentRank can map -1 to 14. Ranks 11 to 14 are shown by getRankName as
     * J, Q, K and A.
     */
    private static int currentRank = 14;
    /**
     * coinIn and cashOut work in units of ratio * 100, and canDeal multiplies its ceilings by
     * ratio.
     */
    public static int ratio = 1;
    public static int unitMultiplier = 1;
    public static int coinInOutToSend = 0;
    public static int dropCard1 = -1;
    public static int dropCard2 = -1;
    public static int jpIndex = -1;
    public static Card[] playerCards = new Card[7];
    public static Card[] doubleHistory = new Card[7];
    public static int win;
    public static boolean guessBig = true;
    public static int guessCount = 0;
    public static String chipLabel = "";
    public static int chipColor = Color.WHITE;
    /**
     * Read by BlinkTask: 0 or less stops its blinking, and 1 to 10 picks the award row to toggle.
     */
    public static int award;
    public static Card[] cards;
    public static boolean bothJokers;
    public static int winRow;
    public static int jpRunningIndex;
    public static int lastWin;

    public static final int getCurrentRank() {
        return currentRank;
    }

    /**
     * A value of -1 is stored as 14; any other value is stored exactly as given.
     */
    public static final void setCurrentRank(int rank) {
        currentRank = rank;
        if (currentRank == -1) {
            currentRank = 14;
        }
    }

    /**
     * Tokens are read in a fixed order: table number, bet min, bet max, a credit only when
     * hasCredit is set, four bonuses, then four bonus maxima.
     */
    public static final boolean parseTableInfo(String info, boolean hasCredit, String sep) {
        boolean result = false;
        TokenReader tr = new TokenReader(info, sep);
        int parsedTableNo = tr.nextInt(-1, 10);
        int parsedBetMin = tr.nextInt(-1, 10);
        int parsedBetMax = tr.nextInt(-1, 10);
        int parsedCredit = 0;
        if (hasCredit) {
            parsedCredit = tr.nextInt(-1, 10);
        }

        int bonus0 = tr.nextInt(-1, 10);
        int bonus1 = tr.nextInt(-1, 10);
        int bonus2 = tr.nextInt(-1, 10);
        int bonus3 = tr.nextInt(-1, 10);
        int maxBonus0 = tr.nextInt(-1, 10);
        int maxBonus1 = tr.nextInt(-1, 10);
        int maxBonus2 = tr.nextInt(-1, 10);
        int maxBonus3 = tr.nextInt(-1, 10);
        // Nothing is stored unless both the table number and the fourth bonus maximum are positive.
        // Otherwise false is returned and the previous values stay. Without hasCredit,
        // tableCredit becomes 0.
        if (parsedTableNo > 0 && maxBonus3 > 0) {
            tableNo = parsedTableNo;
            betMin = parsedBetMin;
            betMax = parsedBetMax;
            tableCredit = parsedCredit;
            bonuses[0] = bonus0;
            bonuses[1] = bonus1;
            bonuses[2] = bonus2;
            bonuses[3] = bonus3;
            maxBonuses[0] = maxBonus0;
            maxBonuses[1] = maxBonus1;
            maxBonuses[2] = maxBonus2;
            maxBonuses[3] = maxBonus3;
            // Only these five minimums set a chip label and colour. Any other betMin keeps the
            // previous chipLabel and chipColor, which after resetTable means an empty label and
            // the last colour set.
            switch (betMin) {
                case 10:
                    chipLabel = "10C";
                    chipColor = Color.BLUE;
                    break;
                case 20:
                    chipLabel = "20C";
                    chipColor = Color.rgb(130, 0, 130);
                    break;
                case 50:
                    chipLabel = "50C";
                    chipColor = Color.GREEN;
                    break;
                case 100:
                    chipLabel = "X2";
                    chipColor = Color.rgb(255, 200, 0);
                    break;
                case 250:
                    chipLabel = "X5";
                    chipColor = Color.RED;
                    break;
            }

            result = true;
        }

        return result;
    }

    /**
     * Steps the rank up by one and wraps 14 back to 2: 13 becomes 14, and 14 becomes 2.
     */
    public static final void advanceRank() {
        if (currentRank == 14) {
            currentRank = 2;
        } else {
            ++currentRank;
        }

    }

    /**
     * Each of the first four bonuses is capped at its own maximum. Slot 4 of bonuses is never
     * touched, and negative amounts are not floored.
     */
    public static final void addToBonuses(int amount) {
        // Example: with bonuses[0] at 980 and maxBonuses[0] at 1000, adding 50 gives 1030, which
        // is capped to 1000.
        for (int i = 0; i < 4; ++i) {
            bonuses[i] += amount;
            if (bonuses[i] > maxBonuses[i]) {
                bonuses[i] = maxBonuses[i];
            }
        }

    }

    public static final String getRankName() {
        String rank = String.valueOf(currentRank);
        switch (currentRank) {
            case 11:
                rank = "J";
                break;
            case 12:
                rank = "Q";
                break;
            case 13:
                rank = "K";
                break;
            case 14:
                rank = "A";
        }

        return rank;
    }

    public static final boolean cashOut() {
        boolean result = false;
        // Credit below one unit of ratio * 100 returns false, but the playState check below still
        // runs.
        if (tableCredit >= ratio * 100) {
            // only whole multiples of (ratio * 100) are moved back
            int amount = (tableCredit / (ratio * 100) * 100) * ratio;
            // Example: ratio 1 and tableCredit 350 give (350 / 100 * 100) * 1 = 300, which leaves
            // 50 on the table.
            GameState.pendingCoins += amount;
            coinInOutToSend -= amount;
            tableCredit -= amount;
            result = true;
        }

        // Drops playState from 0 to -1 only when credit and the first bet are both zero, for
        // example after cashing out all 300 of 300 with no bet.
        if (GameState.playState == 0 && tableCredit == 0 && playerBets[0] == 0) {
            GameState.playState = -1;
        }

        return result;
    }

    public static final boolean coinIn() {
        boolean result = false;

        // With nothing pending, nothing moves and false is returned.
        if (GameState.pendingCoins > 0) {
            int add;
            // The default step first takes the part that is not a whole unit of ratio * 100,
            // otherwise one full unit. Example: ratio 1 with 350 pending adds 50 now, then 100 on
            // each later call.
            if (GameState.pendingCoins % (ratio * 100) != 0) {
                add = GameState.pendingCoins % (ratio * 100);
                String step = "add--0-1:" + add;
            } else if (GameState.pendingCoins >= ratio * 100) {
                add = ratio * 100;
                String step = "add--0-2:" + add;
            } else {
                add = 0;
            }

            // For betMin 250 a different step is used: the remainder modulo 100 first, then 300 at
            // a time (100 if 300 would push credit past 100000), or the whole pending amount when
            // under 300, never more than is pending.
            if (betMin == 250) {
                if (GameState.pendingCoins % 100 != 0) {
                    add = GameState.pendingCoins % 100;
                } else if (GameState.pendingCoins >= 300) {
                    if (tableCredit + 300 > 100000) {
                        add = 100;
                    } else {
                        add = 300;
                    }
                } else {
                    add = GameState.pendingCoins;
                }

                if (add > GameState.pendingCoins) {
                    add = GameState.pendingCoins;
                }

                // The ceiling checks come after the step is chosen and return false with nothing
                // moved: 99900 here, 49900 for betMin 100, and 24900 for every other minimum.
                if (tableCredit > 99900) {
                    return result;
                }
            } else if (betMin == 100) {
                if (tableCredit > 49900) {
                    return result;
                }
            } else if (betMin == 50) {
                if (tableCredit > 24900) {
                    return result;
                }
            } else if (tableCredit > 24900) {
                return result;
            }

            GameState.pendingCoins -= add;
            tableCredit += add;
            coinInOutToSend = add + coinInOutToSend;
            result = true;
            // A successful coin-in raises any negative playState to 0.
            if (GameState.playState < 0) {
                GameState.playState = 0;
            }
        } else {
            String debug = "out coinin() =====================>playstate:" + GameState.playState;
        }

        return result;
    }

    public static final boolean canDeal() {
        boolean result = false;
        if (!GameState.inTable) {
            String debug = "in checkCanDeal(), inTable:" + GameState.inTable + ", 不在牌桌中";
        } else {
            // Dealing is refused once credit reaches the ceiling for the table minimum times
            // ratio: 200000 for betMin 250, 100000 for 100, and 50000 otherwise. Example: ratio 2,
            // betMin 100 and credit 200000 return false.
            if (betMin == 250) {
                if (tableCredit >= 200000 * ratio) {
                    return result;
                }
            } else if (betMin == 100) {
                if (tableCredit >= 100000 * ratio) {
                    return result;
                }
            } else if (tableCredit >= 50000 * ratio) {
                return result;
            }

            result = true;
        }

        return result;
    }

    /**
     * chipColor, cards, bothJokers, guessBig and lastWin are not reset here. bonuses keeps its
     * length of 5.
     */
    public static final void resetTable() {
        tableNo = -1;
        tableCredit = 0;
        betMin = -1;
        betMax = -1;
        // The arrays are replaced rather than cleared, so a reference taken from an old array
        // keeps its contents.
        playerBets = new int[4];
        totalBet = 0;
        bonuses = new int[5];
        maxBonuses = new int[4];
        newBonus = 0;
        winBonusIndex = -1;
        fullCoinWin = 0;
        currentRank = 14;
        ratio = 1;
        unitMultiplier = 1;
        coinInOutToSend = 0;
        award = 0;
        win = 0;
        dropCard1 = -1;
        dropCard2 = -1;
        winRow = -1;
        jpIndex = -1;
        jpRunningIndex = -1;
        playerCards = new Card[7];
        doubleHistory = new Card[7];
        guessCount = 0;
        chipLabel = "";
    }
}
