package com.brariren.games;

import android.widget.CompoundButton;

final class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    SoundToggleListener(DialogHolder dialogHolder) {
        this.dh = dialogHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.dh.activity.logDebug("Sound:" + isChecked);
        // The checked state is stored in GameState.soundOn. Unchecking also stops sounds before
        // the preferences are saved.
        GameState.soundOn = isChecked;
        if (!isChecked) {
            this.dh.activity.stopSounds();
        }
        this.dh.activity.saveSharedPreferences();
    }

    private DialogHolder dh;
}
