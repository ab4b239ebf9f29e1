package com.py.python.loginAndVip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.py.python.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the top bar and routes the three buy buttons and the purchase notes link to vipAction,
 * which branches on view id.
 */
public class VipActivity_ViewBinding implements Unbinder {

    public VipActivity_ViewBinding(final VipActivity target, View source) {

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);

        for (int id : new int[]{R.id.buyMonth, R.id.buyYear, R.id.buyForever, R.id.vipNotes}) {
            Utils.findRequiredView(source, id, "method 'vipAction'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.vipAction(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {

    }
}
