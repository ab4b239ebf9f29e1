// Stand-in for NiceVideoPlayer's TxVideoPlayerController, which no registry serves: the title on
// top and the playing state in the middle.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds two white labels, title top-left and state centred; the player writes the state through
 * setState.
 */
public class TxVideoPlayerController extends FrameLayout {

    private final TextView title;
    private final TextView state;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = label(context, Gravity.TOP | Gravity.START);
        state = label(context, Gravity.CENTER);
    }

    private TextView label(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    void setState(String state) {
        this.state.setText(state);
    }
}
