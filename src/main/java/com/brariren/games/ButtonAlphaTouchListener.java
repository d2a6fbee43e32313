/*
 * Dims an image button's drawable while a finger is down and restores full alpha on any other
 * touch action.
 */
package com.brariren.games;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ButtonAlphaTouchListener implements View.OnTouchListener {
    ButtonAlphaTouchListener(MainActivity mainActivity) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean pressed = true;
        ImageButton button = (ImageButton) v;
        // A press dims the drawable to alpha 150. Any other action restores 255.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            pressed = false;
        }
        if (pressed) {
            button.getDrawable().setAlpha(150);
        } else {
            button.getDrawable().setAlpha(255);
        }
        // Returning false leaves the event unconsumed, so the button's normal click handling still
        // runs.
        return false;
    }

}
