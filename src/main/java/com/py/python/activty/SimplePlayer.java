package com.py.python.activty;

import android.view.View;

import butterknife.BindView;

import com.py.python.R;
import com.py.python.ads.AdManager;
import com.py.python.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * Plays a single video from the "url" and "title" intent extras, with a native insert ad loaded
 * alongside.
 */
public class SimplePlayer extends BaseActivity {

    @BindView
    QMUITopBarLayout topBar;
    @BindView
    NiceVideoPlayer videoPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        topBar.q(title);
        // Same player type as OssVideosActivity uses.
        videoPlayer.setPlayerType(222);
        videoPlayer.l(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.n();
        videoPlayer.start();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void handleBackPressed() {
        // While videoPlayer.b() holds, back goes to the player instead of closing.
        if (videoPlayer != null && videoPlayer.b()) {
            videoPlayer.c();
        } else {
            super.handleBackPressed();
        }
    }

    @Override
    protected void initData() {
        topBar.m(R.mipmap.login_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);
        initPlayer();
        AdManager instance = AdManager.getInstance();
        // The ad manager is given this activity as host before loading.
        instance.setActivity(this);
        instance.loadNativeInsert();
    }

    @Override
    protected void onDestroy() {
        com.xiao.nicevideoplayer.f_2.a().b();
        super.onDestroy();
    }
}
