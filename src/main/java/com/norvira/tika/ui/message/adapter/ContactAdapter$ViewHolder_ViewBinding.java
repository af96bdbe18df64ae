/*
 * Butter Knife view binding for the contact row holder: the constructor looks up each of the
 * holder's five views by id in the inflated row and stores it in the matching field, and unbind
 * later clears those same fields so the holder stops referencing the row's views.
 */
package com.norvira.tika.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ViewHolder target;

  @UiThread
  public ContactAdapter$ViewHolder_ViewBinding(ContactAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when an id is missing from the row or its
    // view has another type, so contact_item_layout must contain all five ids with these view
    // classes.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.unreadTv = Utils.findRequiredViewAsType(source, R.id.unread_tv, "field 'unreadTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.lastContentTv = Utils.findRequiredViewAsType(source, R.id.last_content_tv, "field 'lastContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ViewHolder target = this.target;
    // A second unbind call lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field that the constructor assigned is cleared here; a view added to the holder needs
    // both a lookup above and a reset here.
    target.icon = null;
    target.timeTv = null;
    target.unreadTv = null;
    target.nameTv = null;
    target.lastContentTv = null;
  }
}
