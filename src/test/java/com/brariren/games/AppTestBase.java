package com.brariren.games;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** Builds MainActivity with Robolectric against the game-server stand-in, as a user would meet it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static GameServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() {
        if (server == null) {
            server = GameServer.start();
        }
        server.reset();
        // What resetGameState keeps, as a new process starts it.
        GameState.messageQueue.clear();
        GameState.errorMessageQueue.clear();
        GameState.lastDepositName = "";
        GameState.lastDepositAmount = "";
        GameState.nicknameStep = 1;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
    }

    /**
     * Runs the main looper until the condition holds, for 15 s at most. Its clock moves with the
     * real one, since the code mixes Handler delays with System.currentTimeMillis.
     */
    void waitFor(String what, BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        long last = start;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + " (last dialog: " + lastAlert() + ", last toast: " + lastToast() + ")",
                    last - start < 15000);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    void click(int id) {
        assertTrue("view " + id + " is clickable", activity.findViewById(id).performClick());
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** The message of the newest dialog that the message queue showed, or "". */
    static String lastAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The text of the newest toast that the error queue showed, or "". */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** Whether a dialog since the last reset showed this text, though a newer one may cover it. */
    static boolean alertShown(String text) {
        return ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof AlertDialog && text.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())));
    }

    boolean received(String eventAndMessage) {
        return server.received.contains(eventAndMessage);
    }

    void login(String account, String password) {
        type(R.id.inputSubAccount, account);
        type(R.id.inputUserPwd, password);
        click(R.id.btnLogin);
    }

    /** Logs in and waits for the lobby's "ACCOUNT [ credits ]" line and the login's settings. */
    void loginToLobby(String account, String password) {
        login(account, password);
        waitFor("the lobby", () -> activity.findViewById(R.id.tv_blank_info) != null
                && text(R.id.tv_blank_info).startsWith(account + " [") && GameState.depositConfirmEnabled
                && lastToast().startsWith("Welcome"));
    }

    /** Opens the menu dialog from the lobby. */
    android.app.Dialog menu() {
        assertTrue(button("MENU").performClick());
        assertTrue(activity.menuDialog.isShowing());
        return activity.menuDialog;
    }

    static void type(android.app.Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static void click(android.app.Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
    }

    /** The button in the current screen with this word on it (the lobby's buttons have no id). */
    View button(String word) {
        return find(activity.mainLayout, word);
    }

    private static View find(View view, String word) {
        if (view instanceof Button && word.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the table list from the lobby and waits for the stand-in's tables. */
    ListView openTables() {
        assertTrue(button("TABLE").performClick());
        ListView list = (ListView) activity.tableInfoDialog.findViewById(R.id.lvTables);
        waitFor("the table list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    void clickTableRow(ListView list, int tableNo) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TableRecord) GameState.tableList.get(i)).getTableNo() == tableNo) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no table " + tableNo);
    }

    /** Logs in as player1 (5000 credits), joins the table and waits for the game screen. */
    void joinTable(int tableNo) {
        loginToLobby("player1", "abc12345");
        clickTableRow(openTables(), tableNo);
        waitFor("the game screen", () -> shown(R.id.tvTableNo) && text(R.id.tvTableNo).equals(String.format("%03d", tableNo)));
    }

    /** The card image that a card view shows, or 0 when it is hidden. */
    int cardImage(int viewId) {
        ImageView view = (ImageView) activity.findViewById(viewId);
        return view.getVisibility() == View.VISIBLE ? shadowOf(view.getDrawable()).getCreatedFromResId() : 0;
    }

    /** Waits until the hand reaches this play state and the screen takes clicks again. */
    void waitForState(int playState) {
        waitFor("play state " + playState, () -> GameState.playState == playState && activity.canInteract());
    }
}
