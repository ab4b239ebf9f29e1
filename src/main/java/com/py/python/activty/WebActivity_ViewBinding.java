/*
 * Binds WebActivity's topBar and webView fields to views found by id under the given source view,
 * and Butter Knife's Utils checks that each view is present and has the expected type. unbind
 * releases nothing.
 */
package com.py.python.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.py.python.R;
import com.py.python.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebActivity_ViewBinding implements Unbinder {

    public WebActivity_ViewBinding(WebActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'"
                , QMUITopBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'"
                , ProgressWebView.class);
    }

  @Override
  public void unbind() {

  }
}
