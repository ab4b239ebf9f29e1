/*
 * Base fragment that is registered on EventBus from onCreate until onDestroy and turns ad close
 * events into resume callbacks. Each pending flag makes a fragment react only to an ad it started
 * itself, since every registered fragment receives every event.
 */
package com.py.python.ads;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.py.python.base.BaseFragment;

/**
 * 穿山甲广告事件封装父类
 */
public abstract class BaseAdFragment extends BaseFragment {

  /**
   * 声明观察者，子类实现具体逻辑
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void adClose(AdCloseEvent event) {
    // The flag is cleared before resuming, so a second close event does not resume twice.
    if (pendingAdClose) {
      pendingAdClose = false;
      resumeAfterAd();
    }
  }

  /**
   * 子类实现自身逻辑
   */
  protected abstract void resumeAfterAd();

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void adDialogClose(AdDialogCloseEvent event) {
    // A subclass sets pendingAdDialogClose before it starts a native ad, for example through
    // AdManager.loadNativeInsert.
    if (pendingAdDialogClose) {
      pendingAdDialogClose = false;
      resumeAfterDialog();
    }
  }

  /**
   * 子类实现自身逻辑
   */
  protected abstract void resumeAfterDialog();

  /**
   * 播放广告逻辑
   */
  protected void showRewardAd() {
    // The flag is set before the call because showRewardVideo may post AdCloseEvent at once, and
    // EventBus delivers a main-thread post to a MAIN subscriber immediately.
    pendingAdClose = true;
    AdManager.getInstance().setActivity(getActivity()).showRewardVideo();
  }

  /**
   * flags 初始默认为false
   */
  private boolean pendingAdClose = false;

  /**
   * flags 初始默认为false; a subclass sets it before it waits for the ad dialog to close
   */
  protected boolean pendingAdDialogClose = false;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 当前页面注册该事件
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // 当前页面注销事件定制
    EventBus.getDefault().unregister(this);
  }

}
