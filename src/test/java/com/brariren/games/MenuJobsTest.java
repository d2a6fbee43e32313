/*
 * Exercises the lobby's menu dialog and what hangs off it: bank and player transfers, deposit
 * confirmation, password and nickname setup and operator chat, along with the server's pushed
 * notices, the messages that end a session, resuming a hand, logout and the heartbeat. Most tests
 * log in first and then click through the dialogs that MainActivity keeps in its fields. They
 * check the text the app shows (through lastAlert, lastToast and dialog views) and the lines in
 * server.received. Server messages are injected with server.push(code, payload), and their effect
 * is waited for rather than asserted at once.
 */
package com.brariren.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.ToggleButton;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 19: the menu and its dialogs, the server's messages, logging out, resuming, the heartbeat. */
public class MenuJobsTest extends AppTestBase {

    @Test
    public void theMenuShowsItsButtonsAndTheSoundSwitchIsKept() {
        loginToLobby("player1", "abc12345");
        Dialog menu = menu();
        for (int id : new int[] {R.id.depositM100, R.id.depositM500, R.id.btn_stand, R.id.btn_leave}) {
            assertTrue(menu.findViewById(id).isEnabled());
        }
        ToggleButton sound = (ToggleButton) menu.findViewById(R.id.toggleButtonMusic);
        // The toggle starts checked from GameState.soundOn, and clicking it clears the flag.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(GameState.soundOn);
        // The activity is rebuilt after soundOn is forced back to true, and the false setting
        // comes back, so setup reloads it instead of relying only on the static field.
        controller.pause().stop().destroy();
        GameState.soundOn = true;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertFalse(GameState.soundOn);
    }

    @Test
    public void transferToBank() {
        loginToLobby("player1", "abc12345");
        click(menu(), R.id.depositM100);
        Dialog form = activity.bankTransferDialog;
        assertTrue(form.isShowing());
        Spinner banks = (Spinner) form.findViewById(R.id.spBank);
        assertEquals(2, banks.getCount());
        assertEquals("BCA", banks.getSelectedItem());
        // The spinner holds the two bank accounts from login, with BCA first; the form shows the
        // account with its last three digits masked, while the sent line carries the full number.
        assertEquals("5550001***", text(form, R.id.etBankAccount));
        assertEquals("Credits : 5000c", text(form, R.id.tvBankCredits));
        type(form, R.id.etBankCredits, "1000");
        type(form, R.id.etPassword, "abc12345");
        click(form, R.id.btnBankTransfer);
        waitFor("the transfer", () -> lastAlert().startsWith("Transfer 1000c to BCA!"));
        // Credits drop from 5000 to 4000, and the history line starts with a two-digit hour and
        // minute.
        assertTrue(received("2161 BCA,5550001111,1000,abc12345"));
        waitFor("the credits", () -> text(R.id.tv_blank_info).equals("player1 [ 4000 ]"));
        waitFor("the history", () -> text(form, R.id.tvCountDownTop).matches("\\d\\d:\\d\\d transfer 1000\\n"));
    }

    @Test
    public void transferToBankRefusesSmallOrUnevenAmountsAndLocksOnTheThirdWrongPassword() {
        loginToLobby("player1", "abc12345");
        click(menu(), R.id.depositM100);
        Dialog form = activity.bankTransferDialog;
        // 400 is under the 500 minimum and 550 is not a multiple of 100; both are refused before
        // anything is sent, so no 2161 line appears.
        type(form, R.id.etBankCredits, "400");
        click(form, R.id.btnBankTransfer);
        waitFor("the minimum", () -> lastAlert().equals("Minimum Withdraw 500c(Rp.50.000)"));
        type(form, R.id.etBankCredits, "550");
        click(form, R.id.btnBankTransfer);
        waitFor("the multiple", () -> lastAlert().equals("Credits must be a multiple of 100"));
        assertFalse(server.received.stream().anyMatch(m -> m.startsWith("2161")));
        for (int i = 1; i <= 2; i++) {
            // The same dialog instance comes back on each menu open, so form stays valid; the
            // alert shadow is reset because the refusal text repeats and lastAlert would already
            // match.
            ShadowAlertDialog.reset();
            click(menu(), R.id.depositM100);
            type(form, R.id.etBankCredits, "500");
            type(form, R.id.etPassword, "wrong" + i);
            click(form, R.id.btnBankTransfer);
            waitFor("the refusal", () -> lastAlert().equals("Transfer to bank fail."));
        }
        click(menu(), R.id.depositM100);
        type(form, R.id.etBankCredits, "500");
        type(form, R.id.etPassword, "wrong3");
        click(form, R.id.btnBankTransfer);
        // The third wrong password locks the account and logs out to the form, and the next login
        // with the right password is refused as locked.
        waitFor("the lock", () -> lastAlert().startsWith("You have fill 3 times wrong password") && shown(R.id.btnLogin));
        login("player1", "abc12345");
        waitFor("the locked login", () -> lastAlert().startsWith("Your ID temporary been lock"));
    }

    @Test
    public void transferToAnotherPlayer() {
        loginToLobby("player1", "abc12345");
        click(menu(), R.id.depositM500);
        Dialog form = activity.otherTransferDialog;
        // player1 transfers with its login password, so the transfer-pass field stays invisible.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.etTransferPass).getVisibility());
        type(form, R.id.etToAccount, "player2");
        type(form, R.id.etOtherCredits, "300");
        click(form, R.id.btnOtherTransfer);
        // With no password typed, the form refuses with a toast.
        waitFor("the password's refusal", () -> lastToast().equals("Please enter your password!"));
        type(form, R.id.etPassword, "abc12345");
        // 50 is under the 100 minimum, 150 is refused with the bank-transfer notice, and 300 goes
        // through.
        type(form, R.id.etOtherCredits, "50");
        click(form, R.id.btnOtherTransfer);
        waitFor("the minimum", () -> lastAlert().equals("Minimum=100c"));
        type(form, R.id.etOtherCredits, "150");
        click(form, R.id.btnOtherTransfer);
        waitFor("the multiple", () -> lastAlert().startsWith("TRANSFER CREDIT KE BANK"));
        type(form, R.id.etOtherCredits, "300");
        click(form, R.id.btnOtherTransfer);
        waitFor("the transfer", () -> lastAlert().startsWith("Credit Transferred!"));
        assertTrue(received("2181 player2,300,abc12345"));
        // player2's pending rises by 300 to 1300, and player1 drops from 5000 to 4700.
        assertEquals(1300, server.account("player2").pending);
        waitFor("the credits", () -> text(R.id.tv_blank_info).equals("player1 [ 4700 ]"));
        waitFor("the history", () -> text(form, R.id.tvCountDownBottom).matches("\\d\\d:\\d\\d You transfer 300c to player2\\n"));
        // What the receiver is sent when credits come in.
        server.push(2187, "player2,1200");
        // The pushed amount is shown with a thousands separator and added to the lobby credits:
        // 4700 + 1200 = 5900.
        waitFor("the incoming credits", () -> lastAlert().equals("Credits from player2 :  1,200"));
        waitFor("the credits", () -> text(R.id.tv_blank_info).equals("player1 [ 5900 ]"));
    }

    @Test
    public void aBAccountSetsUpItsTransferPassAndTransfersWithIt() {
        loginToLobby("b777", "abc777");
        click(menu(), R.id.depositM500);
        // For b777, opening the player transfer first asks for a transfer pass, which must be
        // exactly 8 digits.
        waitFor("the transfer pass dialog", () -> activity.transferPassDialog != null && activity.transferPassDialog.isShowing());
        type(activity.transferPassDialog, R.id.etTransferPass, "1234567");
        click(activity.transferPassDialog, R.id.btnSetupOk);
        waitFor("the length refusal", () -> lastToast().equals("Please input 8 digits as your Transfer Pass!"));
        type(activity.transferPassDialog, R.id.etTransferPass, "12345678");
        click(activity.transferPassDialog, R.id.btnSetupOk);
        waitFor("the pass", () -> lastAlert().equals("Setup Transfer Pass Success."));
        click(menu(), R.id.depositM500);
        Dialog form = activity.otherTransferDialog;
        // Once the pass is set, the form hides the password field and sends the transfer pass in
        // its place, again requiring length 8.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.etPassword).getVisibility());
        type(form, R.id.etToAccount, "player2");
        type(form, R.id.etOtherCredits, "200");
        type(form, R.id.etTransferPass, "1234");
        click(form, R.id.btnOtherTransfer);
        waitFor("the length refusal", () -> lastToast().equals("Transfer Pass Length=8!"));
        type(form, R.id.etTransferPass, "12345678");
        click(form, R.id.btnOtherTransfer);
        waitFor("the transfer", () -> lastAlert().startsWith("Credit Transferred!"));
        assertTrue(received("2181 player2,200,12345678"));
    }

    @Test
    public void depositConfirmSendsTheFormAndAPushedDepositAddsCredits() {
        loginToLobby("player1", "abc12345");
        Dialog menu = menu();
        // The deposit button starts enabled, since loginToLobby waits for depositConfirmEnabled.
        assertTrue(menu.findViewById(R.id.btn_sound).isEnabled());
        click(menu, R.id.btn_sound);
        Dialog form = activity.depositDialog;
        assertEquals("Account ID : player1", text(form, R.id.etDepositAccount));
        type(form, R.id.etDepositName, "Budi");
        type(form, R.id.etDepositAmount, "50.000");
        ((Spinner) form.findViewById(R.id.spDepositHour)).setSelection(9);
        click(form, R.id.btnDepositSend);
        waitFor("the answer", () -> lastAlert().equals("Your deposit will process soon."));
        // The sent line joins the name, the amount, a six-digit field, the hour from spinner
        // position 9 as "09", and "00" with "+@|" separators; after it, the menu's deposit button
        // is disabled.
        assertTrue(server.received.stream().anyMatch(m -> m.matches("2311 Budi\\+@\\|50\\.000\\+@\\|\\d{6}\\+@\\|09\\+@\\|00")));
        assertFalse(menu.findViewById(R.id.btn_sound).isEnabled());
        // A pushed 2131 opens a dialog titled with the amount, and its positive button raises the
        // credits from 5000 to 6000.
        server.push(2131, "1000");
        waitFor("the deposit dialog", () -> "NEW DEPOSIT : 1,000".equals(String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the credits", () -> text(R.id.tv_blank_info).equals("player1 [ 6000 ]"));
    }

    @Test
    public void depositConfirmChecksEveryFieldAndARepeat() {
        loginToLobby("b777", "abc777");
        click(menu(), R.id.btn_sound);
        Dialog form = activity.depositDialog;
        Spinner banks = (Spinner) form.findViewById(R.id.spBank);
        // For b777 the bank spinner is shown and a bank must be chosen; each refusal below appears
        // as a toast.
        assertEquals(View.VISIBLE, banks.getVisibility());
        String[][] refusals = {
            {" ", "50.000", "All fields are required."},
            {"x".repeat(81), "50.000", "'Transfer dari Rek. A/N' field input too many characters, maximum 80 characters."},
            {"Budi", "", "All fields are required."},
            {"Budi", "49.900", "Minimal Deposit Rp.50.000,-"},
            {"Budi", "50.000", "Silahkan Pilih Rek. yg anda Transfer."},
        };
        for (String[] refusal : refusals) {
            type(form, R.id.etDepositName, refusal[0]);
            type(form, R.id.etDepositAmount, refusal[1]);
            click(form, R.id.btnDepositSend);
            waitFor(refusal[2], () -> lastToast().equals(refusal[2]));
            // The error queue is emptied after each case, so only the next case's toast is queued.
            GameState.errorMessageQueue.clear();
        }
        // Choosing spinner position 2 appends " (BNI)" to the sender's name in the sent line.
        banks.setSelection(2);
        click(form, R.id.btnDepositSend);
        waitFor("the answer", () -> lastAlert().equals("Your deposit will process soon."));
        assertTrue(server.received.stream().anyMatch(m -> m.startsWith("2311 Budi (BNI)+@|50.000+@|")));
        // Sending the same name and amount again is refused as still in process.
        type(form, R.id.etDepositName, "Budi");
        type(form, R.id.etDepositAmount, "50.000");
        click(form, R.id.btnDepositSend);
        waitFor("the repeat", () -> lastToast().equals("Transaksi Anda Sedang diProses."));
    }

    @Test
    public void changePassword() {
        loginToLobby("player1", "abc12345");
        click(menu(), R.id.btn_stand);
        Dialog form = activity.changePasswordDialog;
        type(form, R.id.pwdCurrent, "abc12345");
        type(form, R.id.pwdNext, "xyz98765");
        type(form, R.id.pwdConfirm, "xyz98765");
        click(form, R.id.btnChangePassword);
        waitFor("the change", () -> lastAlert().equals("Password changed!"));
        // On success the server stores the new password and the dialog closes.
        assertEquals("xyz98765", server.account("player1").password);
        assertFalse(form.isShowing());
    }

    @Test
    public void changePasswordRefusesAMismatchAShortOneAndSimpleOnes() {
        loginToLobby("player1", "abc12345");
        click(menu(), R.id.btn_stand);
        Dialog form = activity.changePasswordDialog;
        // Cases: a mismatched confirmation, fewer than six characters, and three entries the
        // simple-password check rejects, the last being the account name itself; none of them
        // sends a 2081 line.
        String[][] refusals = {
            {"xyz98765", "xyz98766", "The new password do not match!"},
            {"ab12", "ab12", "Password must have at least 6 characters!"},
            {"654321", "654321", "Password is too simple!!"},
            {"aaa111", "aaa111", "Password is too simple!!"},
            {"player1", "player1", "Password is too simple!!"},
        };
        for (String[] refusal : refusals) {
            type(form, R.id.pwdNext, refusal[0]);
            type(form, R.id.pwdConfirm, refusal[1]);
            click(form, R.id.btnChangePassword);
            waitFor(refusal[2], () -> lastAlert().startsWith(refusal[2]));
            // The alert shadow is reset so each case waits for its own dialog, since one refusal
            // text repeats.
            ShadowAlertDialog.reset();
        }
        assertFalse(server.received.stream().anyMatch(m -> m.startsWith("2081")));
    }

    @Test
    public void pinAndCharacterRules() {
        assertTrue(MainActivity.isSimplePassword(null));
        // isSimplePassword treats null, a five-character string, a descending run and one repeated
        // digit as simple; "111112" passes until it equals GameState.account.
        assertTrue(MainActivity.isSimplePassword("12345"));
        assertTrue(MainActivity.isSimplePassword("87654321"));
        assertTrue(MainActivity.isSimplePassword("111111"));
        assertFalse(MainActivity.isSimplePassword("111112"));
        GameState.account = "111112";
        assertTrue(MainActivity.isSimplePassword("111112"));
        // hasFewDistinctChars is true for "aab" and for the empty string but false for "abc";
        // isMissingDigitOrLetter is true when either digits or letters are absent.
        assertTrue(MainActivity.hasFewDistinctChars("aab"));
        assertTrue(MainActivity.hasFewDistinctChars(""));
        assertFalse(MainActivity.hasFewDistinctChars("abc"));
        assertTrue(activity.isMissingDigitOrLetter("abcdef"));
        assertTrue(activity.isMissingDigitOrLetter("123456"));
        assertFalse(activity.isMissingDigitOrLetter("abc123"));
    }

    @Test
    public void sendToOperatorAndItsAnswer() {
        loginToLobby("player1", "abc12345");
        click(menu(), R.id.btn_leave);
        Dialog chat = activity.operatorDialog;
        // 201 characters are refused with a toast before anything is sent.
        type(chat, R.id.ed_sendmessage, "x".repeat(201));
        click(chat, R.id.btnSendMessage);
        waitFor("the refusal", () -> lastToast().equals("Message is too long"));
        type(chat, R.id.ed_sendmessage, "hello");
        click(chat, R.id.btnSendMessage);
        // The sent message comes back into the chat list as a new line with the account name, and
        // the heartbeat interval reads 5000 afterwards.
        waitFor("the answer", () -> text(chat, R.id.edittext_chat_list).equals("\nplayer1: hello"));
        assertEquals(5000, GameState.heartbeatInterval);
        chat.dismiss();
        // A pushed operator line reopens the dismissed chat dialog and is appended below the
        // earlier line.
        server.push(1231, "operator: welcome");
        waitFor("the operator's line", () -> chat.isShowing()
                && text(chat, R.id.edittext_chat_list).equals("\nplayer1: hello\noperator: welcome"));
        type(chat, R.id.ed_sendmessage, "你好");
        click(chat, R.id.btnSendMessage);
        // Non-ASCII text has to arrive whole: the server holds it as its UTF-8 bytes, read one
        // char per byte as ISO-8859-1.
        String sent = new String("你好".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        waitFor("the whole message", () -> server.received.contains("1221 " + sent));
    }

    @Test
    public void aPushedNicknameRequestIsAskedTwiceThenLogsOut() {
        loginToLobby("player1", "abc12345");
        // A pushed 2240 opens the nickname dialog; a nickname needs at least six characters, with
        // both letters and digits.
        server.push(2240, "");
        waitFor("the nickname dialog", () -> activity.nicknameDialog != null && activity.nicknameDialog.isShowing());
        Dialog form = activity.nicknameDialog;
        String[][] refusals = {{"abc", "Nickname must have at least 6 characters!"}, {"abcdef", "Nickname needs both letters and digits!"}};
        for (String[] refusal : refusals) {
            type(form, R.id.etNickname, refusal[0]);
            click(form, R.id.btnSetupOk);
            waitFor(refusal[1], () -> lastToast().equals(refusal[1]));
        }
        // A valid entry is asked for a second time; a different second entry fails with "Nickname
        // not match", and a new dialog instance replaces the old one.
        type(form, R.id.etNickname, "nick123");
        click(form, R.id.btnSetupOk);
        assertTrue(text(form, R.id.tvNicknamePrompt).startsWith("Silahkan masukkan ulang"));
        type(form, R.id.etNickname, "nick124");
        click(form, R.id.btnSetupOk);
        waitFor("the mismatch", () -> lastAlert().equals("Nickname not match") && activity.nicknameDialog != form);
        // With player2 already holding nick123, entering it twice is refused and the dialog
        // returns; a free name entered twice is stored on the server and ends the session.
        server.account("player2").nickname = "nick123";
        for (int i = 0; i < 2; i++) {
            type(activity.nicknameDialog, R.id.etNickname, "nick123");
            click(activity.nicknameDialog, R.id.btnSetupOk);
        }
        waitFor("the refusal", () -> lastAlert().equals("Sorry, this nickname is not available!"));
        waitFor("the dialog again", () -> activity.nicknameDialog.isShowing());
        for (int i = 0; i < 2; i++) {
            type(activity.nicknameDialog, R.id.etNickname, "nick125");
            click(activity.nicknameDialog, R.id.btnSetupOk);
        }
        waitFor("the logout", () -> lastAlert().equals("Nickname setup success! Please re-login again.") && shown(R.id.btnLogin));
        assertEquals("nick125", server.account("player1").nickname);
    }

    @Test
    public void theServersNoticesShowAsDialogsAndErrorsAsToasts() {
        loginToLobby("player1", "abc12345");
        // Code 2006 shows its payload as a dialog, and 2002 shows it as a toast.
        server.push(2006, "Maintenance at noon");
        waitFor("the notice", () -> lastAlert().equals("Maintenance at noon"));
        server.push(2002, "Table closed");
        waitFor("the error", () -> lastToast().equals("Table closed"));
        // The warning payload's count, IP, date and time fields are rewritten into the toast text.
        server.push(2342, "3,10.0.0.9,231201,101500");
        waitFor("the warning", () -> lastToast().startsWith("Warning!! 3 unsuccessful login attempts!!\n\nFrom IP : 10.0.0.9 at 2023/12/01 10:15"));
        // 2322 and 2211 show alerts but leave the lobby in place, as the final check shows.
        server.push(2322, "");
        waitFor("the new version", () -> lastAlert().startsWith("Found new version"));
        server.push(2211, "2");
        waitFor("the kick", () -> lastAlert().startsWith("BATAS WAKTU GANTUNG MEJA ADALAH 2 JAM"));
        assertTrue(shown(R.id.tv_blank_info));
    }

    @Test
    public void messagesThatEndTheSessionReturnToTheLoginForm() {
        // Each row holds a code, its payload, and the alert text expected, or an empty string when
        // the payload itself should show as a toast.
        String[][] endings = {
            {"1025", "", "Server close connection."},
            {"2321", "", "Found new version, please download & install new version."},
            {"1035", "Account suspended", ""},
            {"1031", "Logged out by operator", ""},
        };
        for (String[] ending : endings) {
            loginToLobby("player1", "abc12345");
            // Dialogs are reset for each case so alertShown sees only this case's dialogs; every
            // code but 1025 must also end with the "Connection lost." toast and a re-enabled form.
            ShadowDialog.reset();
            server.push(Integer.parseInt(ending[0]), ending[1]);
            waitFor(ending[0], () -> shown(R.id.btnLogin) && activity.findViewById(R.id.btnLogin).isEnabled()
                    && (ending[2].isEmpty() ? ShadowToast.showedCustomToast(ending[1], R.id.toast_text) : alertShown(ending[2]))
                    && (ending[0].equals("1025") || lastToast().equals("Connection lost.")));
        }
        // A last login shows that the form still works after the final ending.
        loginToLobby("player1", "abc12345");
    }

    @Test
    public void a1005ResumesAHandMidRoundOrFinished() {
        loginToLobby("player1", "abc12345");
        // This resumes mid-round at table 7 with tableCredit 350 and totalBet 20, the sum of the
        // bets 10:10:0:0; card5 shows 29 and card6 stays hidden.
        server.push(1005, "4000,2,7:100:500:350:10000:20000:30000:40000:90000:90000:90000:90000,9,10:10:0:0,22:25:29,0:0,1:3,0%3,FF**V2");
        waitFor("the game screen", () -> shown(R.id.tvTableNo) && text(R.id.tvTableNo).equals("007"));
        assertEquals(350, TableData.tableCredit);
        assertEquals(20, TableData.totalBet);
        assertEquals(0, TableData.bonuses[4]);
        assertEquals(3, TableData.unitMultiplier);
        assertEquals("V2", GameState.memberType);
        assertEquals("X2", text(R.id.tvChipLabel));
        assertEquals(GameJobsTest.image(29), cardImage(R.id.card5));
        assertEquals(0, cardImage(R.id.card6));
        // A second 1005 in play state 4 replays a finished hand: all seven cards, the marks on the
        // dropped card2 and card4, win 280 and jackpot index 2; bonuses[4] reads 400 here, where
        // the first push left it at 0.
        server.push(1005, "4000,4,7:100:500:350:10000:20000:30000:40000:90000:90000:90000:90000,9,10:10:10:10,22:25:29:31:33:4:47,5:280,1:3$2,0");
        waitFor("the finished hand", () -> cardImage(R.id.card7) == GameJobsTest.image(33) && shown(R.id.cardMark2) && shown(R.id.cardMark4));
        assertEquals(GameJobsTest.image(47), cardImage(R.id.card4));
        assertEquals(280, TableData.win);
        assertEquals(2, TableData.jpRunningIndex);
        assertEquals(400, TableData.bonuses[4]);
    }

    @Test
    public void playerTransferHistoryShowsBothDirections() {
        loginToLobby("player1", "abc12345");
        click(menu(), R.id.depositM500);
        // An incoming entry with an eight-digit stamp shows date and time, and an outgoing one
        // with four digits shows the time only; entries keep the pushed order.
        server.push(2193, "12251530:300:player2:I,0905:100:player2:O");
        waitFor("the history", () -> text(activity.otherTransferDialog, R.id.tvCountDownBottom)
                .equals("12/25 15:30 player2 transfer 300c to you\n09:05 You transfer 100c to player2\n"));
    }

    @Test
    public void logoutAsksFirstThenReturnsToTheLoginForm() {
        loginToLobby("player1", "abc12345");
        assertTrue(button("LOGOUT").performClick());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit game ?", String.valueOf(shadowOf(ask).getTitle()));
        // Declining keeps the lobby and sends nothing; accepting sends "1021 " and returns to the
        // login form.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(shown(R.id.tv_blank_info));
        assertFalse(received("1021 "));
        assertTrue(button("LOGOUT").performClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the login form", () -> shown(R.id.btnLogin));
        assertTrue(received("1021 "));
    }

    @Test
    public void loggingInAgainResumesTheSeatWithItsCredit() {
        loginToLobby("player1", "abc12345");
        clickTableRow(openTables(), 1);
        waitFor("the game screen", () -> shown(R.id.btnAllIn));
        click(R.id.btnAllIn);
        // Here btnBet03P raises a confirm dialog, and accepting it logs out with the 100 on the
        // table sent as "1021 100".
        click(R.id.btnBet03P);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the login form", () -> shown(R.id.btnLogin));
        assertTrue(received("1021 100"));
        // Logging in again goes straight to table 001 with 100 on the table and 4900 pending.
        login("player1", "abc12345");
        waitFor("the game screen", () -> shown(R.id.tvTableNo) && text(R.id.tvTableNo).equals("001"));
        assertEquals("100", text(R.id.noteValue2));
        assertEquals("4900", text(R.id.tvPendingCoins));
    }

    @Test
    public void theHeartbeatGoesOutOnTheFirstTickAfterLogin() {
        loginToLobby("player1", "abc12345");
        // The first heartbeat, "1241 ", goes out after the lobby is reached with no further
        // action.
        waitFor("the heartbeat", () -> received("1241 "));
    }
}
