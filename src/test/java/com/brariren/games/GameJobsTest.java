/*
 * Drives the table screen end to end. Each test logs in, either directly or through joinTable or
 * playRound, and often stacks the server's deck with server.stackDeck so the dealt cards are
 * known. It then clicks or flings and waits on GameState and TableData until the expected state is
 * reached. Results are checked on the screen (labels, card images, marks) and in server.received,
 * which holds each line the app sent as "code payload". Credits start from player1's 5000, and
 * btnAllIn moves 100 onto the table per click, so playRound leaves 100 on the table, bets 40 of it
 * and keeps 60 as tableCredit.
 */
package com.brariren.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

/** Jobs 3 to 8: choosing a table, coins, a round, taking a win, bonus and jackpot, double up. */
public class GameJobsTest extends AppTestBase {
    // A heart flush (award 5) in slots 0, 2, 4, 5, 6; slots 1 and 3 are the dropped cards.
    static final int[] FLUSH = {22, 4, 25, 47, 29, 31, 33};

    /**
     * Gives the drawable id a card view should show for a card value, so expectations can be
     * compared with cardImage; image(-1) is what the face-down slots show in these tests.
     */
    static int image(int cardValue) {
        return new Card(cardValue).imageId;
    }

    /** At table 1 (bet 10): one coin step in, the cards stacked, bet 10 in each state to the end. */
    void playRound(int... cards) {
        joinTable(1);
        server.stackDeck(cards);
        // One coin step puts 100 on the table; a bet of 10 in state 0 and 10 in each of states 1
        // to 3 totals 40, leaving the 60 credit that the take and bonus tests add to.
        click(R.id.btnAllIn);
        click(R.id.btnBet01P);
        click(R.id.btnStart);
        for (int state = 1; state <= 3; state++) {
            waitForState(state);
            click(R.id.btnBet01P);
        }
        // The last bet of state 3 deals the remaining cards; the round counts as over only when
        // playState is 4 and cardIndex has reached 9, which the later checks on card7 and the
        // marks rely on.
        waitFor("the end of the round", () -> GameState.playState == 4 && activity.cardIndex == 9);
    }

    @Test
    public void chooseATableAndJoinIt() {
        loginToLobby("player1", "abc12345");
        ListView list = openTables();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("TABLES", text(activity.tableInfoDialog, R.id.tvServerTitle));
        clickTableRow(list, 1);
        waitFor("the game screen", () -> shown(R.id.tvTableNo) && text(R.id.tvTableNo).equals("001"));
        // Joining table 1 sends "2111 1" and fills the chip label and bonus values; the double-up
        // history comes in separately, so it is waited for rather than asserted at once.
        assertTrue(received("2111 1"));
        assertEquals("10C", text(R.id.tvChipLabel));
        assertEquals("500", text(R.id.tvBonus1));
        assertEquals("100", text(R.id.tvBonus4));
        waitFor("the double-up history", () -> TableData.doubleHistory[1] != null);
    }

    @Test
    public void aTableInUseOrTakenIsRefusedOnTheStatusLine() {
        loginToLobby("player1", "abc12345");
        ListView list = openTables();
        // Table 12 is refused on the status line with no wait at all; table 2 then gets a holder
        // so that the server refuses the join with a toast naming that holder.
        clickTableRow(list, 12);
        assertEquals("Table is in use.", text(activity.tableInfoDialog, R.id.tvTableStatus));
        server.table(2).holder = "player2";
        clickTableRow(list, 2);
        waitFor("the refusal", () -> lastToast().equals("Sorry, table is taken by player2"));
        // After the refusal the list is requested again, so "2061 1" is seen twice: once from
        // openTables and once now; tableNo stays -1 as no table was joined.
        waitFor("the list again", () -> server.received.stream().filter("2061 1"::equals).count() == 2);
        assertEquals(-1L, TableData.tableNo);
    }

    @Test
    public void noDepositSendsNoTableRequest() {
        loginToLobby("broke1", "pqr12345");
        assertTrue(button("TABLE").performClick());
        // broke1 has no deposit, so the TABLE button writes the status line at once and the list
        // request "2061 1" never goes out.
        assertEquals("No Deposit!!", text(activity.tableInfoDialog, R.id.tvTableStatus));
        assertFalse(received("2061 1"));
    }

    @Test
    public void coinsMoveOntoTheTableAndBack() {
        joinTable(1);
        assertTrue(shown(R.id.btnAllIn));
        assertFalse(shown(R.id.btnStop));
        // Each btnAllIn click moves 100 from the pending coins to the table: two clicks give 200
        // on the table and 4800 pending, and only then do btnStop and the bet button show.
        click(R.id.btnAllIn);
        click(R.id.btnAllIn);
        assertEquals("200", text(R.id.noteValue2));
        assertEquals("4800", text(R.id.tvPendingCoins));
        assertTrue(shown(R.id.btnStop));
        assertTrue(shown(R.id.btnBet01P));
        // btnStop returns every coin (0 on the table, 5000 pending) and sets playState to -1; a
        // long click on the table credit likewise puts the 100 back.
        click(R.id.btnStop);
        assertEquals("0", text(R.id.noteValue2));
        assertEquals("5000", text(R.id.tvPendingCoins));
        assertEquals(-1, GameState.playState);
        click(R.id.btnAllIn);
        assertTrue(activity.findViewById(R.id.tableCredit).performLongClick());
        assertEquals("0", text(R.id.noteValue2));
        assertEquals("5000", text(R.id.tvPendingCoins));
    }

    @Test
    public void aRoundDealsTheCardsStateByStateAndMarksAWin() {
        joinTable(1);
        server.stackDeck(FLUSH);
        click(R.id.btnAllIn);
        click(R.id.tvFulNumber);
        assertEquals("FUL = 2", text(R.id.tvFulNumber));
        click(R.id.btnBet01P);
        click(R.id.btnStart);
        waitForState(1);
        // The bet sent on start is "1601 10,100,@2", whose "@2" matches the FUL label that one
        // click moved to 2.
        assertTrue(received("1601 10,100,@2"));
        // card1 to card3 appear in state 1 with card2 face down, card4 (face down) and card5 in
        // state 2, card6 in state 3 and card7 at the end, when card2 and card4 turn over as the
        // dropped cards 4 and 47.
        assertEquals(image(22), cardImage(R.id.card1));
        assertEquals(image(-1), cardImage(R.id.card2));
        assertEquals(image(25), cardImage(R.id.card3));
        click(R.id.btnBet01P);
        waitForState(2);
        assertEquals(image(-1), cardImage(R.id.card4));
        assertEquals(image(29), cardImage(R.id.card5));
        click(R.id.btnBet01P);
        waitForState(3);
        assertEquals(image(31), cardImage(R.id.card6));
        click(R.id.btnBet01P);
        waitFor("the last cards", () -> activity.cardIndex == 9);
        assertEquals(image(33), cardImage(R.id.card7));
        assertEquals(image(4), cardImage(R.id.card2));
        assertEquals(image(47), cardImage(R.id.card4));
        // The flush pays 280, seven times the 40 bet over four states; marks flag the dropped
        // card2 and card4, and the award 5 row blinks before Take and Pause show.
        assertEquals(280, TableData.win);
        assertEquals("280", text(R.id.awardValue5));
        assertTrue(shown(R.id.cardMark2) && shown(R.id.cardMark4) && !shown(R.id.cardMark1));
        waitFor("the award row to blink", () -> !shown(R.id.awardName5));
        assertTrue(shown(R.id.btnTake) && shown(R.id.btnPause));
    }

    @Test
    public void betsClampToTheMaximumThePreviousBetAndTheCredit() {
        joinTable(1);
        click(R.id.btnAllIn);
        // Four steps of 10 leave the state-0 bet at 40, below betMax, so no bet line is sent yet.
        for (int i = 0; i < 4; i++) {
            click(R.id.btnBet01P);
        }
        assertEquals(40, TableData.playerBets[0]);
        assertFalse(received("1601 50,100,@14"));
        // The fifth step reaches betMax 50 and sends the bet at once.
        click(R.id.btnBet01P);
        waitForState(1);
        assertTrue(received("1601 50,100,@14"));
        for (int i = 0; i < 5; i++) {
            click(R.id.btnBet01P);
        }
        // State 1 may not pass state 0's bet: reaching it sends.
        waitForState(2);
        assertTrue(received("1601 50"));
        // 100 on the table minus 50 in state 0 and 50 in state 1 leaves tableCredit at 0.
        assertEquals(0, TableData.tableCredit);
        // No credit left: the step is clamped to nothing.
        click(R.id.btnBet01P);
        assertEquals(0, TableData.playerBets[2]);
        assertEquals("50", text(R.id.tvBet2));
    }

    @Test
    public void aLossSettlesAndTheNextRoundStarts() {
        joinTable(1);
        // A hand that leaves win at 0: one bet of 10, then btnStart in state 1 ends it with no
        // further bets, so the settlement reports 90 on the table and 4900 pending, and the
        // server's credit for the account becomes 90.
        server.stackDeck(2, 25, 49, 71, 4, 27, 53);
        click(R.id.btnAllIn);
        click(R.id.btnBet01P);
        click(R.id.btnStart);
        waitForState(1);
        click(R.id.btnStart);
        waitFor("the settlement", () -> received("1661 90,4900"));
        // Once settled, the next round begins in state 0 with card1 hidden and tableCard01 shown
        // again.
        waitForState(0);
        assertEquals(0, TableData.win);
        assertEquals(0, cardImage(R.id.card1));
        assertTrue(shown(R.id.tableCard01));
        assertEquals(90, server.account("player1").credit);
    }

    @Test
    public void flingsOnTheCardRowBetAndDeal() {
        joinTable(1);
        server.stackDeck(FLUSH);
        click(R.id.btnAllIn);
        // A right fling sends the state-0 bet at its cap of 50 at once; a left fling then deals
        // the rest of the hand, "1651 " is sent, and the flush pays seven times 50.
        fling(1);
        waitForState(1);
        assertTrue(received("1601 50,100,@14"));
        fling(-1);
        waitFor("the rest of the cards", () -> received("1651 ") && activity.cardIndex == 9);
        assertEquals(4, GameState.playState);
        assertEquals(7 * 50, TableData.win);
    }

    /** A quick horizontal swipe that starts on the card row: right for 1, left for -1. */
    void fling(int direction) {
        // The start points leave room for 300 px of travel (x=100 moving right, x=400 moving left)
        // on the vertical middle of dealerCard2Area, with the whole motion done in 20 ms.
        View area = activity.findViewById(R.id.dealerCard2Area);
        float y = area.getY() + area.getHeight() / 2f;
        float x = direction > 0 ? 100 : 400;
        long start = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.onTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, x + direction * 150, y, 0));
        activity.onTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, x + direction * 300, y, 0));
    }

    @Test
    public void takingAWinCountsItIntoTheCreditThenTheNextRoundStarts() {
        playRound(FLUSH);
        // The first Take counts the 280 into the credit over time rather than at once, hence the
        // wait; 60 + 280 = 340 is then shown and settled as "1661 340,4900".
        click(R.id.btnTake);
        waitFor("the win counted in", () -> TableData.win == 0 && TableData.tableCredit == 60 + 280);
        waitForState(0);
        assertEquals("340", text(R.id.noteValue2));
        assertTrue(received("1661 340,4900"));
    }

    @Test
    public void aSecondTakeMovesTheWinAtOnce() {
        playRound(FLUSH);
        // A second Take while the count is running finishes it at once, so the asserts that follow
        // need no wait.
        click(R.id.btnTake);
        click(R.id.btnTake);
        assertEquals(340, TableData.tableCredit);
        assertEquals(0, TableData.win);
        waitForState(0);
    }

    @Test
    public void aBonusAwardCountsTheSeatBonusIntoTheCredit() {
        // A full house of threes (award 4) pays seat bonus 4: 10000 + 4 bets of 10, shown as 100.
        playRound(3, 23, 43, 8, 28, 62, 53);
        assertEquals(4, TableData.award);
        // Before Take only the 100 bonus has been added and the seat-bonus label reads 0; once
        // Take has started the next round, the label shows 100 again.
        waitFor("the bonus counted in", () -> TableData.tableCredit == 60 + 100 && !GameStage.isWaiting());
        assertEquals("0", text(R.id.tvBonus4));
        click(R.id.btnTake);
        waitForState(0);
        assertEquals("100", text(R.id.tvBonus4));
    }

    @Test
    public void theJackpotRunnerStopsOnItsIndexAndAddsThePayout() {
        // Queues a jackpot that should stop its runner on index 2; 250 times the 40 bet, 10000, is
        // added to the 280 win, so win reaches 10280.
        server.queueJackpot(2);
        playRound(FLUSH);
        waitFor("the jackpot screen", () -> shown(R.id.JPScreen));
        waitFor("the jackpot", () -> !GameStage.isWaiting() && TableData.win == 280 + 250 * 40);
        assertEquals(2, TableData.jpRunningIndex);
    }

    @Test
    public void doubleUpDoublesAWinOrLosesIt() {
        playRound(FLUSH);
        click(R.id.btnPause);
        waitFor("the double screen", () -> shown(R.id.doubleCard1) && shown(R.id.btnDouble));
        // The double screen's second card shows the newest entry of table 1's double-up history as
        // the server holds it.
        int newest = server.table(1).doubles.get(0);
        assertEquals(image(newest), cardImage(R.id.doubleCard2));
        server.stackDeck(14, 13);
        // With the stacked 14 drawn into doubleCard1, the win doubles from 280 to 560 and markBig
        // shows.
        click(R.id.btnDouble);
        // The server thread ends the wait before the UI thread shows the card, so wait for both.
        waitFor("the double win", () -> TableData.win == 560 && !GameStage.isWaiting()
                && cardImage(R.id.doubleCard1) == image(14));
        assertTrue(received("2222 "));
        assertEquals(image(14), cardImage(R.id.doubleCard1));
        assertTrue(shown(R.id.markBig));
        // btnFiftyOne loses the doubled win: win drops to 0, the hand settles with only the 60
        // credit, and the next round starts in view state 1.
        click(R.id.btnFiftyOne);
        waitFor("the loss", () -> TableData.win == 0 && received("1661 60,4900"));
        waitFor("the next round", () -> GameState.viewState == 1 && GameState.playState == 0 && shown(R.id.tableCard01));
    }
}
