/*
 * Turns each server Message2 into updates of the static GameState and TableData fields and into
 * calls on MainActivity. onPacket switches on the event type and splits the payload with
 * TokenReader, on commas, colons or "@". It also strips suffixes marked by "**", ",FF", "%" and
 * "$" before splitting. Card dealing follows GameState.playState: 1005 rebuilds a hand at whatever
 * stage it had reached, 1603 deals one stage and advances playState by one, and 1653 deals every
 * remaining stage at once. Hand results go through checkSpecial, which can schedule BonusTickTask,
 * and a jackpot index of 1 to 4 schedules JackpotCycleTask. Both tasks run on activity.timer 840
 * ms later.
 */
package com.brariren.games;

import android.util.Log;

import com.brariren.games.timer.BonusTickTask;
import com.brariren.games.timer.JackpotCycleTask;
import com.brariren.games.timer.ResultHandler;
import com.brariren.net.Message2;
import com.brariren.util.TokenReader;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Dispatches server messages by event type. It updates the shared GameState and TableData fields
 * and drives the activity's screens and replies.
 */
public final class EventProcessor {
    /**
     * Target of every reply, view switch, message and sound. Its timer also runs the delayed bonus
     * and jackpot tasks. Assigned once, in the constructor.
     */
    MainActivity activity;
    /**
     * Groups digits by thousands and keeps at most two decimals, so 2500 is shown as "2,500". Used
     * only for the deposit and incoming-credit messages.
     */
    private DecimalFormat amountFormat = new DecimalFormat("#,###,###,###.##");

    public EventProcessor(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Marks the wait stage first so the screen holds while JackpotCycleTask, scheduled 840 ms
     * ahead on the activity's timer, runs. Called from 1603 and handleDeal when the parsed jackpot
     * index is 1 to 4.
     */
    private void showJackpot() {
        GameStage.enterWaitStage("Showing JP");
        this.activity.timer.schedule(new JackpotCycleTask(this.activity), 840L);
    }

    /**
     * Slot 0 is left empty so bank ids start at index 1. For example, "A,B" gives ["", "A", "B"].
     * Blank input leaves GameState.depositBanks unchanged.
     */
    private void setBankIds(String bankIds) {
        String[] bankIdArray;

        if ((bankIds != null) && (bankIds.trim().length() > 0)) {

            TokenReader bankReader = new TokenReader(bankIds, ",");

            // With no tokens there is nothing to store, so the method returns and the previous
            // banks stay in place.
            if (bankReader.tokenCount() <= 0) {
                return;
            }

            bankIdArray = new String[bankReader.tokenCount() + 1];

            bankIdArray[0] = "";

            for (int i = 0; (i < bankReader.tokenCount()); i++) {
                String bankId = bankReader.nextToken();
                // If any token comes back empty, the method returns before the assignment below.
                // depositBanks is replaced only when every id in the list is non-empty.
                if (bankId.length() <= 0) {
                    return;
                }

                bankIdArray[(i + 1)] = bankId;

                String entry = "bankIdArray[" + (i + 1) + "]:" + bankIdArray[(i + 1)];

            }
            // The new array replaces the old reference in one step, after the loop has filled
            // every slot.
            GameState.depositBanks = bankIdArray;
        }

    }

    /**
     * Acts only when award is 1 to 5. Points 1 to 4 select seat index points - 1 (0 to 3)
     * and schedule the bonus return. Points of 5 leave winBonusIndex at whatever it held before.
     */
    private void checkSpecial(String special, String fullCoin) {
        // Award outside 1 to 5 skips everything below, including the side-bet update and the parse
        // of special.
        if ((TableData.award <= 5) && (TableData.award > 0)) {
            if ((TableData.award > 0) && (TableData.award <= 4)) {
                // For example, award 3 selects bonuses[2].
                TableData.winBonusIndex = (TableData.award - 1);

                scheduleBonusReturn();
            }
            int fullcoinWin = 0;
            try {
                fullcoinWin = Integer.parseInt(fullCoin);
            } catch (Exception ignored) {
            }
            // An unparsable or non-positive side bet leaves fullCoinWin unchanged.
            if (fullcoinWin > 0) {
                TableData.fullCoinWin = fullcoinWin;

            }

            if (TableData.winBonusIndex >= 0) {

                String msg7 = "----------------------tableCredit+bonus+fullcoinWin+win：" + (TableData.tableCredit + TableData.bonuses[TableData.winBonusIndex] / 100 + TableData.fullCoinWin + TableData.win);
            }
            // A blank special ends here, after winBonusIndex and fullCoinWin were already updated above.
            if ((special == null) || (special.trim().length() == 0)) {
                return;
            }

            // "F" uses index 4, the slot that 1005 fills with the bet-based credit. It returns
            // before newBonus is touched.
            if ("F".equals(special)) {

                TableData.winBonusIndex = 4;

                scheduleBonusReturn();

                String fullHouseMsg = "------------------------------full house bonus：" + TableData.bonuses[TableData.winBonusIndex] + ", time:" + new Date();

                return;
            }

            // Reset first so that a special that is not an integer leaves newBonus at 0 rather
            // than the value from the previous hand.
            TableData.newBonus = 0;

            try {

                TableData.newBonus = Integer.parseInt(special);

            } catch (Exception ignored) {
            }

        }

    }

    /**
     * Same pattern as showJackpot, with BonusTickTask and its own wait label. checkSpecial can
     * call it twice in one call, once for award 1 to 4 and again for "F".
     */
    private void scheduleBonusReturn() {
        GameStage.enterWaitStage("Bonus Return Credit");
        this.activity.timer.schedule(new BonusTickTask(this.activity), 840L);
    }

    /**
     * Each comma-separated entry is "time:amount". The time is split after its first two
     * characters, so "0930:500" becomes "09:30 transfer 500". The time field needs at least two
     * characters for the substrings. The amount is passed as a String so MessageFormat inserts it
     * without the grouping it would add to a Number.
     */
    private void showBankTransferLog(String data) {
        TokenReader entryReader = new TokenReader(data, ",");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < entryReader.tokenCount(); i++) {
            TokenReader fieldReader = new TokenReader(entryReader.nextToken(), ":");
            // Reusing the parameter is harmless: Java strings are immutable, and entryReader
            // already holds the full list.
            data = fieldReader.nextToken();
            buffer.append(MessageFormat.format("{0} transfer {1}\n", new Object[]{data.substring(0, 2) + ":" + data.substring(2), "" + fieldReader.nextInt(-1, 10)}));
        }
        this.activity.showBankTransferLog(buffer.toString());
    }

    /**
     * Each entry is "time:amount:player:direction". A 4-character time becomes "HH:MM" style, and
     * an 8-character one is cut 2/2/2/2, so "12345678" becomes "12/34 56:78". Any other length
     * prints an empty time.
     */
    private void showOtherTransferLog(String data) {
        TokenReader entryReader = new TokenReader(data, ",");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < entryReader.tokenCount(); i++) {
            TokenReader fieldReader = new TokenReader(entryReader.nextToken(), ":");
            String time = fieldReader.nextToken();
            // Cleared for each entry so that an odd-length time does not reuse the previous
            // entry's text.
            data = "";
            if (time.length() == 4) {
                data = time.substring(0, 2) + ":" + time.substring(2);
            } else {
                if (time.length() == 8) {
                    data = time.substring(0, 2) + "/" + time.substring(2, 4) + " " + time.substring(4, 6) + ":" + time.substring(6);
                }
            }
            int amount = fieldReader.nextInt(-1, 10);
            String player = fieldReader.nextToken();
            String direction = fieldReader.nextToken();
            // "I" marks an incoming transfer
            if ((direction != null) && (direction.equals("I"))) {
                // The amount is concatenated into a String so MessageFormat prints 1500 as "1500",
                // not grouped as it would a number.
                buffer.append(MessageFormat.format("{0} {1} transfer {2}c to you\n", new Object[]{data, player, "" + amount}));
            } else {
                buffer.append(MessageFormat.format("{0} You transfer {1}c to {2}\n", new Object[]{data, "" + amount, player}));
            }
        }
        this.activity.showOtherTransferLog(buffer.toString());
    }

    /**
     * Items are "key:value" pairs separated by commas, and pairs with an empty key or value are
     * skipped. 2317 is sent and bankAccountsTime is stamped even when pairs is null or blank.
     */
    private void parseBankAccounts(String pairs)
    {
        if ((pairs != null) && (pairs.trim().length() > 0)) {
            TokenReader reader = new TokenReader(pairs, ",");

            for (int i = 0; i < reader.tokenCount(); i++) {
                // The map is only added to, never cleared here. A key from an earlier 2023 stays
                // until a later pair overwrites it.
                String item = reader.nextToken();

                TokenReader subReader = new TokenReader(item, ":");

                String key = subReader.nextToken();
                String value = subReader.nextToken();

                if ((key.length() > 0) && (value.length() > 0))
                    GameState.bankAccounts.put(key, value);
            }
        }
        // Sent after the map is updated, so a reply to 2317 meets the merged accounts.
        this.activity.sendData(2317, "");

        GameState.bankAccountsTime = System.currentTimeMillis();
    }

    /**
     * Completes the hand in one message, reading colon-separated cards in stage order. Stage 1
     * fills slot 4, stage 2 slot 5, and stage 3 slots 6 and 1 plus the result token. From
     * playState 0 or below the loop only counts up until it reaches 1, reading nothing on the way.
     * cardCount is 6 from stage 1 (2+1+3) and 4 from stage 2 (1+3).
     */
    private void handleDeal(String data) {
        int i = 0;
        String checkMsg = "check data correct, % pos:" + data.indexOf("%") + ", % size:" + new StringTokenizer(data, "%").countTokens();

        TokenReader cardReader = new TokenReader(data, ":");
        int cardCount = 0;
        // deals the remaining cards until the hand is complete
        while (GameState.playState < 4) {
            if (GameState.playState == 1) {
                // Slot 3 is a Card(-1) placeholder until stage 3 takes its value from the result
                // token.
                TableData.playerCards[3] = new Card(-1);
                TableData.playerCards[4] = new Card(cardReader.nextInt(-1, 10));
                cardCount += 2;
            } else if (GameState.playState == 2) {
                TableData.playerCards[5] = new Card(cardReader.nextInt(-1, 10));
                cardCount++;
            } else if (GameState.playState == 3) {
                TableData.playerCards[6] = new Card(cardReader.nextInt(-1, 10));
                // Slot 1, left as a placeholder since the first deal, gets its real card here.
                TableData.playerCards[1] = new Card(cardReader.nextInt(-1, 10));
                String result = cardReader.nextToken();
                // Reset so that a result without "$" does not keep the previous hand's jackpot
                // index.
                TableData.jpIndex = -1;
                String jpIndex;
                // "%" is cut before "$" is looked for, so the multiplier must come last. For
                // "X$2%3", the multiplier becomes 3, the string becomes "X$2", and jpIndex becomes
                // 2. Integer.parseInt has no catch here, so a non-numeric multiplier throws out of
                // onPacket.
                if (result.indexOf("%") >= 0) {
                    String formula = result.substring(result.indexOf("%") + 1);
                    result = result.substring(0, result.indexOf("%"));
                    TableData.unitMultiplier = Integer.parseInt(formula);
                }
                if (result.indexOf("$") >= 0) {
                    jpIndex = result.substring(result.indexOf("$") + 1);
                    result = result.substring(0, result.indexOf("$"));
                    try {
                        TableData.jpIndex = Integer.parseInt(jpIndex);
                    } catch (Exception ignored) {
                    }
                    // The jackpot is shown only for index 1 to 4. Other parsed values are kept in
                    // jpIndex without display.
                    if ((TableData.jpIndex > 0) && (TableData.jpIndex <= 4)) {
                        GameStage.enterWaitStage("Showing JP");
                        showJackpot();
                    }

                }

                // Field order is card 4, award, win, dropCard1, dropCard2, special,
                // side bet. The reader is sequential, so the reads must stay in this order.
                TokenReader resultReader = new TokenReader(result, ",");
                int card4Value = resultReader.nextInt(-1, 10);
                TableData.playerCards[3] = new Card(card4Value);
                TableData.award = resultReader.nextInt(-1, 10);
                TableData.win = resultReader.nextInt(-1, 10);
                TableData.dropCard1 = resultReader.nextInt(-1, 10);
                TableData.dropCard2 = resultReader.nextInt(-1, 10);
                // checkSpecial runs before winRow and the zero-points reset below, so it sees
                // the raw award from this message.
                checkSpecial(resultReader.nextToken(), resultReader.nextToken());
                // winRow follows award only when both bet and points are positive.
                if ((TableData.win > 0) && (TableData.award > 0)) {
                    // Only a result with both values positive updates winRow. Otherwise winRow
                    // keeps its earlier value.
                    TableData.winRow = TableData.award;
                }

                // Non-positive points are clamped to 0 and the bet is cleared. The end time is
                // recorded, 1661 is sent with table credit and pending coins, and settleCount is
                // bumped and persisted. Any positive result sends 1711 instead.
                if (TableData.award <= 0) {
                    TableData.award = 0;
                    TableData.win = 0;
                    GameState.gameEndTime = System.currentTimeMillis();
                    this.activity.sendData(1661, TableData.tableCredit + "," + GameState.pendingCoins);
                    GameState.settleCount += 1;
                    this.activity.saveSharedPreferences();
                } else {
                    this.activity.sendData(1711, "");
                }
                // The three cards of stage 3 are slots 6, 1 and 3.
                cardCount += 3;
            }
            // Raised after every pass, including passes that matched no branch, so the loop always
            // ends at playState 4.
            GameState.playState += 1;
        }
        for (int m = i; m < TableData.playerCards.length; m++) {
            String cardMsg = "card" + (m + 1) + "=>" + TableData.playerCards[m].value;
        }
        // Reset the same way as at the end of 1603, so both dealing paths leave these timing
        // fields alike.
        GameState.dealSentTime = -1L;
        GameState.lastUpdateTime = System.currentTimeMillis();
        // Receives only the number of cards dealt by this message, not the whole hand.
        this.activity.playCards(cardCount);
        this.activity.refreshGame();
    }

    private void handleTableList(String data) {
        // A new list is made before parsing, so an empty payload leaves an empty table list rather
        // than the old one.
        GameState.tableList = new ArrayList<>();
        TokenReader tableReader = new TokenReader(data, "@");
        data = "in gotTableList";
        // The first two "@" tokens are the group number and the title. That is why the loop index
        // starts at 2 and runs to tokenCount().
        int groupNo = tableReader.nextInt(-1, 10);
        GameState.serverTitle = tableReader.nextToken();
        data = data + ", groupno:" + groupNo + ", title:" + GameState.serverTitle;
        for (int j = 2; j < tableReader.tokenCount(); j++) {
            String entry = tableReader.nextToken();
            // The first empty entry ends the list, and entries after it are not read. Records that
            // fail isValid() are skipped without stopping the loop.
            if (entry.length() == 0)
                break;
            TableRecord record = new TableRecord(entry);
            if (record.isValid()) {
                GameState.tableList.add(record);
            }
        }
        // Shown whatever the list holds, including when no table was added.
        this.activity.showTableDialog(true);
    }

    public final void onPacket(Message2 message) {
        String msgData = message.getMessage();

        String logLine = message.getEventName() + "==>" + msgData;
        // Event types not listed fall to default and change nothing.
        switch (message.getEventType()) {

            case 1005: {
                String memberType = "";
                boolean freebiesMode = false;

                // Suffixes are stripped in a fixed order: "**", then ",FF", then "%". Cutting at
                // ",FF" also drops anything after it, so "%" is seen only when it comes before
                // ",FF". For "A%2,FF**G", memberType is "G", freebies mode is on and the
                // multiplier is 2.
                if (msgData.indexOf("**") != -1) {
                    memberType = msgData.substring(msgData.indexOf("**") + 2);
                    GameState.memberType = memberType;
                    msgData = msgData.substring(0, msgData.indexOf("**"));
                }
                if (msgData.indexOf(",FF") >= 0) {
                    msgData = msgData.substring(0, msgData.indexOf(",FF"));
                    freebiesMode = true;
                }


                if (msgData.indexOf("%") >= 0) {
                    String formula = msgData.substring(msgData.indexOf("%") + 1);
                    msgData = msgData.substring(0, msgData.indexOf("%"));
                    // Parsed without a catch, so a non-numeric multiplier throws out of onPacket
                    // before any field below is read.
                    TableData.unitMultiplier = Integer.parseInt(formula);
                }


                TokenReader fieldReader = new TokenReader(msgData, ",");
                // Field order: pending coins, play state, table section, then rank, bets, cards,
                // result, drops and double-up. The reads must stay in this order.
                GameState.pendingCoins = fieldReader.nextInt(0, 10);

                GameState.playState = fieldReader.nextInt(0, 10);

                String tableData = fieldReader.nextToken();

                // a non-empty table section means the player is still seated at a table
                if (tableData.length() > 0) {
                    TableData.setCurrentRank(fieldReader.nextInt(-1, 10));

                    String betString = fieldReader.nextToken();

                    String cardString = fieldReader.nextToken();

                    String result = fieldReader.nextToken();

                    String dropString = fieldReader.nextToken();

                    String doublewinString = fieldReader.nextToken();

                    // Parsed with ":" and the flag true, while 2113 parses its payload with ","
                    // and false.
                    TableData.parseTableInfo(tableData, true, ":");

                    if ((GameState.playState == 0) && (TableData.tableCredit <= 0)) {
                        GameState.playState = -1;
                    }

                    TokenReader betReader = new TokenReader(betString, ":");
                    int bet1 = betReader.nextInt(-1, 10);
                    int bet2 = betReader.nextInt(-1, 10);
                    int bet3 = betReader.nextInt(-1, 10);
                    int bet4 = betReader.nextInt(-1, 10);
                    // Only positive bets overwrite a seat. A zero or missing bet keeps the seat's
                    // earlier value, which is still counted in totalBet below.
                    if (bet1 > 0) TableData.playerBets[0] = bet1;
                    if (bet2 > 0) TableData.playerBets[1] = bet2;
                    if (bet3 > 0) TableData.playerBets[2] = bet3;
                    if (bet4 > 0) TableData.playerBets[3] = bet4;
                    // totalBet holds the sum of the four bets. bonuses[4] is ten times that
                    // unless ",FF" was present. For example, bets 5, 0, 10, 0 give 15 and 150.
                    TableData.totalBet = TableData.playerBets[0]+TableData.playerBets[1]+TableData.playerBets[2]+TableData.playerBets[3];
                    if (freebiesMode) {
                        TableData.bonuses[4] = 0;
                    } else {
                        TableData.bonuses[4] = TableData.totalBet * 10;
                    }

                    if ((GameState.playState > 0) && (GameState.playState <= 4)) {
                        GameState.dealing = true;
                    }

                    TokenReader cardReader = new TokenReader(cardString, ":");


                    // Rebuilds the hand up to the stage reached, in the same slot order 1603 uses.
                    // Stage 1 fills slots 0 and 2 with slot 1 hidden. Stage 2 fills slot 4, stage
                    // 3 slot 5, and stage 4 slots 6, 1 and 3.
                    if (GameState.playState > 0) {
                        TableData.playerCards[0] = new Card(cardReader.nextInt(-1, 10));
                        TableData.playerCards[1] = new Card(-1);
                        TableData.playerCards[2] = new Card(cardReader.nextInt(-1, 10));
                        // Only ever set to true here. A hand without two suit-99 cards leaves
                        // whatever bothJokers held before.
                        if ((TableData.playerCards[0].suit == 99) && (TableData.playerCards[2].suit == 99)) {
                            TableData.bothJokers = true;
                        }
                    }

                    if (GameState.playState >= 2) {
                        TableData.playerCards[3] = new Card(-1);
                        TableData.playerCards[4] = new Card(cardReader.nextInt(-1, 10));
                    }

                    if (GameState.playState >= 3) {
                        TableData.playerCards[5] = new Card(cardReader.nextInt(-1, 10));
                    }


                    if (GameState.playState >= 4) {
                        TableData.playerCards[6] = new Card(cardReader.nextInt(-1, 10));
                        TableData.playerCards[1] = new Card(cardReader.nextInt(-1, 10));
                        TableData.playerCards[3] = new Card(cardReader.nextInt(-1, 10));
                        // Here the result is colon-separated "award:win", unlike the comma list
                        // that 1603 and handleDeal read.
                        TokenReader resultReader = new TokenReader(result, ":");
                        TableData.award = resultReader.nextInt(-1, 10);
                        TableData.win = resultReader.nextInt(-1, 10);
                        // Settlement here depends on win alone, and award is not clamped to 0 the
                        // way 1603 and handleDeal do.
                        if (TableData.win <= 0) {
                            this.activity.sendData(1661, TableData.tableCredit + "," + GameState.pendingCoins);
                            GameState.settleCount += 1;
                            this.activity.saveSharedPreferences();
                        }
                        // Copied unconditionally in this path, even when award is 0 or negative.
                        TableData.winRow = TableData.award;

                        TableData.jpIndex = -1;

                        String jpIndex;
                        // The jackpot index is taken from dropString's "$" suffix. doublewinString
                        // is checked only when dropString has none. jpRunningIndex changes only for a
                        // positive index, and no jackpot animation is started in this path.
                        if (dropString.indexOf("$") >= 0) {
                            jpIndex = dropString.substring(dropString.indexOf("$") + 1);
                            dropString = dropString.substring(0, dropString.indexOf("$"));
                            try {
                                TableData.jpIndex = Integer.parseInt(jpIndex);
                            } catch (Exception ignored) {
                            }
                            if (TableData.jpIndex > 0)
                                TableData.jpRunningIndex = TableData.jpIndex;
                        } else if (doublewinString.indexOf("$") >= 0) {
                            jpIndex = doublewinString.substring(doublewinString.indexOf("$") + 1);
                            doublewinString = doublewinString.substring(0, doublewinString.indexOf("$"));
                            try {
                                TableData.jpIndex = Integer.parseInt(jpIndex);
                            } catch (Exception ignored) {
                            }
                            if (TableData.jpIndex > 0)
                                TableData.jpRunningIndex = TableData.jpIndex;
                        }

                        // Read after any "$" suffix has been cut, so the drop values are not mixed
                        // with the jackpot index.
                        TokenReader dropReader = new TokenReader(dropString, ":");
                        TableData.dropCard1 = dropReader.nextInt(-1, 10);
                        TableData.dropCard2 = dropReader.nextInt(-1, 10);

                        TokenReader doubleWinReader = new TokenReader(doublewinString, ":");
                        // A zero doublewin sends 2071. Any other value loads seven dealer cards,
                        // adds doublewin to win, counts the guess and switches to game
                        // state 2. A negative value is also reported with 1661.
                        int doublewin = doubleWinReader.nextInt(0, 10);

                        int guessBig = doubleWinReader.nextInt(-1, 10);
                        if (doublewin != 0) {
                            if (guessBig == 1) {
                                TableData.guessBig = true;
                            } else {
                                TableData.guessBig = false;
                            }
                            // The seven double-up cards follow doublewin and guessBig in this
                            // fixed order.
                            TableData.doubleHistory[0] = new Card(doubleWinReader.nextInt(-1, 10));
                            TableData.doubleHistory[1] = new Card(doubleWinReader.nextInt(-1, 10));
                            TableData.doubleHistory[2] = new Card(doubleWinReader.nextInt(-1, 10));
                            TableData.doubleHistory[3] = new Card(doubleWinReader.nextInt(-1, 10));
                            TableData.doubleHistory[4] = new Card(doubleWinReader.nextInt(-1, 10));
                            TableData.doubleHistory[5] = new Card(doubleWinReader.nextInt(-1, 10));
                            TableData.doubleHistory[6] = new Card(doubleWinReader.nextInt(-1, 10));
                            TableData.win += doublewin;

                            TableData.guessCount += 1;
                            this.activity.setViewState(2);

                            if (doublewin < 0) {
                                this.activity.sendData(1661, TableData.tableCredit + "," + GameState.pendingCoins);
                                GameState.settleCount += 1;

                                this.activity.saveSharedPreferences();
                            }
                        } else {

                            this.activity.sendData(2071, "");
                        }
                    } else {
                        // Also sent when the hand has not reached stage 4, the same reply as a
                        // stage-4 hand with no double-up.
                        this.activity.sendData(2071, "");

                    }
                    // Set for any non-empty table section, whatever stage the hand is in.
                    GameState.inTable = true;

                    // The main view (1) is not set while the double view (2) is up.
                    if (GameState.viewState != 2) {
                        this.activity.setViewState(1);
                    }

                } else {
                    // An empty table section only switches to view 0. inTable is left as it was.
                    this.activity.setViewState(0);
                }

                // Runs before inGame is set below, so on the first 1005 after inGame is cleared a
                // -1 play state is kept.
                if ((GameState.inGame) && (GameState.playState == -1) && (TableData.tableCredit > 0)) {
                    GameState.playState = 0;
                }
                // This runs only on the first 1005 after inGame is cleared. It sends
                // 2001 at once, 2021 after 300 ms, and 2315 after 700 ms when account is 4 chars
                // starting with "b" or 5 chars starting with "b1".
                if (!GameState.inGame) {
                    GameState.inGame = true;

                    this.activity.sendData(2001, "");

                    this.activity.sendDataDelayed(2021, "", 300L);
                    if (((GameState.account.length() == 4) && (GameState.account.startsWith("b"))) || ((GameState.account.length() == 5) && (GameState.account.startsWith("b1")))) {
                        this.activity.sendDataDelayed(2315, "", 700L);
                    }
                }
                // Stamped only while loginTime is negative, so later 1005 messages keep the first
                // time.
                if (GameState.loginTime < 0L) {
                    GameState.loginTime = System.currentTimeMillis();
                }


                break;
            }
            // Same as 1223, but it also opens the operator dialog.
            case 1231:
                GameState.chatLine = msgData;
                this.activity.appendChatList();
                this.activity.showOperatorDialog();
                break;

            case 1223:
                GameState.chatLine = msgData;
                this.activity.appendChatList();
                break;
            case 1261:
                GameState.operatorChatEnabled = false;
                break;

            case 1025:
                // Disconnects first, then puts the server-closed text in both the message and
                // error lists before switching to view -1.
                Log.w("EventProcessor", "got S_DISCONNECT, sgcc.shutdown(), 4");

                this.activity.disconnect();
                this.activity.addMessage(GameState.msgServerClosed);
                this.activity.addErrorMessage(GameState.msgServerClosed);
                this.activity.setViewState(-1);
                break;

            case 1010:
                this.activity.disconnect();
                this.activity.clearLoginInputs();
                break;
            case 1035:
                this.activity.addErrorMessage(msgData);
                this.activity.setViewState(-1);
                break;
            // 1007 to 1010 all disconnect and clear the login inputs. 1007 shows the server's
            // text, or a fixed message when that text is null or empty.
            case 1007:
                this.activity.disconnect();

                this.activity.clearLoginInputs();
                if ((msgData != null) && (msgData.length() > 0)) {
                    this.activity.addMessage(msgData);
                } else {
                    this.activity.addMessage("Invalid User-ID/Password");
                }
                break;
            case 1031:
                this.activity.addErrorMessage(msgData);
                this.activity.setViewState(-1);
                break;
            case 1008:
                this.activity.disconnect();
                this.activity.clearLoginInputs();
                this.activity.addMessage("Your ID temporary been lock,\nplease cantact your agent for unlock it. thanks.");
                break;
            case 1009:
                this.activity.disconnect();
                this.activity.clearLoginInputs();
                this.activity.addMessage("User already in game.");
                break;
            case 2023:
                parseBankAccounts(msgData);
                break;
            case 2006:
                // Only spaces are removed before the length test, so a payload of just a tab or
                // newline is still shown.
                if ((msgData != null) && (msgData.replace(" ", "").length() > 0)) {
                    this.activity.addMessage(msgData);
                }
                break;

            case 2063:
                handleTableList(msgData);
                break;
            case 2113:
                // The view switch, table entry, wait clear and 2071 reply happen only when
                // parseTableInfo returns true.
                if (TableData.parseTableInfo(msgData, false, ",")) {
                    this.activity.setViewState(1);
                    GameState.inTable = true;
                    GameStage.clearWait();

                    this.activity.sendData(2071, "");
                }

                break;

            case 2117:
                this.activity.addErrorMessage("Sorry, table is taken by " + msgData);
                GameStage.clearWait();

                // Asks for the table list again and stamps the time of that request.
                this.activity.sendDataWithTimestamp(2061, "1", true);
                GameState.lastTableRequestTime = System.currentTimeMillis();
                break;

            case 2163: {
                TokenReader transferReader = new TokenReader(msgData, ",");
                int amount = transferReader.nextInt(-1, 10);
                msgData = transferReader.nextToken();
                // Deducted locally right away, without waiting for another balance message. 2171
                // follows, then a refresh.
                GameState.pendingCoins -= amount;
                msgData = MessageFormat.format("Transfer {0}c to {1}! \nYour request will be process soon.", new Object[]{"" + amount, msgData});
                this.activity.addMessage(msgData);

                this.activity.sendData(2171, "");
                this.activity.refreshGame();
                break;
            }
            case 2165:
                this.activity.addMessage("Transfer to bank fail.");
                break;
            case 2183: {
                TokenReader transferReader = new TokenReader(msgData, ",");
                // Only the amount is read. The shown text is fixed and does not include the
                // recipient.
                int amount = transferReader.nextInt(-1, 10);

                msgData = "\n\nSemua proses \"TRANSFER CREDIT ANTAR PLAYER\" merupakan tanggung jawab masing2 Player. \nApabila terjadi kesalahan dalam proses Transfer Credit tsb, complain anda tidak akan kami layani.";
                msgData = "Credit Transferred!" + msgData;
                // Deducted the same way as a bank transfer, followed by 2191 and a refresh.
                GameState.pendingCoins -= amount;
                this.activity.addMessage(msgData);

                this.activity.sendData(2191, "");
                this.activity.refreshGame();
                break;
            }
            case 2185:
                this.activity.addMessage("Transfer to " + msgData + " fail.");
                break;
            case 2187: {
                TokenReader transferReader = new TokenReader(msgData, ",");
                String sender = transferReader.nextToken();
                // The sender comes first here, unlike 2163 and 2183 where the amount leads.
                int amount = transferReader.nextInt(-1, 10);
                msgData = MessageFormat.format("Credits from {0} :  {1}", new Object[]{sender, this.amountFormat.format(amount)});
                this.activity.addMessage(msgData);
                // Added after the message is queued. The amountFormat above shows 2500 as "2,500".
                GameState.pendingCoins += amount;

                this.activity.sendData(2191, "");
                this.activity.refreshGame();
                break;
            }
            case 2193:
                showOtherTransferLog(msgData);
                break;
            case 2173:
                showBankTransferLog(msgData);
                break;


            // 2016 and 2017 go to the message list and 2002 and 2013 to the error list. Each is
            // skipped when the text has nothing but spaces.
            case 2016:
            case 2017:
                if ((msgData != null) && (msgData.replace(" ", "").length() > 0)) {
                    this.activity.addMessage(msgData);
                }
                break;
            case 2002:
            case 2013:
                if ((msgData != null) && (msgData.replace(" ", "").length() > 0)) {
                    this.activity.addErrorMessage(msgData);
                }
                break;
            // Disconnect, fixed lock text, then view -1.
            case 2186:
            case 2166:
                this.activity.disconnect();
                this.activity.addMessage("You have fill 3 times wrong password,\nyour ID been locked for security, please cantact your agent for unlock it. thanks.");
                this.activity.setViewState(-1);
                break;

            case 2083:
                this.activity.addMessage("Password changed!");
                break;
            case 2085:
                this.activity.addMessage(msgData);
                break;
            // 2321 also forces view -1, while 2322 only shows the notice.
            case 2321:
                this.activity.addMessage("Found new version, please download & install new version.");
                this.activity.setViewState(-1);
                break;
            case 2322:
                this.activity.addMessage("Found new version, please download & install new version.");
                break;


            case 2131:
                try {
                    // The whole payload must be an integer. On NumberFormatException neither
                    // pendingCoins nor the alert changes.
                    int depositCredit = Integer.parseInt(msgData);
                    GameState.pendingCoins += depositCredit;

                    msgData = "NEW DEPOSIT : " + this.amountFormat.format(depositCredit);

                    // The alert is posted with runOnUiThread, so its display runs on the UI
                    // thread.
                    this.activity.runOnUiThread(new AlertRunnable(this, msgData));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;


            case 2211:
                Log.w("EventProcessor", "got S_KICKOUT, 5");
                // The payload is inserted into the text as it arrives.
                msgData = MessageFormat.format("BATAS WAKTU GANTUNG MEJA ADALAH {0} JAM DARI BETTING TERAKHIR.\nBUKAN HITUNG DARI WAKTU  KLICK \"GANTUNG\" .TERIMA KASIH", new Object[]{msgData});

                this.activity.addMessage(msgData);
                this.activity.setViewState(0);
                break;

            case 1653:
                handleDeal(msgData);
                break;
            // Starts a new game only in the main view with no pending win. Otherwise it just
            // clears dealing and marks the acknowledgement.
            case 1663: {
                GameState.dealing = false;
                GameState.newGameAcknowledged = true;
                if ((GameState.viewState == 1) && (TableData.win == 0)) {
                    this.activity.sendMessage(ResultHandler.MSG_NEW_GAME);
                }
                break;
            }
            case 1603: {
                TokenReader cardReader = new TokenReader(msgData, ":");
                // One stage per message: state 0 plays 3 cards, state 1 plays 2, state 2 plays 1
                // and state 3 plays 3.
                if (GameState.playState == 0) {
                    TableData.playerCards[0] = new Card(cardReader.nextInt(-1, 10));
                    TableData.playerCards[1] = new Card(-1);
                    TableData.playerCards[2] = new Card(cardReader.nextInt(-1, 10));
                    if ((TableData.playerCards[0].suit == 99) && (TableData.playerCards[2].suit == 99))
                        TableData.bothJokers = true;
                    this.activity.playCards(3);
                } else if (GameState.playState == 1) {
                    TableData.playerCards[3] = new Card(-1);
                    TableData.playerCards[4] = new Card(cardReader.nextInt(-1, 10));
                    this.activity.playCards(2);
                } else if (GameState.playState == 2) {
                    int card6Value = cardReader.nextInt(-1, 10);
                    // In this path the multiplier comes from stage 2, not from a "%" suffix.
                    TableData.unitMultiplier = cardReader.nextInt(1, 10);

                    // Values outside 1 to 4 show the error and switch to view -1. The card is
                    // still stored and playState still advances below.
                    if ((TableData.unitMultiplier > 4) || (TableData.unitMultiplier <= 0)) {
                        this.activity.addMessage("Data check error, please re-login to fix it.");
                        this.activity.setViewState(-1);
                    }

                    TableData.playerCards[5] = new Card(card6Value);
                    this.activity.playCards(1);
                } else if (GameState.playState == 3) {
                    TableData.playerCards[6] = new Card(cardReader.nextInt(-1, 10));
                    TableData.playerCards[1] = new Card(cardReader.nextInt(-1, 10));

                    String result = cardReader.nextToken();

                    // Reset so that a result without "$" does not carry the last jackpot index.
                    TableData.jpIndex = -1;
                    String jpIndex;
                    if (result.indexOf("$") >= 0) {
                        jpIndex = result.substring(result.indexOf("$") + 1);
                        result = result.substring(0, result.indexOf("$"));
                        try {
                            TableData.jpIndex = Integer.parseInt(jpIndex);
                        } catch (Exception ignored) {
                        }
                        if ((TableData.jpIndex > 0) && (TableData.jpIndex <= 4)) {
                            showJackpot();
                        }
                    }

                    TokenReader resultReader = new TokenReader(result, ",");
                    int card4Value = resultReader.nextInt(-1, 10);
                    TableData.playerCards[3] = new Card(card4Value);
                    TableData.award = resultReader.nextInt(-1, 10);
                    TableData.win = resultReader.nextInt(-1, 10);
                    TableData.dropCard1 = resultReader.nextInt(-1, 10);
                    TableData.dropCard2 = resultReader.nextInt(-1, 10);
                    // Unlike handleDeal, checkSpecial runs here only when both bet and points are
                    // positive.
                    if ((TableData.win > 0) && (TableData.award > 0)) {
                        TableData.winRow = TableData.award;

                        checkSpecial(resultReader.nextToken(), resultReader.nextToken());
                    }
                    if (TableData.award <= 0) {
                        TableData.award = 0;
                        TableData.win = 0;
                        this.activity.sendData(1661, TableData.tableCredit + "," + GameState.pendingCoins);
                        GameState.settleCount += 1;
                        this.activity.saveSharedPreferences();
                    } else {
                        this.activity.sendData(1711, "");
                    }
                    this.activity.playCards(3);
                }
                // Raised for any play state, including one that matched no branch above.
                GameState.playState += 1;
                GameState.dealSentTime = -1L;
                GameState.lastUpdateTime = System.currentTimeMillis();
                this.activity.refreshGame();
                break;
            }
            case 2226: {
                TokenReader doubleReader = new TokenReader(msgData, ",");
                int doubleCard = doubleReader.nextInt(-1, 10);

                // Any outcome other than 9 counts as a loss.
                int outcome = doubleReader.nextInt(-1, 10);

                // 9 marks a won double-up
                if (outcome == 9) {
                    // The shift doubles the win, so 50 becomes 100.
                    TableData.win <<= 1;
                    this.activity.playSound(7, true, true);
                } else {
                    // A lost double-up zeroes the win and settles with 1661, the same way a losing
                    // hand does.
                    TableData.win = 0;
                    this.activity.sendData(1661, TableData.tableCredit + "," + GameState.pendingCoins);
                    this.activity.playSound(8, true, true);
                    GameState.settleCount += 1;
                    this.activity.saveSharedPreferences();
                }

                // The drawn card goes in slot 0, the slot that 2073 leaves as a Card(-1)
                // placeholder.
                TableData.doubleHistory[0] = new Card(doubleCard);
                GameStage.clearWait();
                this.activity.updateDoubleView();
                break;
            }
            case 2240:

                this.activity.setupNickname();
                break;
            case 2245:
                // Sets the nickname step back to 1 before reopening the setup.
                this.activity.addMessage("Sorry, this nickname is not available!");
                GameState.nicknameStep = 1;
                this.activity.setupNickname();
                break;
            case 2244:
                // Success forces a re-login by disconnecting and switching to view -1.
                this.activity.addMessage("Nickname setup success! Please re-login again.");

                this.activity.disconnect();
                this.activity.setViewState(-1);
                break;
            case 2340: {
                TokenReader loginReader = new TokenReader(msgData, ",");
                // Only exactly five tokens are shown. Any other count is dropped without a
                // message.
                if (loginReader.tokenCount() == 5) {
                    String currentIp = loginReader.nextToken();
                    String currentTime = loginReader.nextToken();
                    String lastIP = loginReader.nextToken();
                    String lastDate = loginReader.nextToken();
                    String lastTime = loginReader.nextToken();

                    // Both parts must be six characters. "123456" and "654321" give "2012/34/56
                    // 65:43", and the last two time digits are dropped.
                    if ((lastDate.length() == 6) && (lastTime.length() == 6)) {
                        String lastLoginTime = "20" + lastDate.substring(0, 2) + "/" + lastDate.substring(2, 4) + "/" + lastDate.substring(4) + " " + lastTime.substring(0, 2) + ":" + lastTime.substring(2, 4);

                        String welcome = MessageFormat.format("Welcome {0}\n\nCurrent login from \nIP : {1}\nTime : {2}\n\nLast successful login from\nIP : {3}\nTime : {4}", new Object[]{
                                GameState.account, currentIp, currentTime, lastIP, lastLoginTime});

                        this.activity.addErrorMessage(welcome);
                    }
                }
                break;
            }
            case 2342: {
                TokenReader attemptReader = new TokenReader(msgData, ",");
                // Needs exactly four tokens, and the last two follow the same six-character rule
                // as 2340.
                if (attemptReader.tokenCount() == 4) {
                    int attempts = attemptReader.nextInt(-1, 10);
                    String ip = attemptReader.nextToken();
                    String lastDate = attemptReader.nextToken();

                    String lastTime = attemptReader.nextToken();
                    if ((lastDate.length() == 6) && (lastTime.length() == 6)) {
                        String lastLoginTime = "20" + lastDate.substring(0, 2) + "/" + lastDate.substring(2, 4) + "/" + lastDate.substring(4) + " " + lastTime.substring(0, 2) + ":" + lastTime.substring(2, 4);

                        String warning = MessageFormat.format("Warning!! {0} unsuccessful login attempts!!\n\nFrom IP : {1} at {2}\n\n     Please Change Your Password..!!", new Object[]{
                                Integer.valueOf(attempts), ip, lastLoginTime});

                        this.activity.addErrorMessage(warning);
                    }
                }
                break;
            }
            case 2331:
                // Parsed without a catch, so a non-numeric payload throws out of onPacket.
                GameState.lastActionTime = Long.parseLong(msgData);
                break;
            case 2197:
                this.activity.setupTransferPass();
                break;
            case 2336:
                // Resets both counters and saves them at once.
                GameState.loginCount = 1;
                GameState.settleCount = 0;
                this.activity.saveSharedPreferences();
                break;
            case 2313:
                this.activity.addMessage("Your deposit will process soon.");
                break;
            case 2316:
                setBankIds(msgData);
                break;
            case 2318: {
                GameState.depositConfirmEnabled = true;
                break;
            }
            case 2199:
                this.activity.addMessage("Setup Transfer Pass Success.");
                break;
            case 2051: {
                if ((msgData.indexOf("4 OF") == -1) && (msgData.indexOf(",4K") == -1) && (msgData.indexOf(",4MK") == -1)
                        && (msgData.indexOf("STRAIGHT") == -1) && (msgData.indexOf(",S") == -1) && (msgData.indexOf("5 OF") == -1)
                        && (msgData.indexOf(",5K") == -1) && (msgData.indexOf("ROYAL") == -1)) {
                    msgData.indexOf(",Ry");
                }
                // Only a payload with a comma is parsed, in the order table number, player,
                // detail, win kind, amount.
                if (msgData.indexOf(",") != -1) {
                    TokenReader winReader = new TokenReader(msgData, ",");
                    int tableNo = winReader.nextInt(-1, 10);

                    String playerName = winReader.nextToken();
                    String detail = winReader.nextToken();
                    String winKind = winReader.nextToken();
                    int winAmt = winReader.nextInt(-1, 10);
                    String winName = "";
                    String winColor = "";
                    // Checked in order R, 5, S, 4MK, 4K, and the first match wins. So "4MKM"
                    // reaches "DOUBLE 4 OF A KIND", and any kind with an "S" becomes a straight
                    // flush. A kind that matches none leaves the name and colour empty.
                    if (winKind.indexOf("R") != -1) {
                        winName = "ROYAL FLUSH";
                        winColor = "FF0000";
                    } else if (winKind.indexOf("5") != -1) {
                        winName = "5 OF A KIND";

                        winColor = "FF0000";
                    } else if (winKind.indexOf("S") != -1) {
                        winName = "STRAIGHT FLUSH";
                        winColor = "0000FF";
                    } else if (winKind.indexOf("4MK") != -1) {
                        winName = "DOUBLE 4 OF A KIND";
                        winColor = "FFFFFF";
                    } else if (winKind.indexOf("4K") != -1) {
                        winName = "4 OF A KIND";

                        winColor = "FFFFFF";
                    }

                    // a trailing 'M' marks a pure win
                    String msg = "<font face='Verdana' color='#FFFF00'>TABLE <b>" + tableNo + "</b>(<font color='#b76fff'>" + playerName + "</font>) " + detail + " GET <b><font color='#" + winColor + "'>" + (winKind.charAt(winKind.length() - 1) == 'M' ? winName + " PURE" : winName) + "</font></b>" + " <font color='#f1c132'>" + winAmt + "c</font></font>";
                }
                break;
            }
            case 2073: {
                TokenReader doubleReader = new TokenReader(msgData, ",");

                // Slot 0 stays a placeholder until 2226 puts the drawn card there, and slots 1 to
                // 6 are read in order.
                TableData.doubleHistory[0] = new Card(-1);
                TableData.doubleHistory[1] = new Card(doubleReader.nextInt(-1, 10));
                TableData.doubleHistory[2] = new Card(doubleReader.nextInt(-1, 10));
                TableData.doubleHistory[3] = new Card(doubleReader.nextInt(-1, 10));
                TableData.doubleHistory[4] = new Card(doubleReader.nextInt(-1, 10));
                TableData.doubleHistory[5] = new Card(doubleReader.nextInt(-1, 10));
                TableData.doubleHistory[6] = new Card(doubleReader.nextInt(-1, 10));
                break;
            }
            default:
                break;
        }
    }
}
