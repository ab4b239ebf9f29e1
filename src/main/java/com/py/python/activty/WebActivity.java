/*
 * Opens a URL passed as an intent extra in a ProgressWebView, with a titled top bar and a back
 * button that finishes the activity.
 */
package com.py.python.activty;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.py.python.R;
import com.py.python.base.BaseActivity;
import com.py.python.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Packs url and title into the extras that initData reads.
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A null or empty url closes the screen without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            // A null or empty title falls back to 详情, so the bar always shows a title.
            if(TextUtils.isEmpty(title)) {
                title = "详情";
            }
            topBar.setTitle(title);
            topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);
            webView.loadUrl(url);
        }

    }

}
