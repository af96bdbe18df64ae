/*
 * Binds the five views of one care-list row to the fields of a CareListAdapter.CareHolder and
 * later clears them. The constructor looks up each view by id inside the row and assigns it to the
 * holder. unbind() drops its own holder reference before nulling the fields, so a second unbind()
 * throws IllegalStateException instead of running twice.
 */
package com.norvira.tika.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class CareListAdapter$CareHolder_ViewBinding implements Unbinder {
  private CareListAdapter.CareHolder target;

  @UiThread
  public CareListAdapter$CareHolder_ViewBinding(CareListAdapter.CareHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing from the
    // row or the view is of another class.
    target.iv = Utils.findRequiredViewAsType(source, R.id.item_friend_icon, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_tv_name, "field 'tvName'", TextView.class);
    target.ivCare = Utils.findRequiredViewAsType(source, R.id.item_care, "field 'ivCare'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.item_tv_age, "field 'tvAge'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareListAdapter.CareHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvName = null;
    target.ivCare = null;
    target.tvAge = null;
    target.llItem = null;
  }
}
