/*
 * Signs a user in through Bmob with an account name and password, and links to registration and
 * the privacy page. One click handler serves all three buttons and tells them apart by view id.
 * initData reads whether the screen was opened from a purchase flow. After a successful login,
 * that flag decides whether the VIP screen opens before this one closes.
 */
package com.py.python.loginAndVip;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.py.python.R;
import com.py.python.activty.PrivacyActivity;
import com.py.python.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pass)
    EditText password;
    /**
     * Set from the "isBuy" intent extra in initData; false when the extra is absent.
     */
    private boolean fromBuy = false;

    @Override
    protected int getLayoutId() {
        return R.layout.login_loginactivity;
    }

    @Override
    protected void initData() {
        fromBuy = getIntent().getBooleanExtra("isBuy", false);
        topBar.setTitle("登录");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.login, R.id.register, R.id.userRule})
    public void loginAction(View view) {
        switch (view.getId()) {
            case R.id.login: {
                String username = account.getText().toString();
                String ps = password.getText().toString();
                // Only emptiness is checked here; length rules are applied at registration and by
                // the server.
                if (username.isEmpty()) {
                    showFailTip(view, "请输入账号");
                    return;
                }
                if (ps.isEmpty()) {
                    showFailTip(view, "请输入密码");
                    return;
                }
                showLoadingDialog("正在登录...");
                BmobUser.loginByAccount(username, ps, new LogInListener<BmobUser>() {
                    @Override
                    public void done(BmobUser user, BmobException e) {
                        // Dismissed first so the dialog closes in either outcome.
                        dismissLoadingDialog();
                        if (e == null) {
                            LoginHelper.onLoginSuccess();
                            LoginHelper.refreshUserInfo();
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            // The VIP screen is started before finish, so a user who came here to
                            // buy goes on to buying instead of back to the previous screen.
                            if (fromBuy) {
                                startActivity(new Intent(context, VipActivity.class));
                            }
                            finish();
                        } else {
                            // An empty error message falls back to a fixed tip; otherwise the
                            // server's text is shown.
                            if (e.getMessage().isEmpty()) {
                                showFailTip(view, "登录失败");
                            } else {
                                showInfoTip(view, e.getMessage());
                            }
                        }
                    }
                });
            }
            break;
            case R.id.register: {
                startActivity(new Intent(this, RegisterActivity.class));
            }
            break;
            case R.id.userRule:
                PrivacyActivity.start(this, 1);
                break;
        }
    }
}
