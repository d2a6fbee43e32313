/*
 * JUnit checks on the shared static state of TableData and GameState (coin-in and cash-out steps,
 * per-bet-minimum credit caps, table-info parsing), plus the text helpers TokenReader and
 * StringUtils, TableRecord parsing and Card values. Each test sets the static fields it needs,
 * then calls the method and checks both the return value and the fields it changed. The @Before
 * method clears that state first, so no test depends on another.
 */
package com.brariren.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brariren.util.StringUtils;
import com.brariren.util.TokenReader;

import org.junit.Before;
import org.junit.Test;

/** The table, card and text rules that the game jobs rest on. */
public class TableRulesTest {

    @Before
    public void freshTable() {
        // Both resets run before every test, because the fields are static and would otherwise
        // carry one test's values into the next.
        TableData.resetTable();
        GameState.resetGameState();
    }

    /**
     * Makes six coinIn calls and records how much each one raised tableCredit, so a test can
     * assert the whole sequence at once; a step of 0 means nothing moved.
     */
    private static int[] coinSteps() {
        int[] steps = new int[6];
        for (int i = 0; i < steps.length; i++) {
            int before = TableData.tableCredit;
            TableData.coinIn();
            steps[i] = TableData.tableCredit - before;
        }
        return steps;
    }

    @Test
    public void coinInMovesTheRemainderFirstThenWholeUnits() {
        GameState.pendingCoins = 350;
        TableData.betMin = 10;
        // With 350 pending, the odd 50 (350 mod 100) moves first, then 100 per call until nothing
        // is pending, after which the steps are 0; coinInOutToSend ends at the full 350.
        assertArrayEquals(new int[] {50, 100, 100, 100, 0, 0}, coinSteps());
        assertEquals(0, GameState.playState);
        assertEquals(350, TableData.coinInOutToSend);
    }

    @Test
    public void coinInAtBetMin250StepsBy300AndStopsNearItsCap() {
        GameState.pendingCoins = 1050;
        TableData.betMin = 250;
        // At betMin 250 the first step is still 50, then 300 per call: 50 + 3×300 = 950, leaving
        // 100 for the fifth call.
        assertArrayEquals(new int[] {50, 300, 300, 300, 100, 0}, coinSteps());
        GameState.pendingCoins = 1000;
        TableData.tableCredit = 99800;
        // A credit of 99800 still accepts a coin-in and reaches 99900, but 99901 is refused, so at
        // betMin 250 the cut-off falls between those two values.
        assertTrue(TableData.coinIn());
        assertEquals(99900, TableData.tableCredit);
        TableData.tableCredit = 99901;
        assertFalse(TableData.coinIn());
    }

    @Test
    public void coinInStopsAtEachBetMinsCap() {
        GameState.pendingCoins = 1000;
        TableData.betMin = 100;
        TableData.tableCredit = 49901;
        // The same kind of cut-off at 49900/49901 for betMin 100 and below 24901 for betMin 10.
        assertFalse(TableData.coinIn());
        TableData.tableCredit = 49900;
        assertTrue(TableData.coinIn());
        TableData.betMin = 10;
        TableData.tableCredit = 24901;
        assertFalse(TableData.coinIn());
    }

    @Test
    public void cashOutMovesWholeUnitsAndEndsAnEmptyTable() {
        GameState.playState = 0;
        TableData.tableCredit = 350;
        // 350 cashes out 300 and keeps the odd 50; the outgoing amount is recorded as -300.
        assertTrue(TableData.cashOut());
        assertEquals(300, GameState.pendingCoins);
        assertEquals(50, TableData.tableCredit);
        assertEquals(-300, TableData.coinInOutToSend);
        // With only 50 left, nothing moves, the call returns false and playState stays 0.
        assertFalse(TableData.cashOut());
        assertEquals(0, GameState.playState);
        TableData.ratio = 2;
        TableData.tableCredit = 350;
        // With ratio 2, 350 keeps 150 rather than 50.
        TableData.cashOut();
        assertEquals(150, TableData.tableCredit);
        TableData.ratio = 1;
        TableData.tableCredit = 100;
        // Cashing out a credit of exactly 100 empties the table, and playState becomes -1.
        TableData.cashOut();
        assertEquals(-1, GameState.playState);
    }

    @Test
    public void canDealOnlyAtATableBelowTheCreditLimit() {
        TableData.betMin = 10;
        // Dealing is refused until inTable is set; after that the credit must stay below 50000,
        // 100000 or 200000 at betMin 10, 100 or 250.
        assertFalse(TableData.canDeal());
        GameState.inTable = true;
        TableData.tableCredit = 49999;
        assertTrue(TableData.canDeal());
        TableData.tableCredit = 50000;
        assertFalse(TableData.canDeal());
        TableData.betMin = 100;
        assertTrue(TableData.canDeal());
        TableData.tableCredit = 100000;
        assertFalse(TableData.canDeal());
        TableData.betMin = 250;
        assertTrue(TableData.canDeal());
        TableData.tableCredit = 200000;
        assertFalse(TableData.canDeal());
    }

    @Test
    public void parseTableInfoKeepsThePreviousTableOnBadInput() {
        // The colon form with the flag true carries 12 fields, including the credit (350); here
        // the label comes out as "X2".
        assertTrue(TableData.parseTableInfo("7:100:500:350:1:2:3:4:5:6:7:8", true, ":"));
        assertEquals(7, TableData.tableNo);
        assertEquals(350, TableData.tableCredit);
        assertEquals("X2", TableData.chipLabel);
        assertEquals(8, TableData.maxBonuses[3]);
        // These are rejected: a final value of 0, or a table number of 0. tableNo then still shows
        // the earlier table 7.
        assertFalse(TableData.parseTableInfo("9,20,100,1,2,3,4,5,6,7,0", false, ","));
        assertFalse(TableData.parseTableInfo("0,20,100,1,2,3,4,5,6,7,8", false, ","));
        assertEquals(7, TableData.tableNo);
        assertTrue(TableData.parseTableInfo("9,20,100,1,2,3,4,5,6,7,8", false, ","));
        // The comma form has no credit field, and credit resets to 0.
        assertEquals(0, TableData.tableCredit);
        assertEquals("20C", TableData.chipLabel);
        // At betMin 30 the label stays "20C" from the previous call.
        assertTrue(TableData.parseTableInfo("9,30,100,1,2,3,4,5,6,7,8", false, ","));
        assertEquals("20C", TableData.chipLabel);
    }

    @Test
    public void tokenReaderKeepsEmptyFieldsAndParsesNumbers() {
        TokenReader reader = new TokenReader("a,,2.5,ff", ",");
        assertEquals(4, reader.tokenCount());
        assertEquals("a", reader.nextToken());
        // An empty field comes back as " ", not "". Only once the tokens run out does nextToken
        // give "" and nextInt give its default.
        assertEquals(" ", reader.nextToken());
        // "2.5" reads as 2 in base 10, and "ff" reads as 255 in base 16.
        assertEquals(2, reader.nextInt(-1, 10));
        assertEquals(255, reader.nextInt(-1, 16));
        assertEquals("", reader.nextToken());
        assertEquals(-1, reader.nextInt(-1, 10));
        // A separator of several characters is matched as a whole. A trailing separator adds no
        // token, so the count is 2.
        reader = new TokenReader("name+@|5000+@|", "+@|");
        assertEquals(2, reader.tokenCount());
        assertEquals("name", reader.nextToken());
        assertEquals(-7, new TokenReader("x", ",").nextInt(-7, 10));
        // A leading separator and each empty field in a run give " " tokens: 5 tokens in all.
        reader = new TokenReader(",a,,,b", ",");
        assertEquals(5, reader.tokenCount());
        assertEquals(" ", reader.nextToken());
        assertEquals("a", reader.nextToken());
        assertEquals(" ", reader.nextToken());
        assertEquals(" ", reader.nextToken());
        assertEquals("b", reader.nextToken());
    }

    @Test
    public void stringUtilsReplaceAndPad() {
        assertEquals("50000", StringUtils.replaceAll(StringUtils.replaceAll("50.000,", ",", ""), ".", ""));
        // The replacement text is not searched again, so "a"→"aa" ends after one pass. A null
        // input gives "", and an empty search string leaves the input unchanged.
        assertEquals("aa", StringUtils.replaceAll("a", "a", "aa"));
        assertEquals("", StringUtils.replaceAll(null, "a", "b"));
        assertEquals("abc", StringUtils.replaceAll("abc", "", "x"));
        assertEquals("007", StringUtils.padLeft("7", 3, '0'));
        // padLeft turns null into pure padding and leaves a string already longer than the width
        // unchanged.
        assertEquals("000", StringUtils.padLeft(null, 3, '0'));
        assertEquals("1234", StringUtils.padLeft("1234", 3, '0'));
    }

    @Test
    public void tableRecordReadsHexNumbersAndNeedsEveryBet() {
        // Numeric fields are read as hex: "1a" is 26 and "f" is 15. A blank account keeps its " ".
        TableRecord record = new TableRecord("1a:10: :1:2:3:f:R -");
        assertTrue(record.isValid());
        assertEquals(26, record.getTableNo());
        assertEquals(15, record.getBet4());
        assertEquals(" ", record.getAccount());
        assertEquals("R -", record.getHistory());
        // A record whose fourth bet is 0 and whose history is empty is invalid, and so is an empty
        // string. A null line gives a null account rather than throwing.
        assertFalse(new TableRecord("1a:10:acc:1:2:3:0:").isValid());
        assertFalse(new TableRecord("").isValid());
        assertNull(new TableRecord(null).getAccount());
    }

    @Test
    public void cardValuesGiveSuitRankAndImage() {
        Card card = new Card(45);
        assertEquals(3, card.suit);
        assertEquals(5, card.rank);
        assertEquals(ResourceIds.clubCardIds[3], card.imageId);
        assertEquals(ResourceIds.spadeCardIds[12], new Card(14).imageId);
        assertEquals(ResourceIds.diamondCardIds[0], new Card(62).imageId);
        // A value outside the suit ranges, such as 99, keeps the value itself as its suit and gets
        // a joker image; -1 gives the card back.
        Card joker = new Card(99);
        assertEquals(99, joker.suit);
        assertEquals(R.drawable.joker_99, joker.imageId);
        assertEquals(R.drawable.card_back, new Card(-1).imageId);
    }
}
