/*
 * Binds TestActivity's image views and login button by resource id from a given root view, and
 * clears them again on unbind. Each lookup is required and typed, so a missing view or one of the
 * wrong type fails at bind time, with the field name in the message.
 */
package com.norvira.tika.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.norvira.tika.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // With no root given, the activity's decor view is searched, which covers the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    target.test1 = Utils.findRequiredViewAsType(source, R.id.test1, "field 'test1'", ImageView.class);
    target.test2 = Utils.findRequiredViewAsType(source, R.id.test2, "field 'test2'", ImageView.class);
    target.test3 = Utils.findRequiredViewAsType(source, R.id.test3, "field 'test3'", ImageView.class);
    target.test4 = Utils.findRequiredViewAsType(source, R.id.test4, "field 'test4'", ImageView.class);
    target.test5 = Utils.findRequiredViewAsType(source, R.id.test5, "field 'test5'", ImageView.class);
    target.test6 = Utils.findRequiredViewAsType(source, R.id.test6, "field 'test6'", ImageView.class);
    target.iv_picture_me = Utils.findRequiredViewAsType(source, R.id.iv_picture_me, "field 'iv_picture_me'", ImageView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.test1 = null;
    target.test2 = null;
    target.test3 = null;
    target.test4 = null;
    target.test5 = null;
    target.test6 = null;
    target.iv_picture_me = null;
    target.loginButton = null;
  }
}
