/*
 * Looks up the transcribe popup's views under a root view, stores them in TranscribeActivity's
 * fields, and sends clicks on the outside area, the delete button and the right button to the
 * activity's one onViewClicked handler. The constructor does all lookups and listener setup.
 * unbind undoes them and throws if the bindings were already cleared, so it can run only once per
 * binding. The three clickable views are also kept here so unbind can detach their listeners after
 * the activity's fields are nulled.
 */
package com.norvira.tika.ui.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;
import com.norvira.tika.view.circleview.CircleButtonView;

public class TranscribeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private TranscribeActivity target;

  private View outsideView;

  private View voicePopupDeleteBtnView;

  private View voicePopupRightBtnView;

  @UiThread
  public TranscribeActivity_ViewBinding(TranscribeActivity target) {
    // Binds against the window's decor view, so this form works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranscribeActivity_ViewBinding(final TranscribeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a layout without it
    // fails at binding time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
    target.view = view;
    outsideView = view;
    // All three click listeners call the same onViewClicked, which has to tell the views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voicePopupTimeTv = Utils.findRequiredViewAsType(source, R.id.voice_popup_time_tv, "field 'voicePopupTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_popup_delete_btn, "field 'voicePopupDeleteBtn' and method 'onViewClicked'");
    target.voicePopupDeleteBtn = Utils.castView(view, R.id.voice_popup_delete_btn, "field 'voicePopupDeleteBtn'", ImageView.class);
    voicePopupDeleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voicePopupTranscribeView = Utils.findRequiredViewAsType(source, R.id.voice_popup_transcribe_view, "field 'voicePopupTranscribeView'", CircleButtonView.class);
    view = Utils.findRequiredView(source, R.id.voice_popup_right_btn, "field 'voicePopupRightBtn' and method 'onViewClicked'");
    target.voicePopupRightBtn = Utils.castView(view, R.id.voice_popup_right_btn, "field 'voicePopupRightBtn'", ImageView.class);
    voicePopupRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.voicePopupStatusTv = Utils.findRequiredViewAsType(source, R.id.voice_popup_status_tv, "field 'voicePopupStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TranscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.voicePopupTimeTv = null;
    target.voicePopupDeleteBtn = null;
    target.voicePopupTranscribeView = null;
    target.voicePopupRightBtn = null;
    target.voicePopupStatusTv = null;

    outsideView.setOnClickListener(null);
    outsideView = null;
    voicePopupDeleteBtnView.setOnClickListener(null);
    voicePopupDeleteBtnView = null;
    voicePopupRightBtnView.setOnClickListener(null);
    voicePopupRightBtnView = null;
  }
}
