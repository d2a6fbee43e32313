/*
 * Holds process-wide static state for a session: connection status strings, login and timing
 * stamps, play and table flags, bank data, and two concurrent message queues. The static block
 * sets the first values and resetGameState returns the session part to them. TableData, the
 * listeners and GameLoopThread read and write these fields directly.
 */
package com.brariren.games;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class GameState {
    public static boolean soundEnabled = false;
    public static boolean musicEnabled = false;
    /**
     * Concurrent queues let entries be added on one thread while the game loop calls the
     * activity's flush methods on another.
     */
    public static ConcurrentLinkedQueue messageQueue = new ConcurrentLinkedQueue();
    public static ConcurrentLinkedQueue errorMessageQueue = new ConcurrentLinkedQueue();
    public static int loginCount = 0;
    public static int settleCount = 0;
    public static ArrayList tableList = new ArrayList();
    /**
     * loginTime starts at -1 and resetGameState restores -1. gameEndTime also starts at -1, but
     * reset leaves it alone.
     */
    public static long loginTime;
    public static long gameEndTime;
    public static long logoutTime;
    public static long lastMessageTime;
    public static String msgTryConnect;
    public static String msgConnected;
    public static String msgNoServer;
    public static String msgConnectionLost;
    public static String msgServerClosed;
    public static boolean soundOn;
    public static String memberType;
    public static String account;
    public static int pendingCoins;
    /**
     * Starts at -1 and returns to -1 on reset. TableData.coinIn raises a negative value to 0 after
     * adding credit, and cashOut drops 0 back to -1 once credit and the first bet are both zero.
     */
    public static int playState;
    public static boolean inGame;
    public static boolean inTable;
    public static TreeMap bankAccounts;
    public static int selectedSeat;
    public static int waitShowCardCount;
    public static boolean dealing;
    public static boolean transferRequested;
    /**
     * Heartbeat period in ms for GameLoopThread. It starts at 60000, MessageSendListener lowers it
     * to 5000 after a send, and resetGameState restores 60000.
     */
    public static int heartbeatInterval;
    /**
     * Set to 0 on reset, so the first loop check after reset with inGame set sends a heartbeat at
     * once, because the elapsed time far exceeds the interval.
     */
    public static long lastHeartbeatTime;
    public static long dealSentTime;
    public static long lastBankRequestTime;
    public static long lastActionTime;
    public static String chatLine;
    public static String serverTitle;
    public static String[] depositBanks;
    public static boolean depositConfirmEnabled;
    public static boolean operatorChatEnabled;
    public static String lastDepositAmount;
    public static String lastDepositName;
    public static int nicknameStep;
    public static String pendingNickname;
    public static long roundStartTime;
    public static long lastTableRequestTime;
    public static boolean connected;
    public static long lastUpdateTime;
    public static int viewState;
    public static long bankAccountsTime;
    public static boolean newGameAcknowledged;

    static {
       new SimpleDateFormat("dd MMM yyyy", Locale.US);
       new SimpleDateFormat("HH:mm:ss");
       new SimpleDateFormat("EEEE", Locale.US);
       loginTime = -1L;
       gameEndTime = -1L;
       new Vector();
       new Hashtable();
       new Vector();
       msgTryConnect = "Try to connect server...";
       msgConnected = "Connected.";
       msgNoServer = "Can't find server.";
       msgConnectionLost = "Connection lost.";
       msgServerClosed = "Server close connection.";
       soundOn = true;
       memberType = "A";
       account = null;
       playState = -1;
       inGame = false;
       inTable = false;
       bankAccounts = new TreeMap();
       selectedSeat = -1;
       waitShowCardCount = 0;
       dealing = false;
       transferRequested = false;
       heartbeatInterval = 60000;
       depositBanks = new String[]{""};
       depositConfirmEnabled = false;
       operatorChatEnabled = true;
       lastDepositName = "";
       lastDepositAmount = "";
       nicknameStep = 1;
       pendingNickname = null;
    }

    /**
     * Restores the session fields to their starting values. gameEndTime, lastDepositAmount, lastDepositName,
     * nicknameStep, the queues, the sound flags and the status strings keep their current values.
     */
    public static void resetGameState() {
        lastTableRequestTime = 0L;
        // tableList and bankAccounts are replaced with new collections rather than cleared, so a
        // reference held from before the reset still sees the old contents.
        tableList = new ArrayList();
        loginTime = -1L;
        roundStartTime = 0L;
        new Vector();
        new Hashtable();
        new Vector();
        account = null;
        playState = -1;
        pendingCoins = 0;
        inGame = false;
        inTable = false;
        bankAccounts = new TreeMap();
        selectedSeat = -1;
        waitShowCardCount = 0;
        dealing = false;
        transferRequested = false;
        heartbeatInterval = 60000;
        lastHeartbeatTime = 0L;
        lastBankRequestTime = 0L;
        chatLine = null;
        depositBanks = new String[]{""};
        depositConfirmEnabled = false;
        operatorChatEnabled = true;
        pendingNickname = null;
    }
}
