// Local stand-in for the ad SDK used by the app: no network; every request is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout splashView;
    private Button skipButton;
    private AdInteractionListener listener;
    private int remaining = 3;
    private boolean shown;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                finish(false);
            } else {
                skipButton.setText("Skip " + remaining);
                handler.postDelayed(this, 1000);
            }
        }
    };

    TTSplashAd(Context context) {
        this.context = context;
    }

    /**
     * The 3-second countdown runs only while the view is attached, and skipping and timing out
     * both end it; taps never reach onAdClicked, which the SDK calls for a click on the ad.
     */
    public View getSplashView() {
        if (splashView == null) {
            splashView = new FrameLayout(context);
            splashView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            splashView.setBackgroundColor(Color.parseColor("#0D47A1"));

            TextView text = new TextView(context);
            text.setText("Splash ad (placeholder)");
            text.setTextColor(Color.WHITE);
            text.setTextSize(20);
            splashView.addView(text, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));

            skipButton = new Button(context);
            skipButton.setText("Skip " + remaining);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish(true);
                }
            });
            FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END);
            int margin = (int) (16 * context.getResources().getDisplayMetrics().density);
            skipParams.setMargins(margin, margin, margin, margin);
            splashView.addView(skipButton, skipParams);

            splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        if (listener != null) {
                            listener.onAdShow(v, getInteractionType());
                        }
                    }
                    if (!finished) {
                        handler.removeCallbacks(tick);
                        handler.postDelayed(tick, 1000);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(tick);
                }
            });
        }
        return splashView;
    }

    private void finish(boolean skipped) {
        if (finished) {
            return;
        }
        finished = true;
        handler.removeCallbacks(tick);
        if (listener == null) {
            return;
        }
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Fixed at 2 here, where the SDK gives each ad's own interaction type.
     */
    public int getInteractionType() {
        return 2;
    }

    /**
     * Ignored, so no download callbacks ever fire.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
