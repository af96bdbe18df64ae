/*
 * Binds HomeFragment's pager and two title buttons from a root view and routes clicks on both
 * buttons to onClickView. The constructor fails through Utils if a required view is missing or has
 * the wrong type. unbind clears the fragment's fields and the click listeners, and it can run only
 * once.
 */
package com.norvira.tika.ui.home.fragment;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the listener from this exact view after the fragment's field is
   * cleared.
   */
  private View viewForU;

  private View viewNear;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // One lookup serves both the rbForU field and the click wiring, so the message names both.
    view = Utils.findRequiredView(source, R.id.title_foru, "field 'rbForU' and method 'onClickView'");
    target.rbForU = Utils.castView(view, R.id.title_foru, "field 'rbForU'", RadioButton.class);
    viewForU = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_near, "field 'rbNear' and method 'onClickView'");
    target.rbNear = Utils.castView(view, R.id.title_near, "field 'rbNear'", RadioButton.class);
    viewNear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind hit the check above and throw.
    this.target = null;

    target.viewPager = null;
    target.rbForU = null;
    target.rbNear = null;

    // The listeners are removed as well as the fields, so the views no longer hold a path back to
    // the fragment.
    viewForU.setOnClickListener(null);
    viewForU = null;
    viewNear.setOnClickListener(null);
    viewNear = null;
  }
}
