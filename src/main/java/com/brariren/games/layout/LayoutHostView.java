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
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // The background goes in at index 0 and the game stage at 1, so the stage draws on top; -1
        // is MATCH_PARENT for both sizes.
        View bottomView = inflater.inflate(R.layout.background, null);
        viewgroup.addView(bottomView, 0, new ActionBar.LayoutParams(-1, -1));
        View topView = inflater.inflate(R.layout.gamestage, null);
        viewgroup.addView(topView, 1, new ActionBar.LayoutParams(-1, -1));
    }
}
