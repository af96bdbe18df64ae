/*
 * Connects SettingActivity's annotated fields and click handler to views found under a root view.
 * titleReturnBtn, titleTv, devLayout and et are filled by id lookups. The return button and
 * setting_pwd_btn get debouncing listeners that call onViewClicked. Both clickable views are
 * stored so unbind can detach them and null every field.
 */
package com.norvira.tika.ui.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View returnBtnView;

  private View settingPwdBtnView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'titleReturnBtn' and method 'onViewClicked'");
    target.titleReturnBtn = Utils.castView(view, R.id.return_btn, "field 'titleReturnBtn'", ImageView.class);
    returnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.devLayout = Utils.findRequiredViewAsType(source, R.id.dev_layout, "field 'devLayout'", LinearLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    // This button has no field in the activity; it is stored here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.setting_pwd_btn, "method 'onViewClicked'");
    settingPwdBtnView = view;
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
    SettingActivity target = this.target;
    // Rejects a second unbind; clearing this.target next marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleReturnBtn = null;
    target.titleTv = null;
    target.devLayout = null;
    target.et = null;

    // Detaching the listeners drops their references to the activity held through the final
    // target.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    settingPwdBtnView.setOnClickListener(null);
    settingPwdBtnView = null;
  }
}
