/*
 * Covers the login form: an incomplete form stays local, a good login reaches the lobby with its
 * settings and a welcome toast, and a wrong password is refused but leaves the form usable.
 */
package com.brariren.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 1 and 2: the start and logging in. */
public class LoginTest extends AppTestBase {

    @Test
    public void startShowsTheLoginFormAndAnEmptyFieldSendsNothing() {
        assertTrue(shown(R.id.inputSubAccount));
        assertTrue(shown(R.id.inputUserPwd));
        assertTrue(shown(R.id.btnLogin));

        // With the password left empty, clicking Login opens no connection, keeps the button
        // enabled and sends nothing to the server.
        type(R.id.inputSubAccount, "player1");
        click(R.id.btnLogin);
        assertNull(activity.connection);
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
        assertTrue(server.received.isEmpty());

        // The game loop shows what reaches the message queue.
        MainActivity.addMessage("queued");
        waitFor("the queued message", () -> lastAlert().equals("queued"));
    }

    @Test
    public void loginReachesTheLobbyWithTheCredits() {
        loginToLobby("player1", "abc12345");
        assertEquals("player1 [ 5000 ]", text(R.id.tv_blank_info));
        // Login info and settings arrive after the first 1005.
        assertEquals("5550001111", GameState.bankAccounts.get("BCA"));
        assertTrue(lastToast().startsWith("Welcome player1\n\nCurrent login from \nIP : 127.0.0.1"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheFormIsUsableAgain() {
        login("player1", "wrong1");
        waitFor("the refusal", () -> lastAlert().equals("Invalid User-ID/Password"));
        // After the refusal the button and the account field are enabled again, so a second login
        // in the same activity has to succeed.
        waitFor("the form", () -> activity.findViewById(R.id.btnLogin).isEnabled());
        assertTrue(activity.findViewById(R.id.inputSubAccount).isEnabled());
        loginToLobby("player1", "abc12345");
    }
}
