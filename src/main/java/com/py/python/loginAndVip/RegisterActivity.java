/*
 * Creates a Bmob account from an account name and a password typed twice, and links to the privacy
 * page. registerAction checks the input locally, then signs up while a loading dialog is shown. On
 * success it logs out and closes, so the user still has to sign in afterwards. Failures stay on
 * this screen with a tip.
 */
package com.py.python.loginAndVip;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.py.python.R;
import com.py.python.activty.PrivacyActivity;
import com.py.python.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.et_pass1)
    EditText password1;

    @Override
    protected int getLayoutId() {
        return R.layout.login_registeractivity;
    }

    @Override
    protected void initData() {
        topBar.setTitle("注册");
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.register, R.id.userRule})
    public void registerAction(View view) {
        switch (view.getId()) {
            case R.id.register: {
                String username = account.getText().toString();
                String ps = password.getText().toString();
                String ps1 = password1.getText().toString();
                // Checks run in order, and the first one that fails shows a tip and stops: account
                // empty, account under 6 characters, password empty, password under 6,
                // confirmation different. For example, account "abc" stops at the account length
                // check whatever the password is.
                if (username.isEmpty()) {
                    showFailTip(view, "请输入账号");
                    return;
                }
                if (username.length() < 6) {
                    showFailTip(view, "账号的长度不能少于6个字符");
                    return;
                }
                if (ps.isEmpty()) {
                    showFailTip(view, "请输入密码");
                    return;
                }
                if (ps.length() < 6) {
                    showFailTip(view, "密码的长度不能少于6个字符");
                    return;
                }
                if (!ps1.equals(ps)) {
                    showFailTip(view, "密码不一致");
                    return;
                }
                showLoadingDialog("请稍后...");
                BmobUser user = new BmobUser();
                user.setUsername(username);
                user.setPassword(ps);
                user.signUp(new SaveListener<BmobUser>() {
                    @Override
                    public void done(BmobUser bmobUser, BmobException e) {
                        // Dismissed before branching, so the dialog closes on success and failure
                        // alike.
                        dismissLoadingDialog();
                        if (e == null) {
                            // Logging out right after sign-up leaves no current user, so the new
                            // account must be signed in through the login screen.
                            BmobUser.logOut();
                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // 202: the account name is already taken
                            if (e.getErrorCode() == 202) {
                                showFailTip(view, "账号已存在");
                            } else if (e.getMessage().isEmpty()) {
                                showFailTip(view, "注册失败");
                            } else {
                                showInfoTip(view, e.getMessage());
                            }
                        }
                    }
                });
            }
            break;
            case R.id.userRule:
                PrivacyActivity.start(this, 1);
                break;
        }
    }
}
