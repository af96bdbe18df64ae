/*
 * Wires InformationFragment's view fields to its layout. The constructor looks up each required
 * view in source by id and casts it to the expected type. unbind clears those fields and the
 * target reference, so a second unbind call throws instead of running again.
 */
package com.norvira.tika.ui.homepager.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  @UiThread
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type; the quoted field name appears in that error.
    target.tvLanguages = Utils.findRequiredViewAsType(source, R.id.tv_languages, "field 'tvLanguages'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvJoinDate = Utils.findRequiredViewAsType(source, R.id.tv_join_date, "field 'tvJoinDate'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.interest_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    // The target is nulled on the first unbind, which makes this check reject any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone.
    target.tvLanguages = null;
    target.tvConstellation = null;
    target.tvLocation = null;
    target.tvJoinDate = null;
    target.tvId = null;
    target.recyclerView = null;
  }
}
