/*
 * Parses one colon-separated table row in a fixed order: table number, minimum bet, account, four
 * bets, then history. The table number and bets are read with nextInt(-1, 16) and the minimum with
 * nextInt(-1, 10). AwardListAdapter shows these records in its rows.
 */
package com.brariren.games;

import com.brariren.util.TokenReader;

public final class TableRecord {

    private int tableNo;
    private String account;
    private int betMin;
    private int bet1;
    private int bet2;
    private int bet3;
    private int bet4;
    private String history;

    public TableRecord(String record) {
        // A null or empty record leaves the ints at 0 and the strings at null, so isValid returns
        // false for it.
        if (record != null && record.length() > 0) {
            TokenReader reader = new TokenReader(record, ":");
            this.tableNo = reader.nextInt(-1, 16);
            this.betMin = reader.nextInt(-1, 10);
            this.account = reader.nextToken();
            this.bet1 = reader.nextInt(-1, 16);
            this.bet2 = reader.nextInt(-1, 16);
            this.bet3 = reader.nextInt(-1, 16);
            this.bet4 = reader.nextInt(-1, 16);
            this.history = reader.nextToken();
        }

    }

    public final boolean isValid() {
        boolean ret = false;
        // A record is valid only when the table number, the minimum and all four bets are
        // positive. The account and history are not checked.
        if (this.tableNo > 0 && this.betMin > 0 && this.bet1 > 0 && this.bet2 > 0 && this.bet3 > 0 && this.bet4 > 0) {
            ret = true;
        }

        return ret;
    }

    public final int getTableNo() {
        return this.tableNo;
    }

    public final String getAccount() {
        return this.account;
    }

    public final int getBet1() {
        return this.bet1;
    }

    public final int getBet2() {
        return this.bet2;
    }

    public final int getBet3() {
        return this.bet3;
    }

    public final int getBet4() {
        return this.bet4;
    }

    public final String getHistory() {
        return this.history;
    }

    @Override
    public final String toString() {
        return "tno:" + this.tableNo + ", acc:" + this.account + ", bemin:" + this.betMin + ", b1:" + this.bet1 + ", b2:" + this.bet2 + ", b3:" + this.bet3 + ", b4:" + this.bet4 + ", his:" + this.history;
    }
}
