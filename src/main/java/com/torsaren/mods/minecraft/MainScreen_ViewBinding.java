/*
 * Binds MainScreen's four button fields to layout views by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. Each lookup is required, so a missing id or a view of another type fails during
 * construction, naming the field.
 */
package com.torsaren.mods.minecraft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainScreen_ViewBinding implements Unbinder {
  private MainScreen target;

  @UiThread
  public MainScreen_ViewBinding(MainScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainScreen_ViewBinding(MainScreen target, View source) {
    this.target = target;

    target.btnAddon = Utils.findRequiredViewAsType(source, R.id.btn_addons, "field 'btnAddon'", Button.class);
    target.btnMap = Utils.findRequiredViewAsType(source, R.id.btn_maps, "field 'btnMap'", Button.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", Button.class);
    target.btnMoreApps = Utils.findRequiredViewAsType(source, R.id.btn_more_apps, "field 'btnMoreApps'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainScreen target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddon = null;
    target.btnMap = null;
    target.btnRate = null;
    target.btnMoreApps = null;
  }
}
