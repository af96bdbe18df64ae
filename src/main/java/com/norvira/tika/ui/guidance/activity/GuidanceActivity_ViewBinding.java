/*
 * Binds GuidanceActivity's three view fields and routes clicks from five views to its
 * onViewClicked. It keeps the clickable views so unbind can detach them. The constructor must run
 * after the activity's layout is set, because each lookup is required and throws if the id is
 * missing; unbind may run only once.
 */
package com.norvira.tika.ui.guidance.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class GuidanceActivity_ViewBinding implements Unbinder {
  private GuidanceActivity target;

  private View viewLoginFacebook;

  private View viewLoginGoogle;

  private View viewLoginQuick;

  private View viewAgreement;

  private View viewAgreementPrivate;

  @UiThread
  public GuidanceActivity_ViewBinding(GuidanceActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidanceActivity_ViewBinding(final GuidanceActivity target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rel_login_facebook, "method 'onViewClicked'");
    viewLoginFacebook = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
    // logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_login_google, "method 'onViewClicked'");
    viewLoginGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_login_quick, "method 'onViewClicked'");
    viewLoginQuick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onViewClicked'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv_private, "method 'onViewClicked'");
    viewAgreementPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.ivBg = null;
    target.llLogin = null;

    // Removing each listener stops clicks from reaching the activity after unbinding.
    viewLoginFacebook.setOnClickListener(null);
    viewLoginFacebook = null;
    viewLoginGoogle.setOnClickListener(null);
    viewLoginGoogle = null;
    viewLoginQuick.setOnClickListener(null);
    viewLoginQuick = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewAgreementPrivate.setOnClickListener(null);
    viewAgreementPrivate = null;
  }
}
