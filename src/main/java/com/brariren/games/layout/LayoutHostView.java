/*
 * Builds a two-layer screen inside a caller-supplied ViewGroup: the constructor inflates the
 * background and game stage layouts and adds both to the container at full size. The inflater and
 * container are kept in fields, but nothing else here reads them.
 */
package com.brariren.games.layout;

import android.app.ActionBar;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brariren.games.R;

/**
 * 将背景布局和游戏布局依次加入容器
 */

public final class LayoutHostView extends View {

    private LayoutInflater inflater;
    private ViewGroup container;

    public LayoutHostView(Context context, ViewGroup viewgroup) {
        super(context);
        container = viewgroup;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The background goes in at index 0 and the game stage at 1, so the stage draws on top.
        View bottomView = inflater.inflate(R.layout.background, null);
        // A null parent at inflate time drops the layout root's own sizing, so MATCH_PARENT params
        // are supplied explicitly here.
        viewgroup.addView(bottomView, 0, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        View topView = inflater.inflate(R.layout.gamestage, null);
        viewgroup.addView(topView, 1, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    }
}
