/*
 * Holds a static wait flag and stage name. clearWait drops only the flag and keeps the name
 * readable, while reset clears both.
 */
package com.brariren.games;

public final class GameStage
{
  private static boolean waiting = false;
  private static String stage = null;

  public static void enterWaitStage(String stageName)
  {
	  waiting = true;
	  stage = stageName;
  }
  
  public static boolean isWaiting() {
	  return waiting;
  }

  public static String getStage() {
	  return stage;
  }

  public static void clearWait() {
	  waiting = false;
  }

  public static void reset() {
	  waiting = false;
	  stage = null;
  }
}
