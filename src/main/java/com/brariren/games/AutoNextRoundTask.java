package com.brariren.games;

final class AutoNextRoundTask implements Runnable {

    private MainActivity activity;

    AutoNextRoundTask(MainActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.logDebug("自動換下一局");
        // Logs the switch, then starts the next round with newGame(false).
        activity.newGame(false);
    }
}
