/*
 * Binds LoginActivity's top bar and its two input fields by id, and points the login, register and
 * user-rule buttons at loginAction.
 */
package com.py.python.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.py.python.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LoginActivity_ViewBinding implements Unbinder {

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {

        // A required lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails at bind time.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'",
                EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'",
                EditText.class);

        View view;
        // All three buttons call the same method, and loginAction's switch on the view id decides
        // what happens. A button added here also needs a case there.
        view = Utils.findRequiredView(source, R.id.login, "method 'loginAction'");
        // Debouncing filters rapid repeat taps, so a double tap on login does not send two login
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginAction(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.register, "method 'loginAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginAction(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userRule, "method 'loginAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginAction(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
