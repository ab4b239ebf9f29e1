/*
 * Shows a feedback screen whose top bar has a title and a back button. The submit button only
 * shows a thank-you toast and closes the screen; nothing is sent.
 */
package com.py.python.activty;

import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.py.python.R;
import com.py.python.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initData() {
        topBar.setTitle("问题反馈");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
    }

    /**
     * Wired to the submit view by the binding class, which routes clicks through a debouncing
     * listener.
     */
    @OnClick(R.id.submit)
    public void onClick(View view) {
        Toast.makeText(this, "谢谢您的反馈", Toast.LENGTH_SHORT).show();
        finish();
    }
}
