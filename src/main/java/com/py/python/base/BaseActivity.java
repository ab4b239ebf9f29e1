/*
 * Base for the app's QMUI activities. onCreate registers with the default EventBus, sets a light
 * status bar and the enter animation, inflates getLayoutId, binds ButterKnife views, and then
 * calls initViews and initData in that order. onDestroy unregisters and cancels the dialogs.
 * showAd sets a pending flag before a rewarded video is shown, and a later AdCloseEvent on the
 * main thread clears it and calls onAdClose, so only an activity that asked for the ad reacts. One
 * loading dialog and one short-lived tip dialog are kept, and each is replaced rather than
 * stacked.
 */
package com.py.python.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.py.python.R;
import com.py.python.ads.AdCloseEvent;
import com.py.python.ads.AdDialogCloseEvent;
import com.py.python.ads.AdManager;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends QMUIActivity {

    protected Context context;
    private QMUITipDialog loadingDialog;
    protected Activity activity;
    /**
     * Guards against reacting to close events that reach every registered activity on the shared
     * bus; set by showAd and cleared by adClose.
     */
    protected boolean adPending=false;
    /**
     * Nothing in this class sets it, so a subclass must set it to true for onAdDialogClose to run.
     */
    protected boolean adDialogPending=false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event){
        // The flag is cleared before the callback, so a repeated event triggers onAdDialogClose
        // only once.
        if(adDialogPending){
            adDialogPending=false;
            onAdDialogClose();
        }
    }

    /**
     * Empty hook that subclasses override to act after the ad dialog closes.
     */
    protected void onAdDialogClose(){

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event){
        if(adPending){
            adPending=false;
            onAdClose();
        }
    }
    protected void onAdClose(){

    }


    protected void showAd(){
        adPending=true;
        // Passes this activity to the AdManager singleton before showing; the reaction to the ad
        // closing is handled in adClose, not here.
        AdManager.getInstance().setActivity(this.activity).showRewardVideo();
    }

    private QMUITipDialog tipDialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; without it, the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().register(this);
        // 设置状态栏黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LIGHT_STATUS_BAR exists only from API 23, hence the version check; LAYOUT_FULLSCREEN
            // lets content draw under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //获取activity得context
        context = this;
        activity = this;

        // 进入页面时右侧滑入退出页面静态切换
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // The layout must be inflated before ButterKnife.bind, and the views bound before
        // initViews and initData use them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        initViews();
        initData();
    }

    protected abstract void initData();

    protected void initViews(){}

    /**
     * Layout resource that onCreate inflates once, before initViews runs.
     */
    protected abstract int getLayoutId();

    /**
     * 关闭页面时左侧滑入退出页面静态切换
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this exit animation replaces the default one.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        //对话框
        if(tipDialog!=null){
            // Fields are set to null so that a delayed dismissTipDialog call that runs after
            // destruction finds nothing to dismiss.
            tipDialog.cancel();
            tipDialog=null;
        }
        if(loadingDialog!=null){
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }


    /**
     * Each call dismisses the earlier dialog and builds a new one, so only one is ever shown.
     */
    public void showLoadingDialog(String msg) {
        dismissLoadingDialog();
        QMUITipDialog.Builder loadingBuilder = new QMUITipDialog.Builder(this);
        loadingBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        loadingBuilder.setTipWord(msg);
        loadingDialog = loadingBuilder.create();
        loadingDialog.show();
    }

    /**
     * Dismisses but keeps the reference; the next showLoadingDialog replaces it, and onDestroy
     * cancels it.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The delayed call can run after onDestroy has set tipDialog to null, hence the null check. It
     * acts only while shown is still the current tip, so it never closes a newer one.
     */
    private void dismissTipDialog(QMUITipDialog shown) {
        if(tipDialog!=null&&tipDialog==shown&&tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Closes the current tip, shows a success tip and schedules its dismissal on the given view's
     * queue after TIP_DIALOG_SHOW_TIME_MILLS; the view is used only for that timer.
     */
    public void showSuccessTip(View view,String content) {
        dismissTipDialog(tipDialog);
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(content);
        tipDialog = builder.create();
        tipDialog.show();
        // Example: a success tip at 0 ms and a fail tip at 500 ms. At 1000 ms the first runnable's
        // shown no longer equals tipDialog, so nothing happens, and the fail tip closes at 1500
        // ms.
        final QMUITipDialog shown = tipDialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog(shown);
            }
        }, TIP_DIALOG_SHOW_TIME_MILLS);
    }
    /**
     * Display time of one second, shared by all three tip methods.
     */
    private static final long TIP_DIALOG_SHOW_TIME_MILLS = 1000;
    /**
     * Same flow as showSuccessTip, but with the fail icon.
     */
    public void showFailTip(View view,String content) {
        dismissTipDialog(tipDialog);
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(content);
        tipDialog = builder.create();
        tipDialog.show();
        final QMUITipDialog shown = tipDialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog(shown);
            }
        }, TIP_DIALOG_SHOW_TIME_MILLS);
    }

    /**
     * Same flow as showSuccessTip, but with the info icon.
     */
    public void showInfoTip(View view,String content) {
        dismissTipDialog(tipDialog);
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(content);
        tipDialog = builder.create();
        tipDialog.show();
        final QMUITipDialog shown = tipDialog;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog(shown);
            }
        }, TIP_DIALOG_SHOW_TIME_MILLS);
    }
}
