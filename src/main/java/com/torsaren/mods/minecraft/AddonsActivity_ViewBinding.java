/*
 * Binds AddonsActivity's mTabHost and mViewPager fields to views found under a root view; Butter
 * Knife's findRequiredViewAsType throws when an id is missing or the view has another type. unbind
 * nulls both fields and the stored target, so it may run only once: a second call throws
 * IllegalStateException.
 */
package com.torsaren.mods.minecraft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.neokree.materialtabs.MaterialTabHost;

/**
 * Finds AddonsActivity's tab strip and pager and clears them on unbind.
 */
public class AddonsActivity_ViewBinding implements Unbinder {
  private AddonsActivity target;

  @UiThread
  public AddonsActivity_ViewBinding(AddonsActivity target) {
    // Without an explicit root, the search covers the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddonsActivity_ViewBinding(AddonsActivity target, View source) {
    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'mTabHost'", MaterialTabHost.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddonsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.mViewPager = null;
  }
}
