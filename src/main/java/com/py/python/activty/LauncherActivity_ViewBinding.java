/*
 * Butter Knife binding that finds the required splash_container view in source and assigns it, as
 * a FrameLayout, to target.mSplashContainer; unbind clears nothing.
 */
package com.py.python.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.py.python.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {

  }
}
