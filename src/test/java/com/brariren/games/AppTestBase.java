package com.brariren.games;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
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
        GameState.incomingQueue.clear();
        GameState.outgoingQueue.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
    }

    /** Runs the main looper (and its clock) until the condition holds, for 10 s at most. */
    void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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

    boolean received(String eventAndMessage) {
        return server.received.contains(eventAndMessage);
    }

    void login(String account, String password) {
        type(R.id.inputSubAccount, account);
        type(R.id.inputUserPwd, password);
        click(R.id.btnLogin);
    }

    /** Logs in and waits for the lobby's "ACCOUNT [ credits ]" line. */
    void loginToLobby(String account, String password) {
        login(account, password);
        waitFor("the lobby", () -> activity.findViewById(R.id.tv_blank_info) != null
                && text(R.id.tv_blank_info).startsWith(account + " ["));
    }
}
