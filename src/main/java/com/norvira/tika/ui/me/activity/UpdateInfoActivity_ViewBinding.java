/*
 * Looks up UpdateInfoActivity's form views under a root view, stores thirteen of them in the
 * activity's fields, and routes clicks on seven views to its single onViewClicked. tv_birth and
 * tv_languages_update are both stored and clickable. tv_interest_update, tv_save, tv_voice_desc,
 * iv_back and tv_interest_more get a listener but no activity field. The constructor does all
 * binding; unbind nulls the activity fields, detaches the seven listeners, and throws if the
 * bindings were already cleared.
 */
package com.norvira.tika.ui.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here marks the bindings as cleared.
   */
  private UpdateInfoActivity target;

  /**
   * The seven View fields hold each clickable view only so unbind can remove its listener.
   */
  private View tvBirthView;

  private View tvLanguagesUpdateView;

  private View tvInterestUpdateView;

  private View tvSaveView;

  private View ivBackView;

  private View tvVoiceDescView;

  private View tvInterestMoreView;

  @UiThread
  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    // Uses the decor view as lookup root, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so a
    // layout mismatch fails here rather than later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.edit_nick_name, "field 'tvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_birth, "field 'tvBirth' and method 'onViewClicked'");
    // castView checks that the view found for the click binding is a TextView before storing it.
    target.tvBirth = Utils.castView(view, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    tvBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameSize = Utils.findRequiredViewAsType(source, R.id.tv_nick_length, "field 'nameSize'", TextView.class);
    target.descSize = Utils.findRequiredViewAsType(source, R.id.tv_desc_length, "field 'descSize'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'etDesc'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location_update, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_languages_update, "field 'tvLang' and method 'onViewClicked'");
    target.tvLang = Utils.castView(view, R.id.tv_languages_update, "field 'tvLang'", TextView.class);
    tvLanguagesUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    target.recyclerInterests = Utils.findRequiredViewAsType(source, R.id.recycler_interests, "field 'recyclerInterests'", RecyclerView.class);
    target.llVoiceShow = Utils.findRequiredViewAsType(source, R.id.ll_voice_show, "field 'llVoiceShow'", LinearLayout.class);
    target.ivVoicePlay = Utils.findRequiredViewAsType(source, R.id.iv_voice_play, "field 'ivVoicePlay'", ImageView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
    // The activity has no field for this view, so the only reference to it outside the view
    // hierarchy is tvInterestUpdateView.
    view = Utils.findRequiredView(source, R.id.tv_interest_update, "method 'onViewClicked'");
    tvInterestUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A click here starts the upload-or-update path in onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    // Every listener forwards to onViewClicked, which switches on the view id; a new clickable id
    // needs a case there as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_desc, "method 'onViewClicked'");
    tvVoiceDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interest_more, "method 'onViewClicked'");
    tvInterestMoreView = view;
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
    UpdateInfoActivity target = this.target;
    // A second unbind call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvBirth = null;
    target.nameSize = null;
    target.descSize = null;
    target.etDesc = null;
    target.tvLocation = null;
    target.tvLang = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.recyclerInterests = null;
    target.llVoiceShow = null;
    target.ivVoicePlay = null;
    target.tvVoiceTime = null;

    // Detaching the listeners stops these views from calling back into the released activity.
    tvBirthView.setOnClickListener(null);
    tvBirthView = null;
    tvLanguagesUpdateView.setOnClickListener(null);
    tvLanguagesUpdateView = null;
    tvInterestUpdateView.setOnClickListener(null);
    tvInterestUpdateView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvVoiceDescView.setOnClickListener(null);
    tvVoiceDescView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvInterestMoreView.setOnClickListener(null);
    tvInterestMoreView = null;
  }
}
