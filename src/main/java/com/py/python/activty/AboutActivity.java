/*
 * Shows a fixed about screen: initData sets the top bar title, a back button that finishes the
 * activity, and hard-coded version, support-contact and working-hours texts. Nothing is loaded or
 * stored.
 */
package com.py.python.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.py.python.R;
import com.py.python.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.tvKefu)
    TextView tvKefu;
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    /**
     * Bound as a method reference to the top bar's left image button.
     */
    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initData() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        tvVersion.setText("V1.1");
        // The contact value fills the format string's single %s placeholder.
        tvKefu.setText(String.format("客服QQ：%s", "123456789"));
        tvDesc.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n" +
                "非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    }
}
