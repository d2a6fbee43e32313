package com.brariren.games;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Process-wide session state kept in static fields. Only the two queues are concurrent
 * collections; the other fields are read and written without locking.
 */
public final class GameState {
    public static boolean soundEnabled = false;
    public static boolean musicEnabled = false;
    public static ConcurrentLinkedQueue incomingQueue = new ConcurrentLinkedQueue();
    public static ConcurrentLinkedQueue outgoingQueue = new ConcurrentLinkedQueue();
    public static int retryCount = 0;
    public static int errorCount = 0;
    public static ArrayList playerList = new ArrayList();
    public static long currentTableId;
    public static long lastTableId;
    public static long sessionStartTime;
    public static long lastMessageTime;
    public static String msgTryConnect;
    public static String msgConnected;
    public static String msgNoServer;
    public static String msgConnectionLost;
    public static String msgServerClosed;
    public static boolean loginReady;
    public static String gameVersion;
    public static String lastError;
    public static int pendingCoins;
    public static int playState;
    public static boolean heartbeatEnabled;
    public static boolean inTable;
    public static TreeMap tableMap;
    public static int selectedSeat;
    public static int seatCount;
    public static boolean dealing;
    public static boolean splitAllowed;
    public static int heartbeatInterval;
    public static long lastHeartbeatTime;
    public static long timeoutTime;
    public static long pendingRequestTime;
    public static long lastActionTime;
    public static String playerToken;
    public static String serverAddress;
    public static String[] chatLines;
    public static boolean muted;
    public static boolean autoPlay;
    public static String nickname;
    public static String lastMessage;
    public static int multiplier;
    public static String pendingMessage;
    public static long roundStartTime;
    public static long lastPingTime;
    public static boolean connected;
    public static long lastUpdateTime;
    public static int currentBetMin;
    public static long settingsTime;
    public static boolean newGameAcknowledged;

    static {
       new SimpleDateFormat("dd MMM yyyy", Locale.US);
       new SimpleDateFormat("HH:mm:ss");
       new SimpleDateFormat("EEEE", Locale.US);
       // -1 means no table.
       currentTableId = -1L;
       lastTableId = -1L;
       new Vector();
       new Hashtable();
       new Vector();
       msgTryConnect = "Try to connect server...";
       msgConnected = "Connected.";
       msgNoServer = "Can't find server.";
       msgConnectionLost = "Connection lost.";
       msgServerClosed = "Server close connection.";
       loginReady = true;
       gameVersion = "A";
       lastError = null;
       // -1 means nothing is in play. coinIn raises it to 0 on the first transfer, and cashOut
       // returns it to -1 once the table is empty.
       playState = -1;
       heartbeatEnabled = false;
       inTable = false;
       tableMap = new TreeMap();
       selectedSeat = -1;
       seatCount = 0;
       dealing = false;
       splitAllowed = false;
       // The game loop sends a heartbeat after this many milliseconds without one.
       heartbeatInterval = 60000;
       chatLines = new String[]{""};
       muted = false;
       autoPlay = true;
       lastMessage = "";
       nickname = "";
       multiplier = 1;
       pendingMessage = null;
    }

    /**
     * Restores the session fields to their starting values. lastTableId, nickname, lastMessage,
     * multiplier, the queues, the sound flags and the status strings keep their current values.
     */
    public static void resetGameState() {
        lastPingTime = 0L;
        playerList = new ArrayList();
        currentTableId = -1L;
        roundStartTime = 0L;
        new Vector();
        new Hashtable();
        new Vector();
        lastError = null;
        playState = -1;
        pendingCoins = 0;
        heartbeatEnabled = false;
        inTable = false;
        tableMap = new TreeMap();
        selectedSeat = -1;
        seatCount = 0;
        dealing = false;
        splitAllowed = false;
        heartbeatInterval = 60000;
        lastHeartbeatTime = 0L;
        pendingRequestTime = 0L;
        playerToken = null;
        chatLines = new String[]{""};
        muted = false;
        autoPlay = true;
        pendingMessage = null;
    }
}
