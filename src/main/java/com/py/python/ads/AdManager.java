/*
 * Wraps the ad SDK in a lazily created singleton that loads banner ads, native ads shown as
 * dialogs, and rewarded videos for the activity last passed to setActivity. Callers set the
 * activity first, because slot ID lookup, dialogs, Glide requests and ad display all use it. The
 * native and rewarded flows report their end through EventBus: AdDialogCloseEvent when the native
 * dialog is closed, skipped or fails to load, and AdCloseEvent when a rewarded video closes or is
 * not shown. BaseAdFragment uses these events to resume. Counters in AdConfig limit how often
 * those two flows actually show an ad.
 */
package com.py.python.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.py.python.App;
import com.py.python.R;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲广告响应封装
 */
public class AdManager {
  /**
   * Shared instance, created by the first getInstance call; nothing in this class clears it.
   */
  private static AdManager instance;

  /**
   * Returns the shared instance and recreates adNative after release() has cleared it, so the
   * manager stays usable after a release. AdSdkInitializer.init must already have run, because
   * getAdManager throws until then.
   */
  public static AdManager getInstance() {
    if (instance == null) {
      instance = new AdManager();
    }
    if (instance.adNative == null) {
      // uphold adNative not null.
      instance.adNative = AdSdkInitializer.getAdManager().createAdNative(App.getContext());
    }
    return instance;
  }

  /**
   * Latest loaded rewarded video, replaced by each successful load and cleared by release().
   */
  private TTRewardVideoAd rewardVideoAd;
  private TTAdNative adNative;
  /**
   * Used for slot ID lookup, dialogs, Glide requests and ad display; set it through setActivity
   * before any load or show call.
   */
  private Activity activity;

  /**
   * Number of reward-video retries issued since the last successful load.
   */
  private int rewardRetryCount = 0;

  private AdManager() {
    adNative = AdSdkInitializer.getAdManager().createAdNative(App.getContext());
  }

  /**
   * Returns this so calls can be chained, as in setActivity(a).showRewardVideo().
   */
  public AdManager setActivity(Activity activity) {
    this.activity = activity;
    return this;
  }

  /**
   * Loads a banner and, once the first returned ad renders, puts it into container in place of the
   * container's current views. Does nothing while ads are disabled or blocked.
   */
  public void loadBannerAd(final ViewGroup container) {
    if (!AdConfig.enabled || AdConfig.blocked) {
      return;
    }
    // 获取穿山甲 BannerAd 配置文件
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AdConfig.getBannerId(activity))
        .setSupportDeepLink(true)
        .setAdCount(3)//请求广告数量为1到3条
        .setExpressViewAcceptedSize(1080, 60)
        .build();
    adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override public void onError(int i, String s) {
        // Load failures are only logged, and the container is left as it was.
        Log.d("DML", "showBannerBottom code==" + i + ", message = " + s);
      }

      @Override public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Only the first of the up to three requested ads is used.
        if (ads.get(0) == null) return;

        TTNativeExpressAd ad = ads.get(0);
        // The banner rotates every 15000 ms.
        ad.setSlideIntervalTime(15 * 1000);

        //load listener and add adview into layout
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
          @Override
          public void onRenderSuccess(View view, float v, float v1) {
            if (container != null) {
              // Clearing the container first keeps repeated loads from stacking banners.
              container.removeAllViews();
              container.addView(view);
            }
          }

          @Override public void onAdClicked(View view, int i) {

          }

          @Override public void onAdShow(View view, int i) {

          }

          @Override public void onRenderFail(View view, String s, int i) {

          }
        });
        //add dislike function to ad
        DislikeInfo dislikeInfo = ad.getDislikeInfo();
        // The custom dislike dialog is attached only when the ad offers at least one filter word.
        // Choosing any word empties the container, which removes the banner.
        if (dislikeInfo != null && dislikeInfo.getFilterWords() != null
            && !dislikeInfo.getFilterWords().isEmpty()) {
          DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
          dislikeDialog.setOnSelectListener(new DislikeDialog.FilterSelectListener() {
            @Override
            public void onFilterSelected(FilterWord filterWord) {
              container.removeAllViews();
            }
          });
          dislikeDialog.setOnDismissListener(new DislikeDialog.DislikeDismissCallback() {
          });
          ad.setDislikeDialog(dislikeDialog);
        }
        // Rendering leads to onRenderSuccess above, which is where the view is added.
        ad.render();
      }
    });
  }

  /**
   * Views of the current custom native dialog, shared by bindCloseIcon, bindDislike,
   * registerNativeAd, loadAdImage and showDialog. Each new custom dialog overwrites them.
   */
  private ImageView adImage;
  private ViewGroup adRoot;
  private ImageView closeIcon;
  private TextView dislikeText;
  private Dialog dialog;

  /**
   * Loads one native ad and shows it, subject to the interval counter. Each skip, and each load
   * error, posts AdDialogCloseEvent so a waiting screen can go on.
   */
  public void loadNativeInsert() {
    if (adNative == null || !AdConfig.enabled) {
      postAdDialogCloseEvent();
      return;
    }
    // 播放间隔控制
    if (AdConfig.nativeInsertCounter == 0) {
      // 第一次加载或者需要强行显示
      AdConfig.nativeInsertCounter += 1;
    } else {
      // Worked example with nativeInsertInterval = 2: call 1 finds the counter at 0, sets it to 1
      // and shows. Call 2 sets it to 2 and skips. Call 3 sets it to 3, which equals 2 + 1, resets
      // it to 0 and skips. Call 4 shows again. The interval must be at least 1 for the counter
      // ever to return to 0.
      AdConfig.nativeInsertCounter += 1;
      if (AdConfig.nativeInsertCounter == AdConfig.nativeInsertInterval + 1) {
        AdConfig.nativeInsertCounter = 0;
      }
      // 允许发送广告查看事件
      postAdDialogCloseEvent();
      return;
    }

    // 获取穿山甲 NativeInsertAd 配置文件
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(AdConfig.getNativeInsertId(activity))
        .setImageAcceptedSize(1080, 1920)    //单位px,代码位宽高及实际返回广告的宽高
        .supportRenderControl()
        .setExpressViewAcceptedSize(350, 300)//期望模板广告view的size,单位dp
        .setNativeAdType(2)//请求原生广告时需设置广告类型
        .build();

    // On success the first ad is rendered, and its render listener opens the dialog.
    adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
      @Override
      public void onError(int code, String message) {
        // Load errors are logged, and the dialog-close event lets the waiting screen continue.
        Log.i("Adactivity", "" + code + " : " + message);
        postAdDialogCloseEvent();
      }

      @Override
      public void onNativeAdLoad(List<TTNativeAd> list) {
        if (list.get(0) == null) return;
        final TTNativeAd ad = list.get(0);

        // isExpress decides whether the SDK shows its own interstitial or this class builds a
        // custom dialog.
        ad.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
          @Override
          public void onRenderSuccess(View view, float v, float v1, boolean isExpress) {
            showNativeInsertDialog(activity, ad, isExpress);
          }
        });
        ad.render();

      }

    });
  }

  /**
   * Posted on EventBus's default bus; BaseAdFragment.adDialogClose acts on it only while its
   * pendingAdDialogClose flag is set.
   */
  private void postAdDialogCloseEvent() {
    EventBus.getDefault().post(new AdDialogCloseEvent());
  }

  /**
   * An express ad is bound and then shown by the SDK over the activity. Otherwise a non-cancelable
   * dialog is built from native_insert_ad_layout and shown later, once its image has loaded.
   */
  private void showNativeInsertDialog(Activity activity, final TTNativeAd nativeAd,
      boolean isExpress) {
    if (isExpress) {
      //设置广告互动监听回调
      bindDislike(nativeAd);
      // bindDislike and registerNativeAd skip their view binding while dislikeText and adRoot are
      // null, as they are before any custom dialog has been built.
      registerNativeAd(nativeAd);
      //展示广告
      nativeAd.showInteractionExpressAd(activity);
      return;
    }
    dialog = new Dialog(activity, R.style.native_insert_dialog);
    // Back cannot dismiss the dialog. Only the close icon can, and it also posts the close event.
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.native_insert_ad_layout);
    adRoot = dialog.findViewById(R.id.native_insert_ad_root);
    adImage = dialog.findViewById(R.id.native_insert_ad_img);
    // screenWidth stays 0 when there are no metrics, which makes every size limit below 0.
    int screenWidth = 0;
    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
    if (dm != null) {
      screenWidth = dm.widthPixels;
    }
    // For example, on a screen 1080 px wide the image is at least 360 × 360 px and at most 1080 px
    // wide.
    int imgViewSize = screenWidth / 3;
    adImage.setMaxWidth(screenWidth);
    adImage.setMinimumWidth(imgViewSize);
    adImage.setMinimumHeight(imgViewSize);

    closeIcon = dialog.findViewById(R.id.native_insert_close_icon_img);
    dislikeText = dialog.findViewById(R.id.native_insert_dislike_text);

    ImageView logoImg = dialog.findViewById(R.id.native_insert_ad_logo);
    ByteArrayOutputStream os = null;
    try {
      os = new ByteArrayOutputStream();
      // The logo bitmap is re-encoded as PNG at quality 100 so Glide can load its bytes into
      // logoImg.
      nativeAd.getAdLogo().compress(Bitmap.CompressFormat.PNG, 100, os);
      Glide.with(activity).asBitmap().load(os.toByteArray()).into(logoImg);
    } catch (Exception e) {
    } finally {
      // A failure while copying the logo is ignored so the dialog is still built; only a failure
      // to close the stream is printed.
      try {
        if (os != null) os.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The listeners are bound before loadAdImage, because the image callback is what shows the
    // dialog.
    bindCloseIcon();
    bindDislike(nativeAd);
    registerNativeAd(nativeAd);
    loadAdImage(nativeAd);
  }

  /**
   * The close icon dismisses the dialog and lets the waiting screen go on through
   * AdDialogCloseEvent.
   */
  private void bindCloseIcon() {
    closeIcon.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        postAdDialogCloseEvent();
      }
    });
  }

  /**
   * Sets a callback on the SDK's dislike dialog whose methods do nothing. When a custom dialog
   * exists, tapping the dislike text opens that SDK dialog.
   */
  private void bindDislike(TTNativeAd nativeAd) {
    TTAdDislike ttAdDislike = nativeAd.getDislikeDialog(activity);
    if (ttAdDislike != null) {
      ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onShow() {
        }

        @Override
        public void onSelected(int i, String s) {
          //点击不喜欢
        }

        @Override
        public void onCancel() {

        }

        @Override public void onRefuse() {

        }
      });
    }
    // dislikeText is null until a custom dialog has been built.
    if (dislikeText == null) return;
    dislikeText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (ttAdDislike != null) {
          ttAdDislike.showDislikeDialog();
        }
      }
    });
  }

  /**
   * Registers adImage as the click, creative and dislike view under adRoot so the SDK tracks
   * interactions. It also logs download progress for ads that offer an app download.
   */
  private void registerNativeAd(TTNativeAd nativeAd) {
    List<View> clickViewList = new ArrayList<>();
    clickViewList.add(adImage);

    List<View> creativeViewList = new ArrayList<>();
    creativeViewList.add(adImage);

    List<View> dislikeViewList = new ArrayList<>();
    dislikeViewList.add(adImage);

    //调用registerViewForInteraction完成绑定; an express ad has no dialog views to bind
    if (adRoot != null) {
      nativeAd.registerViewForInteraction(adRoot, clickViewList, creativeViewList, dislikeViewList,
          dislikeText, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {

            }
          });
    }
    // The download listener is set even when no views were registered.
    nativeAd.setDownloadListener(new TTAppDownloadListener() {
      @Override public void onIdle() {

      }

      @Override public void onDownloadActive(long totalBytes, long currBytes, String fileName,
          String appName) {
        Log.d("DML",
            "onDownloadActive==totalBytes="
                + totalBytes
                + ",currBytes="
                + currBytes
                + ",fileName="
                + fileName
                + ",appName="
                + appName);
      }

      @Override public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
          String appName) {
        Log.d("DML",
            "onDownloadPaused===totalBytes="
                + totalBytes
                + ",currBytes="
                + currBytes
                + ",fileName="
                + fileName
                + ",appName="
                + appName);
      }

      @Override public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
          String appName) {
        Log.d("DML",
            "onDownloadFailed==totalBytes="
                + totalBytes
                + ",currBytes="
                + currBytes
                + ",fileName="
                + fileName
                + ",appName="
                + appName);
      }

      @Override
      public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d("DML",
            "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
      }

      @Override public void onInstalled(String fileName, String appName) {
        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
      }
    });
  }

  /**
   * Loads the first ad image into adImage. A second Glide request sets the drawable and then shows
   * the dialog, so the dialog appears only once its image is ready.
   */
  private void loadAdImage(TTNativeAd nativeAd) {
    if (nativeAd.getImageList() != null && !nativeAd.getImageList().isEmpty()) {
      TTImage image = nativeAd.getImageList().get(0);
      // The first request is made only for a valid image.
      if (image != null && image.isValid()) {
        Glide.with(activity).load(image.getImageUrl()).into(adImage);
      }
    }
    // With no image there is no dialog to show, so the waiting screen is released at once.
    if (nativeAd.getImageList() == null || nativeAd.getImageList().isEmpty()) {
      postAdDialogCloseEvent();
      return;
    }
    // 使用单独的图片控件展示广告图片，图片加载完成后再展示弹窗
    TTImage image = nativeAd.getImageList().get(0);
    String url = image.getImageUrl();
    // Glide calls SimpleTarget's onResourceReady on the main thread, which showDialog requires.
    Glide.with(activity).load(url).into(new SimpleTarget<Drawable>() {
      @Override
      public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // adImage is null only if no custom dialog has been built.
        if (adImage != null) {
          adImage.setImageDrawable(resource);
          showDialog();
        }
      }
    });
  }

  private void showDialog() {
    // An activity that is gone or finishing can no longer host the dialog, so nothing is shown.
    if (activity == null || activity.isFinishing()) {
      return;
    }
    // Calling from any other thread raises IllegalStateException instead of showing the dialog.
    if (Looper.getMainLooper() != Looper.myLooper()) {
      throw new IllegalStateException("不能在子线程调用 TTInteractionAd.showInteractionAd");
    }
    dialog.show();
  }

  /**
   * Requests a rewarded video and keeps it in rewardVideoAd for a later showRewardVideo. After
   * each close the next video is requested right away.
   */
  public void loadRewardVideo() {
    if (adNative == null || !AdConfig.enabled || AdConfig.blocked) {
      return;
    }
    // 获取穿山甲 RewardVideo 配置文件
    AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getRewardVideoId(activity)).build();

    adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
      @Override public void onError(int i, String s) {
        Log.e("Adactivity", "Callback --> onError: " + i + ", " + s);
        // 加载失败时最多重试3次
        if (rewardRetryCount < 3) {
          // A retry waits 500 ms on a Handler. Retries are scheduled only while rewardRetryCount
          // is below 3; retryLoad increases it after issuing the load, and a successful load
          // resets it.
          new Handler().postDelayed(() -> retryLoad(), 500);
        }
      }

      private void retryLoad() {
        loadRewardVideo();
        rewardRetryCount++;
      }

      @Override
      public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.e("Adactivity", "Callback --> onRewardVideoAdLoad");
        // A success resets the retry count and replaces any earlier ad.
        rewardRetryCount = 0;
        rewardVideoAd = ad;

        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
          @Override public void onAdShow() {
            Log.d("Adactivity", "Callback --> rewardVideoAd show");
          }

          @Override public void onAdVideoBarClick() {
            Log.d("Adactivity", "Callback --> rewardVideoAd bar click");
          }

          @Override public void onAdClose() {
            Log.d("Adactivity", "Callback --> rewardVideoAd close");
            // 穿山甲广告关闭后, 将该事件抛出
            postAdCloseEvent();
            loadRewardVideo(); // 加载视频广告
          }

          @Override public void onVideoComplete() {
            Log.d("Adactivity", "Callback --> rewardVideoAd complete");
          }

          @Override public void onVideoError() {
            Log.e("Adactivity", "Callback --> rewardVideoAd error");
          }

          // The verification result is only logged; this class grants no reward.
          @Override public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
            Log.e("Adactivity", "Callback --> "
                + "verify:"
                + b
                + " amount:"
                + i
                + " name:"
                + s
                + " errorCode:"
                + i1
                + " errorMsg:"
                + s1);
          }

          @Override public void onSkippedVideo() {
            Log.e("Adactivity", "Callback --> rewardVideoAd has onSkippedVideo");
          }
        });
        rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
          @Override public void onIdle() {

          }

          @Override public void onDownloadActive(long totalBytes, long currBytes, String fileName,
              String appName) {
            Log.d("DML",
                "onDownloadActive==totalBytes="
                    + totalBytes
                    + ",currBytes="
                    + currBytes
                    + ",fileName="
                    + fileName
                    + ",appName="
                    + appName);
          }

          @Override public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
              String appName) {
            Log.d("DML",
                "onDownloadPaused===totalBytes="
                    + totalBytes
                    + ",currBytes="
                    + currBytes
                    + ",fileName="
                    + fileName
                    + ",appName="
                    + appName);
          }

          @Override public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
              String appName) {
            Log.d("DML",
                "onDownloadFailed==totalBytes="
                    + totalBytes
                    + ",currBytes="
                    + currBytes
                    + ",fileName="
                    + fileName
                    + ",appName="
                    + appName);
          }

          @Override
          public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            Log.d("DML",
                "onDownloadFinished==totalBytes="
                    + totalBytes
                    + ",fileName="
                    + fileName
                    + ",appName="
                    + appName);
          }

          @Override public void onInstalled(String fileName, String appName) {
            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
          }
        });
      }

      @Override public void onRewardVideoCached() {
        Log.e("Adactivity", "Callback --> onRewardVideoCached");
      }
    });
  }

  /**
   * Delivered to BaseAdFragment.adClose, which acts only while pendingAdClose is set.
   */
  private void postAdCloseEvent() {
    EventBus.getDefault().post(new AdCloseEvent());
  }

  /**
   * Shows the loaded rewarded video. When ads are off or blocked, nothing is loaded, or the
   * counter skips this call, it posts AdCloseEvent at once instead, so the caller's waiting flow
   * goes on.
   */
  public void showRewardVideo() {
    if (adNative == null || rewardVideoAd == null || !AdConfig.enabled || AdConfig.blocked) {
      postAdCloseEvent();
      return;
    }

    // 播放间隔控制
    if (AdConfig.rewardVideoCounter == 0) {
      // 第一次加载或者需要强行显示
      AdConfig.rewardVideoCounter += 1;
    } else {
      // Same counting as in loadNativeInsert, using rewardVideoInterval. With the default interval
      // of 1, call 1 shows, call 2 raises the counter to 2, resets it and skips, and call 3 shows
      // again.
      AdConfig.rewardVideoCounter += 1;
      if (AdConfig.rewardVideoCounter == AdConfig.rewardVideoInterval + 1) {
        AdConfig.rewardVideoCounter = 0;
      }
      // 允许发送广告查看事件
      postAdCloseEvent();
      return;
    }

    rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
        "scenes_test");
  }

  /**
   * Drops the loaded video and the loader. getInstance recreates the loader, but a new video must
   * be loaded before showRewardVideo shows anything.
   */
  public void release() {
    rewardVideoAd = null;
    adNative = null;
  }
}
