/*
 * Wires ChangePwdActivity's annotated fields and click handler to views under a root view. Each
 * view is looked up by id and written straight into the activity's fields. The return and send
 * buttons get debouncing listeners, and both call onViewClicked. Those two views are kept here so
 * unbind can detach their listeners and clear every reference.
 */
package com.norvira.tika.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;
import com.norvira.tika.view.edittext.MyEditTextView;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View returnBtnView;

  private View changePwdSendBtnView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw; the description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'titleReturnBtn' and method 'onViewClicked'");
    target.titleReturnBtn = Utils.castView(view, R.id.return_btn, "field 'titleReturnBtn'", ImageView.class);
    // Kept only so unbind can remove this listener later.
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.changePwdEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_et, "field 'changePwdEt'", MyEditTextView.class);
    target.changeAffirmPwdEt = Utils.findRequiredViewAsType(source, R.id.change_affirm_pwd_et, "field 'changeAffirmPwdEt'", MyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.change_pwd_send_btn, "field 'changePwdSendBtn' and method 'onViewClicked'");
    target.changePwdSendBtn = Utils.castView(view, R.id.change_pwd_send_btn, "field 'changePwdSendBtn'", TextView.class);
    changePwdSendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind call throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind is caught by the check above.
    this.target = null;

    target.titleReturnBtn = null;
    target.titleTv = null;
    target.changePwdEt = null;
    target.changeAffirmPwdEt = null;
    target.changePwdSendBtn = null;

    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    changePwdSendBtnView.setOnClickListener(null);
    changePwdSendBtnView = null;
  }
}
