// Local stand-in for the ad SDK used by the app: no network; every request is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {

    private final Context context;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private DislikeInfo dislikeInfo;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    /**
     * Ignored here, while the SDK uses it as the carousel interval for banners.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        if (dislikeInfo == null) {
            FilterWord often = new FilterWord("2", "Seen too often");
            often.addOption(new FilterWord("2-1", "Seen today"));
            often.addOption(new FilterWord("2-2", "Seen this week"));
            List<FilterWord> words = new ArrayList<>();
            words.add(new FilterWord("1", "Not interested"));
            words.add(often);
            words.add(new FilterWord("3", "Low quality"));
            dislikeInfo = new DislikeInfo(words);
        }
        return dislikeInfo;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialog = dialog;
    }

    /**
     * Always succeeds with a fixed 60 dp text view as wide as the screen in dp, and never calls
     * onAdShow, onAdClicked or onRenderFail, which the SDK does for a real creative.
     */
    public void render() {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int heightDp = 60;
        final TextView view = new TextView(context);
        view.setText("Banner ad (placeholder)");
        view.setTextColor(Color.parseColor("#212121"));
        view.setBackgroundColor(Color.parseColor("#FFE0B2"));
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * metrics.density)));
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dislikeDialog == null) {
                    return false;
                }
                dislikeDialog.show();
                return true;
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, metrics.widthPixels / metrics.density, heightDp);
                }
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
