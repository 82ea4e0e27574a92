package com.stone.recyclerview.view;

import android.content.Context;
import android.graphics.Color;

/**
 * The load-more row of the dark video lists: LoadingFooter in light text on black, with its own
 * State type.
 */
public class LoadingFooter1 extends LoadingFooter {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    public LoadingFooter1(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mTextView.setTextColor(Color.WHITE);
    }

    public void setState(State state) {
        setState(LoadingFooter.State.valueOf(state.name()));
    }

    public State getFooterState() {
        return State.valueOf(getState().name());
    }
}
