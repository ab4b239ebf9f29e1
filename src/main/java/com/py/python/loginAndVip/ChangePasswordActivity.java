/*
 * Lets the signed-in user change their password. ChangePasswordActivity_ViewBinding fills the
 * three fields and routes the submit button to editAction. editAction checks the input locally,
 * then sends the old and new passwords to Bmob. A loading dialog covers the request; success
 * closes the screen, and failure keeps it open with the typed text intact.
 */
package com.py.python.loginAndVip;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.py.python.R;
import com.py.python.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.et_pass)
    EditText password;
    @BindView(R.id.et_pass1)
    EditText password1;
    @BindView(R.id.et_pass2)
    EditText password2;

    @Override
    protected int getLayoutId() {
        return R.layout.login_changepasswordactivity;
    }

    @Override
    protected void initData() {
        topBar.setTitle("修改密码");
        // The back arrow closes the screen without sending anything.
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.edit)
    public void editAction(View view) {
        String ps = password.getText().toString();
        String ps1 = password1.getText().toString();
        String ps2 = password2.getText().toString();
        // Checks run in this order, and the first one that fails shows a tip and stops: old
        // password empty, new password empty, new password shorter than 6, confirmation different.
        // For example a new password "abc12" is rejected for length even if the confirmation
        // matches. The old password is judged only by the server.
        if (ps.isEmpty()) {
            showFailTip(view, "请输入旧密码");
            return;
        }
        if (ps1.isEmpty()) {
            showFailTip(view, "请输入新密码");
            return;
        }
        if (ps1.length() < 6) {
            showFailTip(view, "新密码的长度不能少于6个字符");
            return;
        }
        if (!ps2.equals(ps1)) {
            showFailTip(view, "密码不一致");
            return;
        }
        showLoadingDialog("请稍后...");
        BmobUser.updateCurrentUserPassword(ps, ps1, new UpdateListener() {
            @Override
            public void done(BmobException e) {
                // Dismissed before branching, so the dialog closes on success and on failure
                // alike.
                dismissLoadingDialog();
                if (e == null) {
                    Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // An empty server message falls back to a fixed failure tip; otherwise the
                    // server's own text is shown.
                    if (e.getMessage().isEmpty()) {
                        showFailTip(view, "密码修改失败");
                    } else {
                        showInfoTip(view, e.getMessage());
                    }
                }
            }
        });
    }
}
