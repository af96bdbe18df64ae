/*
 * Binds GoldHolder's checkBox field to the cb_gold_value view inside the item view and clears it
 * again on unbind. The constructor throws if that view is missing or is not a CheckBox.
 */
package com.norvira.tika.ui.wallet.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class GoldAdapter$GoldHolder_ViewBinding implements Unbinder {
  private GoldAdapter.GoldHolder target;

  @UiThread
  public GoldAdapter$GoldHolder_ViewBinding(GoldAdapter.GoldHolder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_gold_value, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldAdapter.GoldHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a second unbind hits the null check and throws
    // instead of running twice.
    this.target = null;

    target.checkBox = null;
  }
}
