/*
 * Runs a background loop that, about every 5 ms, has the activity flush its message and error
 * queues. While GameState.inGame is set, it also sends message 1241 whenever heartbeatInterval has
 * passed since the last send. The loop runs until stopLoop clears running.
 */
package com.brariren.games;

public final class GameLoopThread extends Thread {

    private MainActivity activity;
    /**
     * Declared volatile so that a stopLoop call from another thread is seen by the loop.
     */
    private volatile boolean running = true;

    public GameLoopThread(MainActivity activity) {
        this.setName("GameThread");
        this.activity = activity;
    }

    public final void stopLoop(boolean value) {
        running = false;
    }

    @Override
    public final void run() {
        long lastTime = System.currentTimeMillis();

        while (running) {
            long now = System.currentTimeMillis();
            double elapsed = now - lastTime;
            // wait until at least 5 ms have passed since the last tick
            if (5.0 > elapsed) {
                try {
                    // Sleeps only for the remainder: 2 ms elapsed gives a 3 ms sleep. An interrupt
                    // is ignored and the loop just checks again.
                    Thread.sleep((long) (5.0 - elapsed));
                } catch (InterruptedException ex) {
                }
                continue;
            }

            this.activity.flushMessages();
            this.activity.flushErrorMessages();

            if (GameState.inGame
                    && System.currentTimeMillis() - GameState.lastHeartbeatTime > GameState.heartbeatInterval) {
                this.activity.sendData(1241, "");
                // The time is stamped after the send, so the next heartbeat waits a full interval.
                GameState.lastHeartbeatTime = System.currentTimeMillis();
            }

            lastTime = now;
        }
    }
}
