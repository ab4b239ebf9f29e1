/*
 * Plays videos listed under a tag from OssManager. initData builds the one-column list and the
 * loading dialog; loadVideoList fetches the entries, sorts them numerically and starts the first.
 * Tapping row 0 switches directly through onAdClose, while other rows call showAd first.
 * selectedIndex carries the tapped position to onAdClose, which sets currentVideo, marks the row
 * in the adapter and calls playCurrentVideo. Each play resets the same NiceVideoPlayer view with a
 * signed URL and a new controller.
 */
package com.py.python.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.py.python.R;
import com.py.python.ads.AdManager;
import com.py.python.adapter.VideoItemAdapter;
import com.py.python.base.BaseActivity;
import com.py.python.oss.OssManager;
import com.py.python.oss.ResultCallback;
import com.py.python.oss.VideoEntry;
import com.py.python.decoration.SpaceItemDecoration;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OssVideosActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    private VideoItemAdapter adapter;
    private QMUITipDialog listLoadingDialog;
    private VideoEntry currentVideo;
    /**
     * Replaced in initData by the intent's tag extra, which is null when the activity is started
     * without one.
     */
    private String tag = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adapter_test_ui;
    }

    /**
     * The callback is not assumed to be on the UI thread, so list and player updates are posted
     * there. A null result only dismisses the dialog; an empty list plays nothing.
     */
    private void loadVideoList() {
        listLoadingDialog.show();
        OssManager.getInstance().listVideos(tag, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listLoadingDialog.dismiss();
                        if (result != null) {
                            List list = (List) result;
                            sortVideos(list);
                            adapter.setList(list);
                            if (!list.isEmpty()) {
                                currentVideo = adapter.getItem(0);
                                playCurrentVideo();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Needs currentVideo set; the URL is signed again from the entry's key on every play rather
     * than stored.
     */
    private void playCurrentVideo() {
        if (null != videoPlayer) {
            // Releasing first stops the previous video before the same view is set up with a new
            // source.
            videoPlayer.release();
        }
        topBar.setTitle(currentVideo.getTitle());
        String videoUrl = OssManager.getInstance().getSignedUrl(currentVideo.getKey());
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(videoUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentVideo.getTitle());
        videoPlayer.setController(controller);
        videoPlayer.start();
        NiceUtil.scanForActivity(context);
        dismissLoadingDialog();
    }


    @Override
    protected void initData() {
        tag = getIntent().getStringExtra("tag");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);
        list.setLayoutManager(new GridLayoutManager(this, 1));
        list.addItemDecoration(new SpaceItemDecoration(1, 10, 10));
        adapter = new VideoItemAdapter();
        // selectedIndex is stored before branching, so onAdClose plays the tapped row however it
        // is reached.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedIndex = position;
                if (position == 0) {
                    onAdClose();
                } else {
                    showAd();
                }
            }
        });
        list.setAdapter(adapter);
        // The dialog must exist before loadVideoList runs, because that method shows it
        // immediately.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord("正在加载");
        listLoadingDialog = builder.create();
        loadVideoList();
        AdManager.getInstance().setActivity(activity).loadNativeInsert();
    }

    /**
     * Position of the row to play; it starts at 0 and is written only by the item click listener.
     */
    private int selectedIndex;

    @Override
    protected void onAdClose() {
        super.onAdClose();
        currentVideo = adapter.getItem(selectedIndex);
        // selectedPosition is updated before notifyDataSetChanged so every row rebinds against the
        // new selection.
        adapter.selectedPosition = selectedIndex;
        adapter.notifyDataSetChanged();
        playCurrentVideo();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Callers use this to pass the tag that selects which videos are listed.
     */
    public static void start(Context context, String tag) {
        Intent starter = new Intent(context, OssVideosActivity.class);
        starter.putExtra("tag", tag);
        context.startActivity(starter);
    }

    /**
     * Sorts in place by the integer before the first dot of each file name, so 9.mp4 comes before
     * 10.mp4 although string order would put 10 first. Equal numbers compare as 0. A name whose
     * leading part is not an integer makes parseInt throw NumberFormatException.
     */
    private void sortVideos(List list) {
        Collections.sort(list, new Comparator<VideoEntry>() {
            @Override
            public int compare(VideoEntry o1, VideoEntry o2) {
                String[] name1 = o1.getFileName().split("\\.");
                String[] name2 = o2.getFileName().split("\\.");
                int i1 = Integer.parseInt(name1[0]);
                int i2 = Integer.parseInt(name2[0]);
                if (i1 > i2) {
                    return 1;
                } else if (i1 < i2) {
                    return -1;
                }
                return 0;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the manager before the base class tears the activity down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void handleBackPressed() {
        // While videoPlayer.isFullScreen() holds, back goes to the player and the screen stays open.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.handleBackPressed();
        }
    }
}
