/*
 * Binds RegisterActivity's top bar, account field and two password fields by id, and sends the
 * register and user-rule buttons to registerAction.
 */
package com.py.python.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.py.python.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RegisterActivity_ViewBinding implements Unbinder {

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {

        // A required lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails as soon as the screen is bound.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'",
                EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'",
                EditText.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'password1'",
                EditText.class);

        View view;
        // Both buttons share registerAction, which tells them apart by view id. The debouncing
        // listener filters rapid repeat taps, so one double tap does not submit two sign-ups.
        view = Utils.findRequiredView(source, R.id.register, "method 'registerAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerAction(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.userRule, "method 'registerAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerAction(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
