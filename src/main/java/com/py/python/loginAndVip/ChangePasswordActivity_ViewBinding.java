/*
 * Connects ChangePasswordActivity to its layout: the constructor fills the activity's view fields
 * by id and sends taps on the edit button to editAction.
 */
package com.py.python.loginAndVip;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.py.python.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ChangePasswordActivity_ViewBinding implements Unbinder {

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {

        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout mismatch fails when the screen is bound.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'password'",
                EditText.class);
        target.password1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'password1'",
                EditText.class);
        target.password2 = Utils.findRequiredViewAsType(source, R.id.et_pass2, "field 'password2'",
                EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.edit, "method 'editAction'");
        // The debouncing listener filters rapid repeat taps, so a double tap does not start two
        // password updates.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editAction(p0);
            }
        });

    }

    @Override
    public void unbind() {

    }
}
