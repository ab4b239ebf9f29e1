// Local stand-in for the ad SDK used by the app: no network; every request is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TTNativeAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressRenderListener renderListener;
    private List<TTImage> imageList;
    private boolean shown;

    TTNativeAd() {
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (renderListener != null) {
                    renderListener.onRenderSuccess(null, 0, 0, false);
                }
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Interstitial ad (placeholder)")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public TTAdDislike getDislikeDialog(final Activity activity) {
        return new TTAdDislike() {
            private DislikeInteractionCallback callback;

            @Override
            public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
                this.callback = callback;
            }

            @Override
            public void showDislikeDialog() {
                final String[] reasons = {"Not interested", "Seen too often", "Low quality"};
                if (callback != null) {
                    callback.onShow();
                }
                new AlertDialog.Builder(activity)
                        .setItems(reasons, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onSelected(which, reasons[which]);
                                }
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (callback != null) {
                                    callback.onCancel();
                                }
                            }
                        })
                        .show();
            }
        };
    }

    /**
     * Only click views get handlers, so onAdCreativeClick never fires here, while the SDK reports
     * taps on creative views through it; onAdShow is posted just once per ad through the shown
     * flag.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, List<View> dislikeViews, View dislikeView,
            final AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, TTNativeAd.this);
                    }
                });
            }
        }
        if (!shown) {
            shown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(TTNativeAd.this);
                }
            });
        }
    }

    /**
     * The listener is dropped, so no download progress is ever reported, unlike the SDK.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Built once and cached as a single solid PNG encoded as a data URI, where the SDK returns
     * links to the ad's own images.
     */
    public List<TTImage> getImageList() {
        if (imageList == null) {
            Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor("#4CAF50"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            bitmap.recycle();
            String url = "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            imageList = new ArrayList<>();
            imageList.add(new TTImage(url));
        }
        return imageList;
    }

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
