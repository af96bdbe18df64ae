/*
 * Binds HomePagerActivity's layout views into its fields and sends clicks on ten views to its one
 * onViewClicked method, then undoes both in unbind. The constructor looks up each view under a
 * root view and fails if one is missing or has the wrong type. It writes seventeen views into the
 * activity and keeps each clickable view in a private field of its own. unbind runs once, after
 * binding: it nulls the activity fields, detaches every stored listener and drops the references,
 * and a second call throws.
 */
package com.norvira.tika.ui.homepager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norvira.tika.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePagerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null in unbind, which is how a repeated unbind is detected.
   */
  private HomePagerActivity target;

  /**
   * This field and the next nine each hold one view that gets a click listener in the constructor,
   * kept so unbind can remove that listener; five of these views have no field on the activity.
   */
  private View view7f090141;

  private View view7f090140;

  private View view7f090145;

  private View view7f090146;

  private View view7f090147;

  private View view7f090144;

  private View view7f090143;

  private View view7f09013e;

  private View view7f09013d;

  private View view7f09013c;

  /**
   * Uses the window's decor view as the root, so ids are searched in the whole window; the content
   * view must already be set or the required lookups throw.
   */
  @UiThread
  public HomePagerActivity_ViewBinding(HomePagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field or method if the id is
   * absent, and findRequiredViewAsType also throws if the view is not of the given class, so a
   * layout that drops or retypes a view fails here.
   */
  @UiThread
  public HomePagerActivity_ViewBinding(final HomePagerActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
    // Looked up untyped because the same view is used twice: castView checks its type for the
    // ivBack field, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.home_iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.home_iv_back, "field 'ivBack'", ImageView.class);
    view7f090141 = view;
    // All ten listeners forward to target.onViewClicked, which must tell the views apart by p0;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewPager'", ViewPager.class);
    target.ivConstellation = Utils.findRequiredViewAsType(source, R.id.home_iv_constellation, "field 'ivConstellation'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.home_tv_distance, "field 'tvDistance'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.home_tv_age, "field 'tvAge'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.home_tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.home_iv_add, "field 'ivAdd'", ImageView.class);
    view7f090140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.home_iv_more, "field 'ivMore'", ImageView.class);
    view7f090145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llVoiceShow = Utils.findRequiredViewAsType(source, R.id.home_ll_voice_show, "field 'llVoiceShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_iv_voice_start, "field 'ivStartVoice' and method 'onViewClicked'");
    target.ivStartVoice = Utils.castView(view, R.id.home_iv_voice_start, "field 'ivStartVoice'", ImageView.class);
    view7f090146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_iv_voice_stop, "field 'ivVoiceStop' and method 'onViewClicked'");
    target.ivVoiceStop = Utils.castView(view, R.id.home_iv_voice_stop, "field 'ivVoiceStop'", ImageView.class);
    view7f090147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLike = Utils.findRequiredViewAsType(source, R.id.home_ll_like, "field 'llLike'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.home_ll_chat, "field 'llChat'", LinearLayout.class);
    // These views are bound only for clicks, with no field on the activity, so the stored
    // references are the only handles unbind has on them.
    view = Utils.findRequiredView(source, R.id.home_iv_like, "method 'onViewClicked'");
    view7f090144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_iv_dislike, "method 'onViewClicked'");
    view7f090143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_chat_iv_voice, "method 'onViewClicked'");
    view7f09013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_chat_iv_video, "method 'onViewClicked'");
    view7f09013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_chat_iv_message, "method 'onViewClicked'");
    view7f09013c = view;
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
    // The field is read into a local and nulled before clearing, so a second unbind fails the
    // check and throws.
    HomePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.ivBack = null;
    target.viewPager = null;
    target.ivConstellation = null;
    target.tvDistance = null;
    target.tvAge = null;
    target.tvName = null;
    target.ivAdd = null;
    target.magicIndicator = null;
    target.tvDesc = null;
    target.ivMore = null;
    target.llVoiceShow = null;
    target.ivStartVoice = null;
    target.ivVoiceStop = null;
    target.llLike = null;
    target.refreshLayout = null;
    target.llChat = null;

    // Each listener captures the activity, so it is detached; a view that outlives the binding
    // would otherwise keep the activity reachable.
    view7f090141.setOnClickListener(null);
    view7f090141 = null;
    view7f090140.setOnClickListener(null);
    view7f090140 = null;
    view7f090145.setOnClickListener(null);
    view7f090145 = null;
    view7f090146.setOnClickListener(null);
    view7f090146 = null;
    view7f090147.setOnClickListener(null);
    view7f090147 = null;
    view7f090144.setOnClickListener(null);
    view7f090144 = null;
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
    view7f09013e.setOnClickListener(null);
    view7f09013e = null;
    view7f09013d.setOnClickListener(null);
    view7f09013d = null;
    view7f09013c.setOnClickListener(null);
    view7f09013c = null;
  }
}
