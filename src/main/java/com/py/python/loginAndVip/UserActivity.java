/*
 * Shows the signed-in user's name and VIP status from the locally cached Bmob user. It offers
 * buttons to buy or extend VIP, change the password, or log out. Coming back from the VIP screen
 * with RESULT_OK for request 100 fetches fresh user data from the server, and then both displays
 * are redrawn.
 */
package com.py.python.loginAndVip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;

import com.py.python.R;
import com.py.python.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.Date;

public class UserActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.vipState)
    TextView vipState;
    @BindView(R.id.vipType)
    TextView vipType;
    @BindView(R.id.vipAvailableDays)
    TextView vipAvailableDays;
    @BindView(R.id.continueVip)
    TextView continueVip;

    @Override
    protected int getLayoutId() {
        return R.layout.login_userinfoactivity;
    }

    @Override
    protected void initData() {
        topBar.setTitle("个人中心");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both read only the cached user; nothing is fetched from the server when the screen
        // opens.
        showUserInfo();
        showVipState();
    }

    @OnClick({R.id.continueVip, R.id.changePassword, R.id.loginOut})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.continueVip:
                // Request code 100 must match the check in onActivityResult, or the refresh after
                // a purchase will not run.
                startActivityForResult(new Intent(this, VipActivity.class), 100);
                break;
            case R.id.changePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.loginOut:
                BmobUser.logOut();
                // finish only schedules the close, so the toast below still runs and shows.
                finish();
                Toast.makeText(UserActivity.this, "退出登录成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        showLoadingDialog("请稍后...");
        BmobUser.fetchUserInfo(new FetchUserInfoListener<BmobUser>() {
            @Override
            public void done(BmobUser bmobUser, BmobException e) {
                dismissLoadingDialog();
                // On success the screen is redrawn from the freshly fetched user. On failure the
                // error message is shown at the top bar and the display stays as it was.
                if (e == null) {
                    showVipState();
                    showUserInfo();
                    LoginHelper.refreshUserInfo();
                } else {
                    showSuccessTip(topBar, e.getMessage());
                }
            }
        });
    }

    private void showUserInfo() {
        // Expects a current user; the account name fills both the name and the nickname fields.
        BmobUser bmobUser = BmobUser.getCurrentUser(BmobUser.class);
        username.setText(bmobUser.getUsername());
        nick.setText(bmobUser.getUsername());
    }

    private void showVipState() {
        Object deadline = BmobUser.getObjectByKey("vipDeadline");
        Object vipTypeObj = BmobUser.getObjectByKey("vipType");
        // With no vipType stored, the method returns before touching any VIP view, so those views
        // keep what the layout or an earlier call set.
        if (vipTypeObj == null) {
            return;
        }
        long ddTime;
        // The stored deadline may come back as Integer or Long, so it is widened to long before
        // any comparison.
        if (deadline instanceof Integer) {
            ddTime = (int) deadline;
        } else {
            ddTime = (long) deadline;
        }
        // -1: lifetime membership, 0: no membership, otherwise the expiry time in milliseconds
        if (ddTime == -1) {
            vipType.setText("永久会员");
            vipState.setText("已开通会员");
            vipAvailableDays.setText("长期");
            continueVip.setVisibility(View.GONE);
        } else if (ddTime == 0) {
            vipType.setText("普通用户");
            vipState.setText("未开通会员");
            vipAvailableDays.setText("0");
            continueVip.setVisibility(View.VISIBLE);
        } else {
            Date now = new Date();
            // A deadline that has already passed is shown like no membership, and the renew button
            // reappears. When now equals the deadline, the else branch runs and shows an active
            // membership with 0 days.
            if (now.getTime() > ddTime) {
                vipType.setText("普通用户");
                vipState.setText("未开通会员");
                vipAvailableDays.setText("0");
                continueVip.setVisibility(View.VISIBLE);
            } else {
                continueVip.setVisibility(View.GONE);
                vipState.setText("已开通会员");
                String vipTypeStr = (String) vipTypeObj;
                // Only "month" is shown as monthly; any other value is shown as annual.
                if (vipTypeStr.equals("month")) {
                    vipType.setText("月度会员");
                } else {
                    vipType.setText("年度会员");
                }
                // Remaining milliseconds divided by 86,400,000 per day, rounded up. For example
                // 129,600,000 ms (1.5 days) left shows 2, so any part of a day counts as a whole
                // day.
                int rDays = (int) (Math.ceil((ddTime - now.getTime()) * 1d / (1000 * 3600 * 24)));
                vipAvailableDays.setText(String.valueOf(rDays));
            }
        }
    }
}
