/*
 * Runs the screen of a seven-card betting table. onCreate loads the saved settings and onStart
 * starts a GameLoopThread, which onPause stops; loginClicked is the one place a
 * ConnectionController is created. Click handlers pass canInteract, change the static TableData
 * and GameState, send numbered events and redraw through updateInfoDisplay and checkButtonsState.
 * playState goes from -1 or 0 through 1 to 4 as more cards show, and once state 4 is settled
 * newGame resets the round. Methods that other threads may call post Runnables with runOnUiThread,
 * and handleMessage passes incoming packets to the EventProcessor.
 */
package com.brariren.games;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brariren.games.timer.ResultHandler;
import com.brariren.games.timer.WinTickTask;
import com.brariren.net.ConnectionController;
import com.brariren.net.Message2;
import com.brariren.util.StringUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;

public class MainActivity extends Activity
{
  /**
   * Set to the newest activity in onCreate and not cleared in onDestroy, so static callers reach
   * the last created screen.
   */
  public static MainActivity instance;
  Dialog nicknameDialog;
  Dialog transferPassDialog;
  private SharedPreferences prefs;
  private SharedPreferences.Editor prefsEditor;
  private GestureDetector gestureDetector;
  private SoundPool soundPool;
  /**
   * Built in onCreate; sendMessage posts empty messages carrying only a what code to it.
   */
  private ResultHandler messageHandler;
  boolean blinkOn;
  /**
   * Set by showCard to one past the last shown card index, and reset to 0 by newGame.
   */
  int cardIndex;
  /**
   * Reset to 0 by cancelWaitBet each time the wait-bet blink is cancelled or restarted.
   */
  int waitTicks;
  LayoutInflater layoutInflater;
  /**
   * Created in onCreate and used for the deal, blink and next-round posts. Removing callbacks
   * needs the same Runnable instances, which is why those Runnables are kept in fields.
   */
  public Handler handler;
  /**
   * Created in onCreate and cancelled in onDestroy; newGame schedules a WinTickTask on it.
   */
  public Timer timer;
  /**
   * A new thread is created and started on each onStart, and onPause calls stopLoop(false) on it.
   */
  private GameLoopThread pollingThread;
  /**
   * Stays null until loginClicked succeeds, and disconnect sets it back to null.
   */
  ConnectionController connection;
  private EventProcessor eventProcessor;
  private int screenWidth;
  FrameLayout mainLayout;
  /**
   * canInteract allows clicks, and updateInfoDisplay and resetBonusHighlights draw, only while at
   * least one of these two views is non-null.
   */
  ViewGroup mainGameView;
  ViewGroup doubleGameView;
  Dialog tableInfoDialog;
  Dialog menuDialog;
  Dialog bankTransferDialog;
  Dialog otherTransferDialog;
  Dialog depositDialog;
  Dialog changePasswordDialog;
  Dialog operatorDialog;
  /**
   * Screen width divided by 1280, with a floor of 0.7. A 1920 px wide screen gives 1.5, and a 720
   * px screen gives 0.5625, which is raised to 0.7.
   */
  public float scaleRatio = 1.0F;
  /**
   * Posted 1000 ms after a losing result in scheduleResultCheck and 1700 ms after a losing double
   * in checkDoubleGameResult. newGame removes it so that it cannot fire in the next round.
   */
  final Runnable nextRoundRunnable = new AutoNextRoundTask(this);

  private GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener(this);

  View.OnClickListener bankTransferListener = new BankTransferClickListener(this);
  View.OnClickListener otherTransferListener = new TransferClickListener(this);
  View.OnClickListener depositConfirmListener = new DepositConfirmClickListener(this);
  View.OnTouchListener touchListener = new ButtonAlphaTouchListener(this);
  AdapterView.OnItemClickListener itemClickListener = new TableItemClickListener(this);
  View.OnClickListener messageSendListener = new MessageSendListener(this);
  View.OnClickListener changePasswordListener = new ChangePasswordListener(this);
  /**
   * Posted at once on a win by scheduleResultCheck and checkDoubleGameResult, and removed by
   * newGame.
   */
  final Runnable winBlinkRunnable = new BlinkTask(this);
  /**
   * playCards posts this one instance once per card, 120 ms apart.
   */
  private final Runnable playCardRunnable = new CardDealRunnable(this);
  /**
   * Posted 1 s after checkWaitBetAnimation starts, and removed by cancelWaitBet.
   */
  private final Runnable waitBetRunnable = new CardBlinkTask(this);
  Handler uiHandler;
  Runnable refreshRunnable;

  /**
   * Handler() with no Looper binds to the looper of the constructing thread, which for an activity
   * is the main thread, so refreshRunnable runs there.
   */
  public MainActivity()
  {
    new IdleTouchListener(this);
    this.uiHandler = new Handler();
    this.refreshRunnable = new ScheduledRefresh(this);
  }

  /**
   * Each entry moves one slot later, entry 6 is dropped, and a fresh Card(-1) goes into slot 0.
   * [A,B,C,D,E,F,G] becomes [new,A,B,C,D,E,F]. The array must have at least seven slots.
   */
  private static void shiftWinHistory()
  {
    Card[] history = TableData.doubleHistory;
    history[6] = history[5];
    history[5] = history[4];
    history[4] = history[3];
    history[3] = history[2];
    history[2] = history[1];
    history[1] = history[0];
    history[0] = new Card(-1);
  }

  /**
   * Returns true when the text is blank after trimming. It then writes the trimmed text back, so a
   * field holding only spaces ends up empty, and non-blank fields are left as they are.
   */
  private static boolean isEmptyField(EditText field)
  {
    boolean empty = false;
    if (field.getText().toString().trim().length() == 0)
    {
      field.setText(field.getText()
              .toString().trim());
      empty = true;
    }
    return empty;
  }

  /**
   * A double needs a finished round (playState 4) that has a win and no transfer request pending.
   */
  private static boolean isDoubleAvailable()
  {
    return (GameState.playState == 4) && (TableData.win > 0) && (!GameState.transferRequested);
  }

  /**
   * A disabled button is dimmed to half alpha as well as being made unclickable.
   */
  static void setButtonEnabled(Button button, boolean enabled)
  {
    if (enabled)
      button.setAlpha(1.0F);
    else
      button.setAlpha(0.5F);
    button.setEnabled(enabled);
  }

  /**
   * Null messages are dropped; flushMessages later shows what has been queued.
   */
  public static void addMessage(String message)
  {
    if (message != null)
      GameState.messageQueue.add(message);
  }

  /**
   * flushErrorMessages shows this queue through a ToastRunnable once it is non-empty.
   */
  public static void addErrorMessage(String message)
  {
    GameState.errorMessageQueue.add(message);
  }

  /**
   * Each character is used as a Hashtable key, so repeats count once. "aab" has 2 distinct
   * characters and returns true, "abc" has 3 and returns false, and the empty string returns true.
   */
  public static boolean hasFewDistinctChars(String text)
  {
    boolean few = false;
    Hashtable<String, String> distinct = new Hashtable<String, String>();
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      distinct.put("" + c, "" + c);
    }
    if (distinct.size() < 3)
      few = true;
    return few;
  }

  /**
   * Returns false only when pin is non-null, at least 6 characters long, not one of the listed
   * sequences, not a single repeated character, and different from GameState.account. Every
   * other input, null included, returns true.
   */
  public static boolean isSimplePassword(String pin)
  {
    boolean result = true;
    if ((pin != null) && (pin.length() >= 6)
            && (!"123456".equals(pin)) && (!"1234567".equals(pin))
            && (!"12345678".equals(pin)) && (!"654321".equals(pin))
            && (!"7654321".equals(pin)) && (!"8654321".equals(pin))
            && (!"87654321".equals(pin)))
    {
      char previous = 0;
      // changes counts runs of equal characters, starting at 1 for the first run. "112233" gives 3
      // and "aaaaaa" stays at 1.
      int changes = 1;
      for (int i = 0; i < pin.length(); i++)
      {
        char current = pin.charAt(i);
        if (i == 0)
        {
          previous = current;
        }
        else if (previous != current)
        {
          changes++;
          previous = current;
        }
      }
      if ((changes >= 2) && (!pin.equals(GameState.account)))
        result = false;
    }
    return result;
  }

  /**
   * Shows the highlight mark for card index; the index must fall inside cardMarkIds.
   */
  private void showCardVisible(int index)
  {
    ((ImageView)this.mainGameView.findViewById(ResourceIds.cardMarkIds[index]))
            .setVisibility(View.VISIBLE);
  }

  /**
   * TableData.playerCards[index] must hold a card, because its imageId is read. After showCard(6),
   * cardIndex is 7.
   */
  private void showCard(int index)
  {
    String log = "in showCard(" + index + ")";
    int viewId = ResourceIds.cardIds[index];
    setCardImage(viewId, TableData.playerCards[index].imageId);
    setViewVisibility(viewId, View.VISIBLE);
    this.cardIndex = (index + 1);
  }

  /**
   * Draws each TableData.cards entry into the card view at the same index, so cards must not be
   * longer than cardIds.
   */
  private void showInitialCards()
  {
    for (int i = 0; i < TableData.cards.length; i++)
    {
      setCardImage(ResourceIds.cardIds[i], TableData.cards[i].imageId);
    }
  }

  /**
   * Cancels any pending wait-bet post before a new one is made, so only one blink chain runs at a
   * time.
   */
  private void cancelWaitBet()
  {
    this.handler.removeCallbacks(this.waitBetRunnable);
    this.waitTicks = 0;
  }

  /**
   * Runs only with no credit on the table (playState -1) and no bet on the first hand. It then
   * redraws the initial cards and restarts the idle blink one second later.
   */
  final void checkWaitBetAnimation()
  {
    String log = "in checkToShowWaitBetAnimation(), playState:" + GameState.playState +
            ", bet1:" + TableData.playerBets[0];
    if ((GameState.playState == -1) && (TableData.playerBets[0] == 0))
    {
      cancelWaitBet();
      showInitialCards();
      this.handler.postDelayed(this.waitBetRunnable, 1000L);
    }
  }

  /**
   * The view is looked up in mainLayout, so viewId must exist there.
   */
  final void setCardImage(int viewId, int drawableId)
  {
    ImageView imageView = (ImageView)this.mainLayout
            .findViewById(viewId);
    imageView.setImageDrawable(getResources().getDrawable(drawableId));
  }

  /**
   * A missing id is logged, but the lookup is then used directly, so the view has to exist.
   */
  public final void setViewBackground(int viewId, int color)
  {
    if (this.mainLayout.findViewById(viewId) == null)
      Log.e("MainActivity", "Cannot find View id:" + viewId);
    this.mainLayout.findViewById(viewId).setBackgroundColor(color);
  }

  /**
   * Unlike the other setters, this one ignores an id that cannot be found.
   */
  public final void setViewVisibility(int viewId, int visibility)
  {
    View view = this.mainLayout.findViewById(viewId);
    if (view != null)
      view.setVisibility(visibility);
  }

  public final void setTextColor(int viewId, int color)
  {
    if (this.mainLayout.findViewById(viewId) == null)
      Log.e("MainActivity", "Cannot find TextView id:" + viewId);
    ((TextView)this.mainLayout.findViewById(viewId)).setTextColor(color);
  }

  public final void setTextView(int viewId, String text)
  {
    if (this.mainLayout.findViewById(viewId) == null)
      Log.e("MainActivity", "Cannot find TextView id:" + viewId);
    ((TextView)this.mainLayout.findViewById(viewId)).setText(text);
  }

  public final void setTextInt(int viewId, int value)
  {
    setTextView(viewId, "" + value);
  }

  /**
   * Returns true only when a game view exists, no wait stage is active and the connection reports
   * a login.
   */
  final boolean canInteract()
  {
    boolean allowed = false;
    String log = "clicked, playState:" + GameState.playState + ", isWaiting:" + GameStage.isWaiting();
    if (GameStage.isWaiting())
    {
      String waitingLog = log + ", R:" + GameStage.getStage();
    }
    if ((this.mainGameView != null) || (this.doubleGameView != null))
    {
      if (GameStage.isWaiting())
      {
        String lockLog = "鎖定畫面,不可操作, reason:" + GameStage.getStage();
      }
      else if (this.connection.isLoggedIn())
      {
        allowed = true;
      }
    }
    return allowed;
  }

  /**
   * Redraws every number on the table from TableData. Money amounts are divided by ratio, which
   * therefore must not be zero, and integer division drops any remainder.
   */
  final void updateInfoDisplay()
  {
    if ((this.mainGameView == null) && (this.doubleGameView == null))
    {
      Log.e("MainActivity", "mainGameView & doubleGameView is null");
    }
    else
    {
      setTextView(R.id.tvAccount, GameState.account.toUpperCase());
      setTextView(R.id.tvTableNo, StringUtils.padLeft("" + TableData.tableNo, 3, '0'));
      setTextInt(R.id.tvPendingCoins, GameState.pendingCoins);
      setTextView(R.id.tvFulNumber, "FUL = " + TableData.getRankName());
      setTextInt(R.id.noteValue2, TableData.tableCredit / TableData.ratio);
      setTextColor(R.id.tvChipLabel, TableData.chipColor);
      setTextView(R.id.tvChipLabel, TableData.chipLabel);
      setTextInt(R.id.tvBet1, TableData.playerBets[0] / TableData.ratio);
      setTextInt(R.id.tvBet2, TableData.playerBets[1] / TableData.ratio);
      setTextInt(R.id.tvBet3, TableData.playerBets[2] / TableData.ratio);
      setTextInt(R.id.tvBet4, TableData.playerBets[3] / TableData.ratio);
      // Bonus slots 0 to 3 are also divided by 100 and slot 4 is not. With ratio 10, a bonus of
      // 50000 shows as 50.
      setTextInt(R.id.tvBonus1, TableData.bonuses[0] / 100 / TableData.ratio);
      setTextInt(R.id.tvBonus2, TableData.bonuses[1] / 100 / TableData.ratio);
      setTextInt(R.id.tvBonus3, TableData.bonuses[2] / 100 / TableData.ratio);
      setTextInt(R.id.tvBonus4, TableData.bonuses[3] / 100 / TableData.ratio);
      setTextInt(R.id.tvBonus5, TableData.bonuses[4] / TableData.ratio);
      updateBonusLabels();
      int[] buttonIds = ResourceIds.awardNameIds;
      int[] labelIds = ResourceIds.awardValueIds;
      int[] chipIds = ResourceIds.chipIds;
      // Once the first hand has a bet, every award name turns red and every chip is shown. Without
      // a bet the rows alternate yellow and white and the chips are hidden with a transparent
      // background.
      if (TableData.playerBets[0] > 0)
      {
        for (int i = 0; i < 4; i++)
        {
          setTextColor(buttonIds[i], Color.RED);
          setViewVisibility(chipIds[i], View.VISIBLE);
        }
      }
      else
      {
        for (int i = 0; i < 4; i++)
        {
          if (i % 2 == 0)
          {
            setTextColor(buttonIds[i], Color.YELLOW);
            setTextColor(labelIds[i], Color.YELLOW);
          }
          else
          {
            setTextColor(buttonIds[i], Color.WHITE);
            setTextColor(labelIds[i], Color.WHITE);
          }
          setViewVisibility(chipIds[i], View.INVISIBLE);
          setViewBackground(chipIds[i], Color.TRANSPARENT);
        }
      }
      setTextInt(R.id.tvMultiplier, TableData.unitMultiplier);
      // The multiplier and its label show only from playState 3 on.
      if (GameState.playState >= 3)
      {
        setViewVisibility(R.id.tvMultiplier, View.VISIBLE);
        setViewVisibility(R.id.tvMultiplierLabel, View.VISIBLE);
      }
      else
      {
        setViewVisibility(R.id.tvMultiplier, View.INVISIBLE);
        setViewVisibility(R.id.tvMultiplierLabel, View.INVISIBLE);
      }
    }
  }

  public final void showTableDialog(boolean clearFirst)
  {
    // These wrappers only post to the UI thread, so network and timer threads may call them.
    runOnUiThread(new ShowTableDialog(this, clearFirst));
  }

  public final void showBankTransferLog(String text)
  {
    runOnUiThread(new SetTopTextRunnable(this, text));
  }

  public final void showOperatorDialog()
  {
    runOnUiThread(new ShowOperatorDialog(this));
  }

  public final void setupTransferPass()
  {
    runOnUiThread(new SetupTransferPassRunnable(this));
  }

  public final void showOtherTransferLog(String text)
  {
    runOnUiThread(new SetBottomTextRunnable(this, text));
  }

  public final void showChangePasswordDialog()
  {
    runOnUiThread(new ShowChangePasswordDialog(this));
  }

  public final void showBankTransferDialog()
  {
    runOnUiThread(new ShowBankTransferDialog(this));
  }

  public final void clearLoginInputs()
  {
    runOnUiThread(new ClearInputsRunnable(this));
  }

  public final void showInfoText()
  {
    runOnUiThread(new InfoTextRunnable(this));
  }

  public final void showOtherTransferDialog()
  {
    runOnUiThread(new ShowOtherTransferDialog(this));
  }

  public final void showDepositDialog()
  {
    runOnUiThread(new ShowDepositDialog(this));
  }

  public final void setupNickname()
  {
    runOnUiThread(new SetupNicknameRunnable(this));
  }

  public final void refreshGame()
  {
    runOnUiThread(new RefreshGameRunnable(this));
  }

  /**
   * viewState is written before posting, so callers see the new view state at once, even
   * before the layout changes.
   */
  public final void setViewState(int viewState)
  {
    GameState.viewState = viewState;
    runOnUiThread(new ChangeViewRunnable(this));
  }

  /**
   * Has three outcomes. Outside a table, or when canInteract fails, every button is hidden. In the
   * double view (viewState 2) only double, fifty-one and take show, and only with a win. Any other
   * view uses the per-button rules below.
   */
  public final void checkButtonsState()
  {
    String log = "in checkButtonsState(), intable:" + GameState.inTable + ", playState:" + GameState.playState;
    if (GameState.inTable)
    {
      if (canInteract())
      {
        if (GameState.viewState == 2)
        {
          setViewVisibility(R.id.btnBet01P, View.INVISIBLE);
          setViewVisibility(R.id.btnStart, View.INVISIBLE);
          setViewVisibility(R.id.btnAllIn, View.INVISIBLE);
          setViewVisibility(R.id.btnStop, View.INVISIBLE);
          setViewVisibility(R.id.btnPause, View.INVISIBLE);
          if (TableData.win > 0)
          {
            setViewVisibility(R.id.btnDouble, View.VISIBLE);
            setViewVisibility(R.id.btnFiftyOne, View.VISIBLE);
            setViewVisibility(R.id.btnTake, View.VISIBLE);
          }
          else
          {
            setViewVisibility(R.id.btnDouble, View.INVISIBLE);
            setViewVisibility(R.id.btnFiftyOne, View.INVISIBLE);
            setViewVisibility(R.id.btnTake, View.INVISIBLE);
          }
        }
        else
        {
          // Bet shows while the table has credit, or while a finished round holds a win that has
          // not been settled.
          if ((TableData.tableCredit > 0) || ((GameState.playState == 4) && (TableData.win > 0)))
            setViewVisibility(R.id.btnBet01P, View.VISIBLE);
          else
            setViewVisibility(R.id.btnBet01P, View.INVISIBLE);
          // At playState 0, Start needs a bet on the first hand, so a bet of 100 shows it and a
          // bet of 0 hides it. At 1 to 3 Start always shows, and at 4 it shows only with a
          // non-zero win.
          if (GameState.playState > 0)
          {
            if ((GameState.playState != 4) || (TableData.win != 0))
              setViewVisibility(R.id.btnStart, View.VISIBLE);
            else
              setViewVisibility(R.id.btnStart, View.INVISIBLE);
          }
          else if ((GameState.playState == 0) && (TableData.playerBets[GameState.playState] > 0))
            setViewVisibility(R.id.btnStart, View.VISIBLE);
          else
            setViewVisibility(R.id.btnStart, View.INVISIBLE);
          if (GameState.pendingCoins > 0)
            setViewVisibility(R.id.btnAllIn, View.VISIBLE);
          else
            setViewVisibility(R.id.btnAllIn, View.INVISIBLE);
          if (TableData.tableCredit > 0)
            setViewVisibility(R.id.btnStop, View.VISIBLE);
          else
            setViewVisibility(R.id.btnStop, View.INVISIBLE);
          // Pause shows only in the main view (viewState 1), with an unsettled win and no transfer
          // request pending.
          if ((GameState.playState != 4) || (TableData.win <= 0)
                  || (GameState.transferRequested) || (GameState.viewState != 1))
            setViewVisibility(R.id.btnPause, View.INVISIBLE);
          else
            setViewVisibility(R.id.btnPause, View.VISIBLE);
          if ((GameState.playState == 4) && (TableData.win > 0))
            setViewVisibility(R.id.btnTake, View.VISIBLE);
          else
            setViewVisibility(R.id.btnTake, View.INVISIBLE);
          setViewVisibility(R.id.btnDouble, View.INVISIBLE);
          setViewVisibility(R.id.btnFiftyOne, View.INVISIBLE);
        }
      }
      else
      {
        setViewVisibility(R.id.btnBet01P, View.INVISIBLE);
        setViewVisibility(R.id.btnStart, View.INVISIBLE);
        setViewVisibility(R.id.btnAllIn, View.INVISIBLE);
        setViewVisibility(R.id.btnStop, View.INVISIBLE);
        setViewVisibility(R.id.btnPause, View.INVISIBLE);
        setViewVisibility(R.id.btnDouble, View.INVISIBLE);
        setViewVisibility(R.id.btnFiftyOne, View.INVISIBLE);
        setViewVisibility(R.id.btnTake, View.INVISIBLE);
      }
    }
    else
    {
      setViewVisibility(R.id.btnAllIn, View.INVISIBLE);
      setViewVisibility(R.id.btnStop, View.INVISIBLE);
      setViewVisibility(R.id.btnBet01P, View.INVISIBLE);
      setViewVisibility(R.id.btnStart, View.INVISIBLE);
      setViewVisibility(R.id.btnPause, View.INVISIBLE);
      setViewVisibility(R.id.btnDouble, View.INVISIBLE);
      setViewVisibility(R.id.btnFiftyOne, View.INVISIBLE);
      setViewVisibility(R.id.btnTake, View.INVISIBLE);
    }
  }

  public final void updateDoubleView()
  {
    runOnUiThread(new ShowDoubleCardRunnable(this));
  }

  /**
   * With a win, the blink starts at once and the two hand highlights show. dropCard1 and
   * dropCard2 must be valid indexes into cardMarkIds here.
   */
  final void scheduleResultCheck()
  {
    // A losing result schedules nextRoundRunnable instead of the blink.
    if (TableData.win > 0)
    {
      this.handler.post(this.winBlinkRunnable);
      showCardVisible(TableData.dropCard1);
      showCardVisible(TableData.dropCard2);
    }
    else
    {
      this.handler.postDelayed(this.nextRoundRunnable, 1000L);
    }
  }

  /**
   * Each call cancels the pending refresh and posts it again 3000 ms later, so calls less than 3 s
   * apart keep delaying it. The refresh runs once 3 s pass with no call.
   */
  void restartRefreshTimer(int code)
  {
    this.uiHandler.removeCallbacks(this.refreshRunnable);
    this.uiHandler.postDelayed(this.refreshRunnable, 3000);
  }

  void playResultSound()
  {
    // A win with award 1 to 4 plays sound 6, other wins play sound 5, and no win plays
    // sound 4. Each stops earlier sounds and is tracked as long music.
    if (TableData.win > 0)
    {
      if ((TableData.award > 0) && (TableData.award <= 4))
        playSound(6, true, true);
      else
        playSound(5, true, true);
    }
    else
    {
      playSound(4, true, true);
    }
  }

  /**
   * Makes every award label and name visible again and clears their backgrounds to transparent.
   */
  void resetBonusHighlights()
  {
    if ((this.mainGameView == null) && (this.doubleGameView == null))
    {
      Log.e("MainActivity", "mainGameView & doubleGameView is null");
    }
    else
    {
      int[] labelIds = ResourceIds.awardValueIds;
      int[] buttonIds = ResourceIds.awardNameIds;
      // Loops from 1 and indexes with i - 1, so awardNameIds must be at least as long as
      // awardValueIds.
      for (int i = 1; i <= labelIds.length; i++)
      {
        setViewVisibility(labelIds[i - 1], View.VISIBLE);
        setViewVisibility(buttonIds[i - 1], View.VISIBLE);
        setViewBackground(labelIds[i - 1], Color.TRANSPARENT);
        setViewBackground(buttonIds[i - 1], Color.TRANSPARENT);
      }
    }
  }

  /**
   * On a win the blink is removed before it is posted, so exactly one blink sequence is queued. A
   * loss moves to the next round after 1.7 s.
   */
  void checkDoubleGameResult()
  {
    String log = "in checkDoubleGameResult(), win:" + TableData.win;
    if (TableData.win > 0)
    {
      this.handler.removeCallbacks(this.winBlinkRunnable);
      this.handler.post(this.winBlinkRunnable);
    }
    else
    {
      this.handler.postDelayed(this.nextRoundRunnable, 1700L);
    }
    checkButtonsState();
  }

  public final void updateBonusLabels()
  {
    // payoutTable[0] is never shown, and entry i goes to label i - 1. The row equal to winRow
    // shows the actual win. newGame sets winRow to -1, so no row matches then.
    for (int i = 1; i < ResourceIds.payoutTable.length; i++)
    {
      int[] labelIds = ResourceIds.awardValueIds;
      if (TableData.winRow == i)
      {
        setTextInt(labelIds[(i - 1)], TableData.win / TableData.ratio);
      }
      else
      {
        // The multiplication happens before the division. payoutTable 50 with totalBet 200 and
        // ratio 10 shows 50 * 200 / 10 = 1000, and with totalBet 0 the raw 50 is shown.
        int payout = ResourceIds.payoutTable[i];
        if (TableData.totalBet != 0)
          payout = payout * TableData.totalBet / TableData.ratio;
        setTextInt(labelIds[(i - 1)], payout);
      }
    }
  }

  public final void playCards(int count)
  {
    String log = "playCards(" + count + ")";
    // waitShowCardCount grows by the full count at once, while the cards appear 120 ms apart (0, 120, 240
    // ms for three).
    GameState.waitShowCardCount += count;
    for (int i = 0; i < count; i++)
    {
      // The same Runnable instance is posted count times, so one removeCallbacks call on it would
      // drop every pending card.
      this.handler.postDelayed(this.playCardRunnable, 120 * i);
    }
  }

  public final void sendData(int eventType, String data)
  {
    String log = "in sendData(" + Message2.eventTypeName(eventType) + ", data:" + data + ")";
    sendDataWithTimestamp(eventType, data, false);
  }

  public final void sendDataDelayed(int eventType, String data, long delay)
  {
    String log = "in sendDataDelayed(" + Message2.eventTypeName(eventType)
            + ", data:" + data + ", delaytime:" + delay + ")";
    this.connection.sendDelayed(eventType, data, delay);
  }

  /**
   * When stamp is true, lastMessageTime is recorded. validateDepositForm's three-minute check
   * against duplicate deposits relies on it.
   */
  public final void sendDataWithTimestamp(int eventType, String data, boolean stamp)
  {
    this.connection.sendMessage(eventType, data);
    if (stamp)
      GameState.lastMessageTime = System.currentTimeMillis();
  }

  /**
   * Stops the last stored streams of sounds 5, 6, 7 and 8; other sounds are left to finish.
   */
  public final void stopSounds()
  {
    this.soundPool.stop(SoundLoader.streamIds[6]);
    this.soundPool.stop(SoundLoader.streamIds[5]);
    this.soundPool.stop(SoundLoader.streamIds[7]);
    this.soundPool.stop(SoundLoader.streamIds[8]);
    // SoundPool.play returns 0 on failure, and the long music's 0 is never passed to stop.
    if (SoundLoader.longMusicStreamId != 0)
      this.soundPool.stop(SoundLoader.longMusicStreamId);
  }

  /**
   * clickBet adds betMin to the current hand. At playState 4 clickBet does nothing, and
   * newGame(true) settles the win instead.
   */
  public void betClicked(View view)
  {
    String log = "按下BET按鈕,playstate:" + GameState.playState + ", iswaiting:" + GameStage.isWaiting();
    if (canInteract())
    {
      clickBet(TableData.betMin);
      if ((GameState.inTable) && (GameState.playState == 4))
        newGame(true);
      checkButtonsState();
    }
  }

  /**
   * Outside the double view this acts as doubleClicked and opens the double view when a double is
   * available.
   */
  public void bigClicked(View view)
  {
    String log = "按下 比倍大 按鈕,playstate:" + GameState.playState
                  + ", iswaiting:" + GameStage.isWaiting();
    if (canInteract())
    {
      // In the double view this records the guess: guessBig true here, false for small. From the
      // second guess on, the history shifts first.
      if (GameState.viewState == 2)
      {
        if (isDoubleAvailable())
        {
          TableData.guessBig = true;
          if (++TableData.guessCount > 1)
            shiftWinHistory();
          updateDoubleView();
          // Entering a wait stage makes canInteract return false, so further clicks are ignored
          // until the stage ends.
          GameStage.enterWaitStage("Bet Double Big");
          sendData(2222, "");
          checkButtonsState();
        }
      }
      else
        doubleClicked(view);
    }
  }

  /**
   * Mirrors bigClicked, but records guessBig false and sends event 2224.
   */
  public void smallClicked(View view)
  {
    String log = "按下 比倍小 按鈕,playstate:" + GameState.playState
                  + ", iswaiting:" + GameStage.isWaiting();
    if (canInteract())
    {
      if (GameState.viewState == 2)
      {
        if (isDoubleAvailable())
        {
          TableData.guessBig = false;
          if (++TableData.guessCount > 1)
            shiftWinHistory();
          updateDoubleView();
          GameStage.enterWaitStage("Bet Double Small");
          sendData(2224, "");
          checkButtonsState();
        }
      }
      else
        doubleClicked(view);
    }
  }

  /**
   * Switches to the double view only from another view, and only when isDoubleAvailable holds.
   */
  public void doubleClicked(View view)
  {
    String log = "按下DOUBLE按鈕,playstate:" + GameState.playState
                  + ", iswaiting:" + GameStage.isWaiting();
    if ((canInteract()) && (isDoubleAvailable()) && (GameState.viewState != 2))
      setViewState(2);
  }

  public void menuClicked(View view)
  {
    runOnUiThread(new DialogHolder(this));
  }

  /**
   * Deals the current hand through clickDeal; at playState 4 it settles the win through
   * newGame(true).
   */
  public void openClicked(View view)
  {
    String log = "按下OPEN按鈕,playstate:" + GameState.playState
                  + ", iswaiting:" + GameStage.isWaiting();
    if (canInteract())
    {
      clickDeal();
      if ((GameState.inTable) && (GameState.playState == 4))
        newGame(true);
      checkButtonsState();
    }
  }

  /**
   * Moves to the next rank and redraws, so tvFulNumber shows the new name. It does not check
   * canInteract.
   */
  public void fhNumberClicked(View view)
  {
    TableData.advanceRank();
    updateInfoDisplay();
  }

  public void tableClicked(View view)
  {
    if (this.connection.isLoggedIn())
    {
      showTableDialog(false);
      // Table requests are limited to one every 5 s. lastTableRequestTime moves only when a request is
      // sent, so "No Deposit!!" can show again on each click.
      if (System.currentTimeMillis() - GameState.lastTableRequestTime > 5000L)
      {
        TextView statusText = (TextView)this.tableInfoDialog
                .findViewById(R.id.tvTableStatus);
        // The table data request is sent only when the player has coins pending or on the table.
        if (GameState.pendingCoins + TableData.tableCredit > 0)
        {
          sendDataWithTimestamp(2061, "1", true);
          statusText.setText("Retrieving table data...");
          GameState.lastTableRequestTime = System.currentTimeMillis();
        }
        else
        {
          statusText.setText("No Deposit!!");
          statusText.setBackgroundColor(Color.YELLOW);
        }
      }
    }
    else
    {
      addErrorMessage("Please complete this round.");
    }
  }

  public void loginClicked(View view)
  {
    Button loginButton = (Button)view;
    String log = "按下login按鈕, PlayerData.inGame:" + GameState.inGame;
    // inGame is cleared on every login click, even when the login does not go ahead.
    GameState.inGame = false;
    NetworkInfo networkInfo = ((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    if (((networkInfo != null) && (networkInfo.isConnected()))
            || ("primary.example".startsWith("192.168")))
    {
      // The non-loopback addresses are only put into a log string; a SocketException is printed
      // and the login continues.
      if (networkInfo != null)
      {
        try
        {
          Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
          while (interfaces.hasMoreElements())
          {
            Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
            while (addresses.hasMoreElements())
            {
              InetAddress address = addresses.nextElement();
              if (!address.isLoopbackAddress())
              {
                String ipLog = "IP:" + address.getHostAddress().toString();
              }
            }
          }
        }
        catch (SocketException e)
        {
          e.printStackTrace();
        }
      }
      EditText accountField = (EditText)findViewById(R.id.inputSubAccount);
      EditText passwordField = (EditText)findViewById(R.id.inputUserPwd);
      String account = accountField.getText().toString().trim();
      String password = passwordField.getText().toString().trim();
      // If either trimmed field is empty, nothing happens and no message is shown.
      if ((account.length() > 0) && (password.length() > 0))
      {
        // The button and both fields are disabled before the connection is created.
        setButtonEnabled(loginButton, false);
        accountField.setEnabled(false);
        passwordField.setEnabled(false);
        // A negative stored count is raised to 0 before the increment, so -3 becomes 1.
        // settleCount gets the same floor without an increment.
        if (GameState.loginCount < 0)
          GameState.loginCount = 0;
        GameState.loginCount++;
        if (GameState.settleCount < 0)
          GameState.settleCount = 0;
        saveSharedPreferences();
        // From here on canInteract, tableClicked and the send methods use this connection.
        this.connection = new ConnectionController("primary.example", "backup.example", 8119, account, password, "7pk", this);
      }
    }
    else
    {
      addErrorMessage("You need to turn on wifi or mobile netowk before login!!!!\n.");
    }
  }

  /**
   * Cashes out the table, then restarts the idle animation when the table is left with no credit
   * and no bet.
   */
  public void coinOutClicked(View view)
  {
    if (canInteract())
    {
      TableData.cashOut();
      checkWaitBetAnimation();
      updateInfoDisplay();
      checkButtonsState();
    }
  }

  /**
   * coinIn returns true when credit was moved onto the table. Sound 2 plays without stopping the
   * other sounds.
   */
  public void tablecreditClicked(View view)
  {
    if (canInteract())
    {
      int previousState = GameState.playState;
      if (TableData.coinIn())
      {
        playSound(2, false, false);
        // Leaving the no-credit state (-1) stops the idle animation, hides the cards and shows the
        // table card back.
        if (previousState == -1)
        {
          cancelWaitBet();
          hideCards();
          this.mainGameView.findViewById(R.id.tableCard01).setVisibility(View.VISIBLE);
        }
        updateInfoDisplay();
      }
      checkButtonsState();
    }
  }

  /**
   * Has the same effect as the Bet and Open buttons at playState 4, but skips canInteract; newGame
   * makes its own wait-stage check.
   */
  public void transferClicked(View view)
  {
    if ((GameState.inTable) && (GameState.playState == 4))
      newGame(true);
    checkButtonsState();
  }

  public void logoutClicked(View view)
  {
    // The dialog cannot be dismissed with Back; only YES or CANCEL closes it.
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_CustomBackgroundDialog);
    builder.setTitle("Exit game ?");
    builder.setPositiveButton(
            "YES", new BetConfirmListener(this));
    builder.setNegativeButton(
            "CANCEL", new DismissClickListener(this));
    builder.setCancelable(false);
    builder.create().show();
  }

  /**
   * Checks run in order and stop at the first failure, which queues an error, focuses the field
   * where possible and returns false. The order is: name blank, name over 80 characters, amount
   * blank, amount too low, bank missing, repeated deposit.
   */
  final boolean validateDepositForm()
  {
    boolean valid;
    Spinner bankSpinner = (Spinner)this.depositDialog.findViewById(R.id.spBank);
    this.depositDialog.findViewById(R.id.spDepositDate);
    this.depositDialog.findViewById(R.id.spDepositHour);
    this.depositDialog.findViewById(R.id.spDepositMinute);
    EditText accountNameField = (EditText)this.depositDialog.findViewById(R.id.etDepositName);
    EditText amountField = (EditText)this.depositDialog.findViewById(R.id.etDepositAmount);
    if (isEmptyField(accountNameField))
    {
      addErrorMessage("All fields are required.");
      accountNameField.requestFocus();
      valid = false;
    }
    else if (accountNameField.getText().toString().trim().length() > 80)
    {
      addErrorMessage("'Transfer dari Rek. A/N' field input too many characters, maximum 80 characters.");
      accountNameField.requestFocus();
      valid = false;
    }
    else if (isEmptyField(amountField))
    {
      addErrorMessage("All fields are required.");
      amountField.requestFocus();
      valid = false;
    }
    else
    {
      int amount = -1;
      try
      {
        // Commas and dots are removed before parsing, so "50.000" becomes 50000 and passes, while
        // "1,5" becomes 15 and fails. Letters, or a number too large for an int, leave the amount
        // at -1.
        amount = Integer.parseInt(StringUtils.replaceAll(StringUtils.replaceAll(amountField.getText().toString(), ",", ""), ".", ""));
      }
      catch (NumberFormatException e)
      {
        // amount stays -1 and fails the minimum check below
      }
      if (amount < 50000)
      {
        addErrorMessage("Minimal Deposit Rp.50.000,-");
        amountField.requestFocus();
        valid = false;
      }
      else if ((((GameState.account.length() == 4) && (GameState.account.startsWith("b")))
              || ((GameState.account.length() == 5) && (GameState.account.startsWith("b1"))))
              && (bankSpinner.getSelectedItemId() == 0L))
      {
        bankSpinner.requestFocus();
        addErrorMessage("Silahkan Pilih Rek. yg anda Transfer.");
        valid = false;
      }
      else if ((GameState.lastDepositName.equals(accountNameField.getText().toString()))
              && (GameState.lastDepositAmount.equals(amountField.getText().toString()))
              && (System.currentTimeMillis() - GameState.lastMessageTime < 180000L))
      {
        addErrorMessage("Transaksi Anda Sedang diProses.");
        valid = false;
      }
      else
      {
        valid = true;
      }
    }
    return valid;
  }

  /**
   * Sends the current hand's bet once TableData.canDeal allows it and playState is 0 to 3.
   */
  public final void clickDeal()
  {
    if (TableData.canDeal())
    {
      if ((GameState.playState < 0) || (GameState.playState > 3))
      {
        String stateLog = "in clickDeal(), playState 錯誤:" + GameState.playState;
      }
      else if ((GameState.playState == 0) && (TableData.playerBets[GameState.playState] < TableData.betMin)
                      && ((TableData.playerBets[GameState.playState] == 0) || (TableData.tableCredit != 0)))
      {
        String betLog = "in clickDeal(), 錯誤,  bet:" + TableData.playerBets[GameState.playState] + ", tablecredit:" + TableData.tableCredit;
      }
      else
      {
        GameStage.enterWaitStage("Wait Show Cards 等待發牌結束");
        // A hand with no bet sends event 1651 carrying only the unreported coin in/out, or an empty
        // string when there are none.
        if (TableData.playerBets[GameState.playState] == 0)
        {
          String data = "";
          if (TableData.coinInOutToSend != 0)
          {
            // The amount is cleared once copied into the message, so the same amount is never sent
            // twice.
            data = "" + TableData.coinInOutToSend;
            TableData.coinInOutToSend = 0;
          }
          sendData(1651, data);
          GameState.dealing = true;
          GameState.lastUpdateTime = System.currentTimeMillis();
          GameState.dealSentTime = System.currentTimeMillis();
          GameState.lastHeartbeatTime = GameState.playState;
        }
        else
        {
          // The data starts with the bet, followed by ",amount" when a coin in/out amount is
          // waiting.
          String data = "" + TableData.playerBets[GameState.playState];
          if (TableData.coinInOutToSend != 0)
          {
            data = data + "," + TableData.coinInOutToSend;
            TableData.coinInOutToSend = 0;
          }
          // Only the first hand appends "@" and the current rank; later hands send the bet and any
          // coin amount alone.
          if ((GameState.playState == 0) || (GameState.playState == -1))
          {
            if (TableData.coinInOutToSend == 0)
            {
              data = data + ",";
            }
            data = data + "@" + TableData.getCurrentRank();
          }
          sendData(1601, data);
          // Sound 1 stops the other sounds first but is not recorded as long music.
          playSound(1, true, false);
          GameState.dealing = true;
          GameState.lastUpdateTime = System.currentTimeMillis();
          GameState.dealSentTime = System.currentTimeMillis();
          GameState.lastMessageTime = System.currentTimeMillis();
        }
      }
    }
  }

  /**
   * Acts only at playState 4 and outside a wait stage. The first transfer click sends a settle
   * request, a second click moves the win into credit, and once no deal is pending and no win
   * remains, the round is reset for the next bet.
   */
  public final void newGame(boolean clickedTransfer)
  {
    String log = "in newGame(" + clickedTransfer + ") =====>playstate:" + GameState.playState;
    if (GameStage.isWaiting())
    {
      String waitLog = "1==========GameState.isWaiting:" + GameStage.getStage();
    }
    else if (GameState.playState == 4)
    {
      // First transfer click: transferRequested marks that the request is in flight, so the next click
      // takes the else branch below.
      if ((clickedTransfer) && (!GameState.transferRequested) && (TableData.win > 0))
      {
        GameState.transferRequested = true;
        checkButtonsState();
        // WinTickTask runs once on the timer after 45 ms.
        this.timer.schedule(new WinTickTask(this), 45L);
        // The data is the credit after the win, then the pending coins. Credit 500, win 200 and 30
        // pending coins give "700,30".
        sendData(1661, "" + (TableData.tableCredit + TableData.win) + "," + GameState.pendingCoins);
        GameState.lastUpdateTime = System.currentTimeMillis();
        GameState.settleCount++;
        saveSharedPreferences();
      }
      else
      {
        // A second transfer click adds the win to the credit at once and stops the win sounds.
        if ((clickedTransfer) && (TableData.win > 0))
        {
          TableData.tableCredit += TableData.win;
          TableData.win = 0;
          stopSounds();
        }
        // While a deal is still pending (dealing), the round is not reset.
        if (!GameState.dealing)
        {
          if (TableData.win > 0)
          {
            String winLog = "5========== win:" + TableData.win;
          }
          else if ((clickedTransfer) || (System.currentTimeMillis()
                  - GameState.gameEndTime >= 1000L))
          {
            GameState.transferRequested = false;
            TableData.winRow = -1;
            // A winBonusIndex of 0 to 3 restores that bonus from newBonus, and 4 only clears
            // the marker. Other values are left as they are.
            if ((TableData.winBonusIndex >= 0) && (TableData.winBonusIndex <= 4))
            {
              if (TableData.winBonusIndex < 4)
                TableData.bonuses[TableData.winBonusIndex] = TableData.newBonus;
              TableData.winBonusIndex = -1;
            }
            // Bonus slot 4 holds ten times the total bet, set by clickBet, and is cleared for the
            // new round.
            TableData.bonuses[4] = 0;
            TableData.tableCredit += TableData.win;
            if (GameState.viewState == 2)
            {
              // Returning here keeps the changes made above, but playState stays 4, so a later
              // call runs the reset again.
              if (GameStage.isWaiting())
                return;
              if (TableData.win != 0)
              {
                Log.e("MainActivity", "impossible");
                Log.e("MainActivity", "impossible");
                Log.e("MainActivity", "impossible");
                Log.e("MainActivity", "impossible");
                Log.e("MainActivity", "impossible");
              }
              TableData.win = 0;
              // History shifts only if at least one guess was made; the view then goes back to the
              // main view and the guess count restarts at 0.
              if (TableData.guessCount > 0)
                shiftWinHistory();
              if (GameState.viewState == 2)
                setViewState(1);
              TableData.guessCount = 0;
            }
            TableData.dropCard1 = -1;
            TableData.dropCard2 = -1;
            // The next round starts at -1 with no credit, where the idle animation runs, or at 0
            // with credit, where betting is open.
            if (TableData.tableCredit <= 0)
              GameState.playState = -1;
            else
              GameState.playState = 0;
            // Fresh arrays leave every card slot null and every bet 0. showCardsForState shows no
            // cards at states -1 and 0, so the null cards are never read.
            TableData.playerCards = new Card[7];
            TableData.playerBets = new int[4];
            TableData.totalBet = 0;
            TableData.dropCard1 = -1;
            TableData.dropCard2 = -1;
            TableData.jpIndex = -1;
            TableData.jpRunningIndex = -1;
            this.cardIndex = 0;
            // This runs after playState and the bets are reset, so the idle animation can start
            // when the credit is 0.
            checkWaitBetAnimation();
            TableData.award = 0;
            TableData.bothJokers = false;
            checkButtonsState();
            refreshGame();
            showCardsForState();
            // Pending result posts from the round just ended are removed so they cannot act on the
            // new round.
            this.handler.removeCallbacks(this.nextRoundRunnable);
            this.handler.removeCallbacks(this.winBlinkRunnable);
          }
        }
      }
    }
  }

  public final void handleMessage(Message2 message)
  {
    this.eventProcessor.onPacket(message);
  }

  /**
   * Only the what code reaches the ResultHandler; the message carries no data.
   */
  public final void sendMessage(int what)
  {
    this.messageHandler.sendEmptyMessage(what);
  }

  /**
   * A Runnable is posted only when errors are queued.
   */
  protected final void flushErrorMessages()
  {
    if (GameState.errorMessageQueue.size() != 0)
      runOnUiThread(new ToastRunnable(this));
  }

  protected final void flushMessages()
  {
    if (GameState.messageQueue.size() != 0)
      runOnUiThread(new AlertDialogRunnable(this));
  }

  protected final void appendChatList()
  {
    runOnUiThread(new ChatAppendRunnable(this));
  }

  // true when the text has no digits or has nothing but digits
  public final boolean isMissingDigitOrLetter(String text)
  {
    boolean missing = false;
    Hashtable<String, String> digits = new Hashtable<String, String>();
    Hashtable<String, String> others = new Hashtable<String, String>();
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if ((c <= '9') && (c >= '0'))
        digits.put("" + c, "" + c);
      else
        others.put("" + c, "" + c);
    }
    if (digits.size() <= 0)
    {
      missing = true;
    }
    else if (others.size() <= 0)
    {
      missing = true;
    }
    return missing;
  }

  public final void logDebug(String message)
  {
  }

  /**
   * GameState.soundOn is the saved "sound" switch, and nothing plays while it is false. The
   * stream id of long music is kept so stopSounds can end it.
   */
  public final void playSound(int sound, boolean stopBeforeSound, boolean isLongMusic)
  {
    String log = "in playSound(" + sound + ", stopBeforeSound:" + stopBeforeSound + ", isLongMusic:" + isLongMusic + ")";
    if (GameState.soundOn)
    {
      if (stopBeforeSound)
        stopSounds();
      // Plays at 0.91 volume on both channels, priority 1, with no loop and normal rate.
      int streamId = this.soundPool.play(SoundLoader.soundIds[sound], 0.91F, 0.91F, 1, 0, 1.0F);
      // Each sound slot keeps only its newest stream id, so replaying a sound replaces the stored
      // id and stopSounds can stop only the latest stream of that sound.
      SoundLoader.streamIds[sound] = streamId;
      if (isLongMusic)
        SoundLoader.longMusicStreamId = streamId;
    }
  }

  /**
   * Blocks the calling thread for millis milliseconds.
   */
  public final void sleepMillis(long millis, boolean flag)
  {
    try
    {
      Thread.sleep(millis);
    }
    catch (InterruptedException e)
    {
      // interruption only ends the pause early
    }
  }

  /**
   * commit writes synchronously. The keys "sound", "ac" and "lrc" match the ones onCreate reads
   * back.
   */
  public final void saveSharedPreferences()
  {
    String log = "in saveSharedPreferences(), sound:" + GameState.soundOn;
    this.prefsEditor.putBoolean("sound", GameState.soundOn);
    this.prefsEditor.putInt("ac", GameState.loginCount);
    this.prefsEditor.putInt("lrc", GameState.settleCount);
    this.prefsEditor.commit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    instance = this;
    setContentView(R.layout.main);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    this.scaleRatio = (metrics.widthPixels / 1280.0F);
    // A 720 px wide screen gives 0.5625, which is raised to 0.7; a 1920 px screen keeps 1.5.
    if (this.scaleRatio < 0.7D)
      this.scaleRatio = 0.7F;
    // Sound defaults to on.
    this.prefs = getSharedPreferences("game", Context.MODE_PRIVATE);
    this.prefsEditor = this.prefs.edit();
    String prefsLog = "in readSharedPreferences(), sound:" + this.prefs.getBoolean("sound", true);
    GameState.soundOn = this.prefs.getBoolean("sound", true);
    GameState.loginCount = this.prefs.getInt("ac", 0);
    GameState.settleCount = this.prefs.getInt("lrc", 0);
    this.eventProcessor = new EventProcessor(this);
    this.mainLayout = ((FrameLayout)findViewById(R.id.mainLayout));
    this.layoutInflater = getLayoutInflater();
    // The handler must exist before any card, blink or wait-bet Runnable is posted.
    this.handler = new Handler();
    this.gestureDetector = new GestureDetector(this, this.gestureListener);
    // Up to 10 streams at once.
    this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    SoundLoader.loadSounds(this, this.soundPool);
    if (TableData.cards == null)
    {
      // TableData is static, so these seven default cards are set only when none exist yet; a
      // recreated activity keeps the earlier cards.
      TableData.cards = new Card[] { new Card(98), new Card(-1), new Card(99), new Card(-1), new Card(53), new Card(13), new Card(73) };
    }
    this.messageHandler = new ResultHandler(this);
    this.timer = new Timer();
    WindowManager windowManager = (WindowManager)this.mainLayout.getContext().getSystemService(Context.WINDOW_SERVICE);
    Point size = new Point();
    windowManager.getDefaultDisplay().getSize(size);
    this.screenWidth = size.x;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  /**
   * disconnect runs before the SoundPool is released, so its stopSounds call still reaches a live
   * pool. The static table, stage and game state are then reset.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    disconnect();
    this.timer.cancel();
    this.soundPool.release();
    TableData.resetTable();
    GameStage.reset();
    GameState.resetGameState();
  }

  /**
   * Shuts down any connection, clears it, stops the win sounds and cancels the idle animation.
   */
  public final void disconnect()
  {
    if (this.connection != null)
      this.connection.shutdown();
    this.connection = null;
    stopSounds();
    cancelWaitBet();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // onStart creates a new thread each time, so the old one is only stopped here, not reused.
    this.pollingThread.stopLoop(false);
    cancelWaitBet();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);
  }

  @Override
  protected void onRestart()
  {
    super.onRestart();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // The memory class values only feed a log string.
    ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryClass();
    String log = "onStart, memory limit:" + activityManager.getLargeMemoryClass();
    this.pollingThread = new GameLoopThread(this);
    this.pollingThread.start();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Touches go to the gesture detector for fling handling; returning false leaves the event
    // unconsumed.
    if (this.gestureDetector != null)
      this.gestureDetector.onTouchEvent(event);
    return false;
  }

  /**
   * Adds up to bet to the current hand, capped by the table credit, by betMax and, for hands 1 to
   * 3, by the previous hand's bet. Reaching a cap sends the hand at once.
   */
  public final void clickBet(int bet)
  {
    if (TableData.canDeal())
    {
      int betMax = TableData.betMax;
      if ((GameState.playState >= 0) && (GameState.playState <= 3))
      {
        String log = "BET：in clickBet(" + bet + ") 押:" + bet;
        boolean reachedLimit = TableData.playerBets[GameState.playState] + bet >= betMax;
        // When credit is short, the bet shrinks to the credit and, on its own, does not send. With
        // credit 5 and a bet of 20, only 5 is placed.
        if (TableData.tableCredit < bet)
        {
          bet = TableData.tableCredit;
          reachedLimit = false;
        }
        // With betMax 100, 90 already bet and a bet of 20, the sum reaches 100, so only 10 is
        // placed and the hand is sent.
        if (TableData.playerBets[GameState.playState] + bet >= betMax)
        {
          bet = betMax - TableData.playerBets[GameState.playState];
          if (bet != 0)
            reachedLimit = true;
        }
        // A later hand may not pass the hand before it. With 50 on the previous hand, 40 on this
        // one and a bet of 20, only 10 is placed, and matching 50 sends the hand.
        if ((GameState.playState != 0) && (TableData.playerBets[GameState.playState] + bet >= TableData.playerBets[(GameState.playState - 1)]))
        {
          bet = TableData.playerBets[(GameState.playState - 1)] - TableData.playerBets[GameState.playState];
          if (bet != 0)
            reachedLimit = true;
        }
        if (bet > 0)
        {
          TableData.tableCredit -= bet;
          TableData.playerBets[GameState.playState] += bet;
          TableData.addToBonuses(bet);
          playSound(1, true, false);
          // Reaching a limit sends the bet straight away, just as clickDeal does, so no further
          // deal click is needed.
          if (reachedLimit)
          {
            GameStage.enterWaitStage("Wait Show Cards 等待發牌結束");
            String data = "" + TableData.playerBets[GameState.playState];
            if (TableData.coinInOutToSend != 0)
            {
              data = data + "," + TableData.coinInOutToSend;
              TableData.coinInOutToSend = 0;
            }
            if ((GameState.playState == 0) || (GameState.playState == -1))
            {
              // coinInOutToSend was zeroed just above, so this comma is always added. Bet 100 with
              // coin in/out 50 gives "100,50,@" plus the rank, and bet 100 alone gives "100,@" plus
              // the rank.
              if (TableData.coinInOutToSend == 0)
                data = data + ",";
              data = data + "@" + TableData.getCurrentRank();
            }
            sendData(1601, data);
            GameState.dealing = true;
            GameState.lastUpdateTime = System.currentTimeMillis();
            GameState.dealSentTime = System.currentTimeMillis();
            GameState.lastMessageTime = System.currentTimeMillis();
          }
          // totalBet is the sum of the four hand bets. updateBonusLabels uses it to scale
          // payouts, and seat slot 4 holds ten times it.
          TableData.totalBet = (TableData.playerBets[0] + TableData.playerBets[1] + TableData.playerBets[2] + TableData.playerBets[3]);
          TableData.bonuses[4] = (TableData.totalBet * 10);
          updateInfoDisplay();
          // Once a bet is placed, the table card is hidden.
          this.mainGameView.findViewById(R.id.tableCard01).setVisibility(View.INVISIBLE);
        }
      }
      else
      {
        String stateLog = "in clickBet(), playState 錯誤:" + GameState.playState;
      }
    }
  }

  /**
   * Reveals cards by playState: 3 cards at state 1, 5 at state 2, 6 at state 3 and all 7 at state
   * 4, where the result check is also scheduled.
   */
  public final void showCardsForState()
  {
    hideCards();
    this.mainGameView.findViewById(R.id.tableCard01)
            .setVisibility(View.VISIBLE);
    int[] highlightIds = ResourceIds.cardMarkIds;
    for (int i = 0; i < highlightIds.length; i++)
    {
      this.mainGameView.findViewById(highlightIds[i]).setVisibility(View.INVISIBLE);
    }
    if (GameState.playState > 0)
    {
      showCard(0);
      showCard(1);
      showCard(2);
      this.mainGameView.findViewById(R.id.tableCard01)
              .setVisibility(View.INVISIBLE);
    }
    if (GameState.playState >= 2)
    {
      showCard(3);
      showCard(4);
    }
    if (GameState.playState >= 3)
      showCard(5);
    if (GameState.playState >= 4)
    {
      showCard(6);
      scheduleResultCheck();
    }
  }

  /**
   * Hides every card view in mainGameView, which must not be null.
   */
  public final void hideCards()
  {
    int[] cardIds = ResourceIds.cardIds;
    for (int i = 0; i < cardIds.length; i++)
    {
      this.mainGameView.findViewById(cardIds[i]).setVisibility(View.INVISIBLE);
    }
  }
}
