/*
 * Plan buttons reach vipAction, which calls buy with each plan's day count. buy waits for
 * PayClient's answer, writes vipType and vipDeadline onto the current Bmob user and saves them,
 * keeping a loading dialog up while the save runs. An unpaid answer or a failed save leaves the
 * screen open with a tip.
 */
package com.py.python.loginAndVip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import billing.PayClient;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.py.python.R;
import com.py.python.activty.PrivacyActivity;
import com.py.python.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Membership plans. Buying needs a signed-in user; a paid plan is recorded on the server and the
 * screen returns RESULT_OK.
 */
public class VipActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * 86,400,000 ms; being a long, it makes days times DAY_MILLIS long arithmetic, so 365 days,
     * 31,536,000,000 ms, does not overflow int.
     */
    private static final long DAY_MILLIS = 1000L * 3600 * 24;

    @Override
    protected int getLayoutId() {
        return R.layout.login_vipactivity;
    }

    @Override
    protected void initData() {
        topBar.setTitle("开通会员");
        // The left image button closes the screen without setting a result.
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With nobody signed in, login opens this screen again once it succeeds.
        if (BmobUser.getCurrentUser(BmobUser.class) == null) {
            Intent login = new Intent(this, LoginActivity.class);
            login.putExtra("isBuy", true);
            startActivity(login);
            finish();
        }
    }

    @OnClick({R.id.buyMonth, R.id.buyYear, R.id.buyForever, R.id.vipNotes})
    public void vipAction(View view) {
        switch (view.getId()) {
            case R.id.buyMonth:
                buy(view, "month", 30);
                break;
            case R.id.buyYear:
                buy(view, "year", 365);
                break;
            case R.id.buyForever:
                buy(view, "forever", -1);
                break;
            case R.id.vipNotes:
                PrivacyActivity.start(this, 2);
                break;
        }
    }

    /**
     * days -1 is the lifetime plan, recorded as vipDeadline -1; otherwise the deadline is now plus
     * days.
     */
    private void buy(View view, String vipType, int days) {
        PayClient.pay(this, vipType, paid -> {
            if (!paid) {
                showFailTip(view, "支付未完成");
                return;
            }
            BmobUser user = BmobUser.getCurrentUser(BmobUser.class);
            user.setValue("vipType", vipType);
            // A month bought at time t is stored as t + 2,592,000,000 ms;
            // UserSessionHelper.refreshVip later turns a passed deadline into 0, while -1 is left
            // as it is because it is not above 0.
            user.setValue("vipDeadline", days == -1 ? -1L : System.currentTimeMillis() + days * DAY_MILLIS);
            showLoadingDialog("请稍后...");
            user.update(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    // Dismissed before either branch, so the dialog never outlives the save.
                    dismissLoadingDialog();
                    if (e == null) {
                        // A caller that started this screen for a result, like the user centre in
                        // AccountsTest, sees RESULT_OK only after the save succeeded.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showInfoTip(view, e.getMessage());
                    }
                }
            });
        });
    }
}
