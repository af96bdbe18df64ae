/*
 * Connects MessageChatActivity's fields to views in its layout and routes the clicks of nine
 * buttons to one handler, the activity's onViewClicked. The constructor looks up each view and
 * casts it; for each button it also installs a debouncing listener and keeps its own reference to
 * that view. unbind later nulls every activity field and removes those listeners, so it depends on
 * a finished constructor and may run once.
 */
package com.norvira.tika.ui.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvira.tika.R;
import com.norvira.tika.view.voiceview.VoiceView;

public class MessageChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it, which is how a second unbind is detected.
   */
  private MessageChatActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, so unbind can still reach
   * them to remove listeners after it has nulled those fields.
   */
  private View returnBtnView;
  private View moreBtnView;
  private View sendMessageBtnView;
  private View sendVoiceBtnView;
  private View sendFaceBtnView;
  private View sendImgBtnView;
  private View sendVideoCallBtnView;
  private View sendVoiceCallBtnView;
  private View sendGiftBtnView;

  /**
   * Binds against the whole window, so every id must exist somewhere in the activity's content.
   */
  @UiThread
  public MessageChatActivity_ViewBinding(MessageChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageChatActivity_ViewBinding(final MessageChatActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first and then cast, so the same
    // instance gets the listener and is stored.
    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The description names both the field and the method and appears in the exception thrown when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
    // castView throws unless return_btn is an ImageView in the layout.
    target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", ImageView.class);
    returnBtnView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a fast double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every button passes the clicked view itself, so onViewClicked must tell the nine buttons
        // apart by that view.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'onViewClicked'");
    // The more button is cast to FrameLayout, not ImageView; changing its type in the layout
    // breaks this cast.
    target.moreBtn = Utils.castView(view, R.id.more_btn, "field 'moreBtn'", FrameLayout.class);
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Message list, bound as a plain field with no listener.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.send_message_btn, "field 'sendMessageBtn' and method 'onViewClicked'");
    target.sendMessageBtn = Utils.castView(view, R.id.send_message_btn, "field 'sendMessageBtn'", ImageView.class);
    sendMessageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Text input is reached only through the field; no listener is attached here.
    target.messageEt = Utils.findRequiredViewAsType(source, R.id.message_et, "field 'messageEt'", EditText.class);
    target.sendVoiceImg = Utils.findRequiredViewAsType(source, R.id.send_voice_img, "field 'sendVoiceImg'", ImageView.class);
    // From here the send controls come in pairs: an ImageView bound by type and a clickable
    // FrameLayout that gets a listener.
    view = Utils.findRequiredView(source, R.id.send_voice_btn, "field 'sendVoiceBtn' and method 'onViewClicked'");
    target.sendVoiceBtn = Utils.castView(view, R.id.send_voice_btn, "field 'sendVoiceBtn'", FrameLayout.class);
    sendVoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.sendFaceImg = Utils.findRequiredViewAsType(source, R.id.send_face_img, "field 'sendFaceImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send_face_btn, "field 'sendFaceBtn' and method 'onViewClicked'");
    target.sendFaceBtn = Utils.castView(view, R.id.send_face_btn, "field 'sendFaceBtn'", FrameLayout.class);
    sendFaceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.sendImgImg = Utils.findRequiredViewAsType(source, R.id.send_img_img, "field 'sendImgImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send_img_btn, "field 'sendImgBtn' and method 'onViewClicked'");
    target.sendImgBtn = Utils.castView(view, R.id.send_img_btn, "field 'sendImgBtn'", FrameLayout.class);
    sendImgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.sendVideoCallImg = Utils.findRequiredViewAsType(source, R.id.send_video_call_img, "field 'sendVideoCallImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send_video_call_btn, "field 'sendVideoCallBtn' and method 'onViewClicked'");
    target.sendVideoCallBtn = Utils.castView(view, R.id.send_video_call_btn, "field 'sendVideoCallBtn'", FrameLayout.class);
    sendVideoCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.sendVoiceCallImg = Utils.findRequiredViewAsType(source, R.id.send_voice_call_img, "field 'sendVoiceCallImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send_voice_call_btn, "field 'sendVoiceCallBtn' and method 'onViewClicked'");
    target.sendVoiceCallBtn = Utils.castView(view, R.id.send_voice_call_btn, "field 'sendVoiceCallBtn'", FrameLayout.class);
    sendVoiceCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last clickable view; everything below is bound as a plain field.
    target.sendGiftImg = Utils.findRequiredViewAsType(source, R.id.send_gift_img, "field 'sendGiftImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send_gift_btn, "field 'sendGiftBtn' and method 'onViewClicked'");
    target.sendGiftBtn = Utils.castView(view, R.id.send_gift_btn, "field 'sendGiftBtn'", FrameLayout.class);
    sendGiftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.controllerLayout = Utils.findRequiredViewAsType(source, R.id.controller_layout, "field 'controllerLayout'", LinearLayout.class);
    target.qaIssueTv = Utils.findRequiredViewAsType(source, R.id.qa_issue_tv, "field 'qaIssueTv'", TextView.class);
    target.qaAnswerRecycler = Utils.findRequiredViewAsType(source, R.id.qa_answer_recycler, "field 'qaAnswerRecycler'", RecyclerView.class);
    target.qaAnswerLayout = Utils.findRequiredViewAsType(source, R.id.qa_answer_layout, "field 'qaAnswerLayout'", LinearLayout.class);
    // Cast to ConstraintLayout, unlike the LinearLayout panels above; the type must match the
    // layout file.
    target.sendVoiceLayout = Utils.findRequiredViewAsType(source, R.id.send_voice_layout, "field 'sendVoiceLayout'", ConstraintLayout.class);
    // Bound as the app's own VoiceView type, so the layout must declare that class at voice_view.
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voice_view, "field 'voiceView'", VoiceView.class);
    target.faceRecycler = Utils.findRequiredViewAsType(source, R.id.face_recycler, "field 'faceRecycler'", RecyclerView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", ConstraintLayout.class);
  }

  /**
   * Clears the activity fields first and then the listeners on the stored views; each stored view
   * is dereferenced, so this relies on the constructor having finished.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageChatActivity target = this.target;
    // The target is nulled right after this check, so any repeat call reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.returnBtn = null;
    target.moreBtn = null;
    target.recycler = null;
    target.sendMessageBtn = null;
    target.messageEt = null;
    target.sendVoiceImg = null;
    target.sendVoiceBtn = null;
    target.sendFaceImg = null;
    target.sendFaceBtn = null;
    target.sendImgImg = null;
    target.sendImgBtn = null;
    target.sendVideoCallImg = null;
    target.sendVideoCallBtn = null;
    target.sendVoiceCallImg = null;
    target.sendVoiceCallBtn = null;
    target.sendGiftImg = null;
    target.sendGiftBtn = null;
    target.controllerLayout = null;
    target.qaIssueTv = null;
    target.qaAnswerRecycler = null;
    target.qaAnswerLayout = null;
    target.sendVoiceLayout = null;
    target.voiceView = null;
    target.faceRecycler = null;
    target.inputLayout = null;

    // Each anonymous listener holds the activity, so removing it drops that reference from the
    // view.
    returnBtnView.setOnClickListener(null);
    returnBtnView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    sendMessageBtnView.setOnClickListener(null);
    sendMessageBtnView = null;
    sendVoiceBtnView.setOnClickListener(null);
    sendVoiceBtnView = null;
    sendFaceBtnView.setOnClickListener(null);
    sendFaceBtnView = null;
    sendImgBtnView.setOnClickListener(null);
    sendImgBtnView = null;
    sendVideoCallBtnView.setOnClickListener(null);
    sendVideoCallBtnView = null;
    sendVoiceCallBtnView.setOnClickListener(null);
    sendVoiceCallBtnView = null;
    sendGiftBtnView.setOnClickListener(null);
    sendGiftBtnView = null;
  }
}
