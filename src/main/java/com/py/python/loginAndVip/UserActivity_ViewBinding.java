/*
 * Binds UserActivity's top bar and five text views by id. Taps on the renew, change-password and
 * log-out buttons go to btnClick, which picks the action by view id.
 */
package com.py.python.loginAndVip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.py.python.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserActivity_ViewBinding implements Unbinder {

    public UserActivity_ViewBinding(final UserActivity target, View source) {

        // Each required lookup throws with the quoted description if the id is missing or the view
        // has another type. A layout that drops one of these ids therefore fails as soon as the
        // screen is bound.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'",
                TextView.class);
        target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
        target.vipState = Utils.findRequiredViewAsType(source, R.id.vipState, "field 'vipState'",
                TextView.class);
        target.vipType = Utils.findRequiredViewAsType(source, R.id.vipType, "field 'vipType'",
                TextView.class);
        target.vipAvailableDays = Utils.findRequiredViewAsType(source, R.id.vipAvailableDays, "field 'vipAvailableDays'",
                TextView.class);
        // continueVip is both a field and a click target: the view is looked up once, cast to
        // TextView for the field, and then given the listener.
        View view = Utils.findRequiredView(source, R.id.continueVip, "field 'continueVip' and method 'btnClick'");
        target.continueVip = Utils.castView(view, R.id.continueVip, "field 'continueVip'", TextView.class);
        // Debouncing filters rapid repeat taps, so one double tap does not open two VIP screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.changePassword, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.loginOut, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
