package com.brariren.games;

import android.content.Context;
import android.media.SoundPool;

public final class SoundLoader {

    public static int[] soundIds = new int[9];
    public static int[] streamIds = new int[9];
    public static int longMusicStreamId = 0;

    /**
     * Slot i holds the id the pool returns for that load. Slots 5 and 7 load the same resource, as
     * do 4 and 8, so each pair gets separate ids for one clip. longMusicStreamId is not changed here.
     */
    public static final void loadSounds(Context context, SoundPool pool) {
        soundIds[0] = pool.load(context, R.raw.card, 1);
        soundIds[1] = pool.load(context, R.raw.bet, 1);
        soundIds[2] = pool.load(context, R.raw.coin, 1);
        soundIds[3] = pool.load(context, R.raw.count, 1);
        soundIds[4] = pool.load(context, R.raw.lose, 1);
        soundIds[5] = pool.load(context, R.raw.win, 1);
        soundIds[6] = pool.load(context, R.raw.bonus_win, 1);
        soundIds[7] = pool.load(context, R.raw.win, 1);
        soundIds[8] = pool.load(context, R.raw.lose, 1);
    }
}
