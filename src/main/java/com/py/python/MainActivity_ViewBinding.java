/*
 * Wires MainActivity's views to its two fields and its one click handler; unbind releases nothing,
 * so the views stay attached to the activity.
 */
package com.py.python;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the top bar and the banner container, and routes every entry button to entryClick, which
 * branches on view id.
 */
public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // findRequiredViewAsType fails with an exception naming the field when the layout lacks
        // the id, instead of leaving the field null.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'",
                FrameLayout.class);
        // This id list must match the one in the @OnClick annotation; an id left out here would
        // never reach entryClick.
        int[] entries = {R.id.user, R.id.vip, R.id.intro, R.id.docs, R.id.feedback, R.id.about, R.id.privacy, R.id.agreement};
        for (int id : entries) {
            Utils.findRequiredView(source, id, "method 'entryClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.entryClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {

    }
}
