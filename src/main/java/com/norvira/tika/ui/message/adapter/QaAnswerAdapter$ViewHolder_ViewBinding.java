/*
 * Butter Knife view binding for the QA answer row holder: the constructor looks up the answer
 * TextView and stores it on the holder, and unbind clears that field once.
 */
package com.norvira.tika.ui.message.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvira.tika.R;

public class QaAnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QaAnswerAdapter.ViewHolder target;

  @UiThread
  public QaAnswerAdapter$ViewHolder_ViewBinding(QaAnswerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QaAnswerAdapter.ViewHolder target = this.target;
    // A repeated unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerTv = null;
  }
}
