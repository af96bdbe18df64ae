/*
 * Connects the fields of ConstellationAdapter.ViewHolder to the views of an inflated row. The
 * constructor looks up four views by id and assigns them to the holder, and unbind later releases
 * them. Each lookup through Utils.findRequiredViewAsType fails, with the field name in its
 * message, when the id is missing from the source view or points to a view of another type.
 */
package com.norvira.tika.ui.register.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class ConstellationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConstellationAdapter.ViewHolder target;

  @UiThread
  public ConstellationAdapter$ViewHolder_ViewBinding(ConstellationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.constellationImg = Utils.findRequiredViewAsType(source, R.id.constellation_img, "field 'constellationImg'", ImageView.class);
    target.constellationNameTv = Utils.findRequiredViewAsType(source, R.id.constellation_name_tv, "field 'constellationNameTv'", TextView.class);
    target.constellationDateTv = Utils.findRequiredViewAsType(source, R.id.constellation_date_tv, "field 'constellationDateTv'", TextView.class);
    target.constellationLayout = Utils.findRequiredViewAsType(source, R.id.constellation_layout, "field 'constellationLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstellationAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constellationImg = null;
    target.constellationNameTv = null;
    target.constellationDateTv = null;
    target.constellationLayout = null;
  }
}
