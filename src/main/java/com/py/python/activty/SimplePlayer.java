/*
 * Plays a single video given by the title and url intent extras. initPlayer sets up
 * NiceVideoPlayer with a controller and starts it in full screen, and then a native insert ad is
 * loaded. Back first leaves full screen, and onDestroy releases the player through its manager.
 */
package com.py.python.activty;

import android.view.View;

import butterknife.BindView;

import com.py.python.R;
import com.py.python.ads.AdManager;
import com.py.python.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    private void initPlayer() {
        // Both extras are null when absent; they are passed on unchecked to the top bar, player
        // and controller.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        topBar.setTitle(title);
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // Full screen is entered before start, so playback begins already maximised.
        videoPlayer.enterFullScreen();
        videoPlayer.start();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void handleBackPressed() {
        // While videoPlayer.isFullScreen() holds, back goes to the player instead of closing.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.handleBackPressed();
        }
    }

    @Override
    protected void initData() {
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);
        initPlayer();
        // The ad is requested after the player has started.
        AdManager.getInstance().setActivity(this).loadNativeInsert();
    }

    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }
}
